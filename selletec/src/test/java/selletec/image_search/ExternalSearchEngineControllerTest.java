/*
 * Runs the image search over two generated pages and checks that its output comes back as ranked
 * results on those pages. settings points the image and dsc folders in preference.properties, in
 * the working directory, at one temporary folder. Each page is a .dsc file under dsc/ plus an
 * empty .png beside it.
 */
package selletec.image_search;

import static org.junit.Assert.*;

import java.awt.Rectangle;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;

import org.junit.BeforeClass;
import org.junit.Test;

import image_search.Query;
import selletec.logical.Spread;
import selletec.logical.SpreadDirectory;

public class ExternalSearchEngineControllerTest {

	private static File dir;

	@BeforeClass
	public static void settings() throws Exception {
		dir = Files.createTempDirectory("image search").toFile();
		try (FileWriter w = new FileWriter("preference.properties")) {
			w.write("imageFolderPath=" + dir + "/\ndscFolderPath=" + dir + "/\n");
		}
		new File(dir, "dsc").mkdir();
	}

	/** A page of 30 slits 8 px apart with a pattern of 6 slits from slit at, noise elsewhere. */
	private static Spread spread(String name, int at) throws Exception {
		// Seeding with the pattern start keeps the noise the same on every run.
		Random random = new Random(at);
		StringBuilder s = new StringBuilder("DSC 5002\n30 8\n");
		for (int i = 0; i < 30; i++) {
			s.append(8 * i + " 34 8 32");
			for (int b = 0; b < 8; b++) {
				// Inside the pattern each value is (i - at + b) % 4 / 3.0, cycling 0, 1/3, 2/3, 1.
				// It depends only on the offset from at, so both pages hold the same pattern.
				s.append(" " + (i >= at && i < at + 6 ? (i - at + b) % 4 / 3.0 : random.nextDouble()));
			}
			s.append("\n");
		}
		Files.writeString(new File(dir, "dsc/" + name + ".dsc").toPath(), s);
		new File(dir, name + ".png").createNewFile();
		return new Spread(new SpreadDirectory(dir), new File(dir, name + ".png"));
	}

	@Test
	public void turnsTheOutputOfDscSearchIntoResultsOnTheSpreads() throws Exception {
		Spread p01 = spread("p01", 2), p02 = spread("p02", 20);
		// x 16 is slit 2 times 8, and width 48 covers 6 slits: the pattern on p01. On p02 the same
		// pattern starts at 8 times 20, hence 160 below.
		Query query = new Query(p01, p01.getDscFile(), new Rectangle(16, 34, 48, 32));
		List<ExternalSearchEngineController.Result> results = new ExternalSearchEngineController(query, List.of(p01, p02)).search();
		assertFalse(results.isEmpty());
		assertEquals(1, results.get(0).getRank());
		assertSame(p02, results.get(0).getSpread());
		assertTrue(results.get(0).getRectangle().intersects(new Rectangle(160, 34, 48, 32)));
		for (ExternalSearchEngineController.Result result : results) {
			assertTrue(result.getSpread() == p01 || result.getSpread() == p02);
		}
	}

	@Test(expected = IOException.class)
	public void aFailingDscSearchThrows() throws Exception {
		Spread p01 = spread("p01", 2);
		// A file cut down to its header line makes the search fail, which must surface as
		// IOException.
		Files.writeString(p01.getDscFile().toPath(), "DSC 4000\n");
		new ExternalSearchEngineController(new Query(p01, p01.getDscFile(), new Rectangle(0, 0, 8, 8)), List.of()).search();
	}
}
