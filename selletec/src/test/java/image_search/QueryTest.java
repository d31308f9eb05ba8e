/*
 * Checks that Query crops a rectangle from the page image both as given and as mapped from DSC
 * coordinates to image coordinates. settings points preference.properties at a temporary folder
 * before any test, and lines writes the two line files whose lengths set the scale between the
 * systems.
 */
package image_search;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.BeforeClass;
import org.junit.Test;

import selletec.logical.Spread;
import selletec.logical.SpreadDirectory;

public class QueryTest {

	private static File dir;

	@BeforeClass
	public static void settings() throws Exception {
		dir = Files.createTempDirectory("query").toFile();
		// Overwrites preference.properties in the working directory with both folders set to the
		// temporary one.
		try (FileWriter w = new FileWriter("preference.properties")) {
			w.write("imageFolderPath=" + dir + "/\ndscFolderPath=" + dir + "/\n");
		}
	}

	/**
	 * Each file holds one horizontal segment from (0, 0) to (x2, 0); only x2 differs between the
	 * image's file and the dsc one.
	 */
	private static void lines(String path, int x2) throws Exception {
		Files.writeString(new File(dir, path).toPath(), "<lineSegments image=\"p01.png\"><lineSegment>"
				+ "<point x=\"0.0\" y=\"0.0\"/><point x=\"" + x2 + ".0\" y=\"0.0\"/></lineSegment></lineSegments>");
	}

	@Test
	public void cropsTheRectangleAndItsImageForDscCoordinates() throws Exception {
		// red page with a blue square at (20, 20, 20, 20); DSC coordinates are half the image's
		BufferedImage image = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.RED);
		g.fillRect(0, 0, 40, 40);
		g.setColor(Color.BLUE);
		g.fillRect(20, 20, 20, 20);
		File file = new File(dir, "p01.png");
		ImageIO.write(image, "png", file);
		new File(dir, "dsc").mkdir();
		lines("p01.xml", 200);
		lines("dsc/p01.xml", 100);
		Spread spread = new Spread(new SpreadDirectory(dir), file);

		Query query = new Query(spread, null, new Rectangle(10, 10, 10, 10));
		BufferedImage plain = (BufferedImage) query.getQueryImage();
		BufferedImage mapped = (BufferedImage) query.getQueryImageWithTransformation();
		assertEquals(10, plain.getWidth());
		assertEquals(Color.RED.getRGB(), plain.getRGB(9, 9));
		// Scaled by 2, the rectangle (10, 10, 10, 10) becomes (20, 20, 20, 20), exactly the blue
		// square, so both corners are blue; unscaled, its pixel (9, 9) is image pixel (19, 19),
		// still red.
		assertEquals(20, mapped.getWidth());
		assertEquals(Color.BLUE.getRGB(), mapped.getRGB(0, 0));
		assertEquals(Color.BLUE.getRGB(), mapped.getRGB(19, 19));
	}
}
