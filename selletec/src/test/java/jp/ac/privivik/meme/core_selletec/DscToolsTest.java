/*
 * Runs the DSC command-line tools end to end. compile draws a 400 x 100 page and a one-segment
 * line file, and DscCompile turns them into a .dsc file and an XML file. Two pages are compiled
 * with the pattern at x 16 and x 256, then DscSearch looks for the first page's pattern in the
 * second.
 */
package jp.ac.privivik.meme.core_selletec;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Random;

import javax.imageio.ImageIO;

import org.junit.Test;

import dsc.DscCompile;
import dsc.DscSearch;

public class DscToolsTest {

	/** A 400 x 100 page with a pattern of 6 slits at patternX and noise blocks from noiseX. */
	private static File compile(File dir, String name, int patternX, int noiseX) throws Exception {
		BufferedImage image = new BufferedImage(400, 100, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, 400, 100);
		g.setColor(Color.BLACK);
		// Seeding from the name makes each page's noise the same on every run.
		Random random = new Random(name.hashCode());
		for (int k = 0; k < 6; k++) {
			// The six bars are 8 px wide and touch; bar k sits at y 36 + (5k mod 24) and is 4 + k
			// high, e.g. k = 5 gives y 37, height 9.
			g.fillRect(patternX + 8 * k, 36 + k * 5 % 24, 8, 4 + k);
			g.fillRect(noiseX + 16 * k + random.nextInt(8), 34 + random.nextInt(24), 6, 2 + random.nextInt(8));
		}
		File bmp = new File(dir, name + ".bmp"), lines = new File(dir, name + ".xml"), dsc = new File(dir, name + ".dsc");
		ImageIO.write(image, "bmp", bmp);
		Files.writeString(lines.toPath(), "<lineSegments image=\"" + name + ".jpg\"><lineSegment>"
				+ "<point x=\"0.0\" y=\"50.0\"/><point x=\"200.0\" y=\"50.0\"/><point x=\"400.0\" y=\"50.0\"/>"
				+ "</lineSegment></lineSegments>");
		DscCompile.run(new String[] {bmp.getPath(), lines.getPath(), dsc.getPath(), new File(dir, name + "-dsc.xml").getPath()});
		return dsc;
	}

	@Test
	public void compiledPagesAreSearched() throws Exception {
		File dir = Files.createTempDirectory("dsc").toFile();
		File query = compile(dir, "p01", 16, 120);
		File other = compile(dir, "p02", 256, 40);
		assertTrue(Files.readString(query.toPath()).startsWith("DSC 5002\n50 8\n"));
		assertTrue(Files.readString(new File(dir, "p01-dsc.xml").toPath()).contains("y=\"50.0\""));

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// After the leading 2 come the query file, the rectangle x 16, y 34, width 48, height 32
		// around the pattern, and the file searched.
		DscSearch.run(new String[] {"2", query.getPath(), "16", "34", "48", "32", other.getPath()}, new PrintStream(out));
		String first = out.toString().split("\n")[0];
		// The first output line must be rank 1, any score, the other file, and the same-sized
		// rectangle moved to x 256, where that page has the pattern.
		assertTrue(first, first.matches("1 \\S+ " + other.getPath() + " 256 34 48 32"));
	}
}
