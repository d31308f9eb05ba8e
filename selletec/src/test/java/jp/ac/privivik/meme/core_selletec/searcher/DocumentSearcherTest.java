/*
 * Tests the DSC page searchers on small .dsc files written by hand: a "DSC 5002" line, a line with
 * the slit count and the feature count, then one line per slit with x, y, width, height and its
 * features. dscFile hides a near copy of a 6-slit pattern at slits 16 to 21. Other tests cover a
 * refused header, rectConfirm, switching searcher type and an exact DTW match.
 */
package jp.ac.privivik.meme.core_selletec.searcher;

import static org.junit.Assert.*;

import java.awt.Rectangle;
import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import org.junit.Test;

import jp.ac.privivik.meme.core_selletec.InvalidDataFormatException;

public class DocumentSearcherTest {

	/** Slits 8 px apart: a pattern of 6 (0-5), 10 of noise, the pattern again (16-21), 4 of noise. */
	private static File dscFile() throws Exception {
		Random random = new Random(1);
		double[][] pattern = new double[6][8];
		StringBuilder text = new StringBuilder("DSC 5002\n26 8\n");
		for (int i = 0; i < 26; i++) {
			// Slit i lies at x = 8i, y 0, 8 wide and 32 high, so slit 16 starts at x 128.
			text.append(i * 8).append(" 0 8 32");
			for (int f = 0; f < 8; f++) {
				double v = random.nextDouble();
				if (i < 6) pattern[i][f] = v;
				// Each feature of the copy is the pattern's value plus less than 0.02.
				if (i >= 16 && i < 22) v = pattern[i - 16][f] + v * 0.02;
				text.append(' ').append(v);
			}
			text.append('\n');
		}
		File file = File.createTempFile("page", ".dsc");
		file.deleteOnExit();
		Files.writeString(file.toPath(), text);
		return file;
	}

	private static QueryRect query(int x, int y, int w, int h) {
		QueryRect query = new QueryRect();
		query.addQueryPRect(new PagedRect(0, new Rectangle(x, y, w, h)));
		return query;
	}

	@Test
	public void allThreeTypesRankTheCopyFirst() throws Exception {
		File file = dscFile();
		DocumentSearcher[] searchers = {new DocumentSearcherTerasawa(), new DocumentSearcherDTW(2), new DocumentSearcherDTW(3)};
		for (DocumentSearcher searcher : searchers) {
			searcher.addDscFile(new File[] {file});
			ResultRects results = searcher.search(query(0, 0, 48, 32));
			PagedRect[] best = results.getPRects(1);
			// Rank 1 must start at the copy, x 128, and hold about its six slits, 5 to 7 being
			// allowed.
			assertEquals(128, best[0].getRect().x);
			assertTrue(best.length >= 5 && best.length <= 7);
			assertTrue(results.getScore(1) < results.getScore(2));
			// y 100 lies below every slit, which span y 0 to 32, so nothing is found.
			assertEquals(0, searcher.search(query(0, 100, 48, 32)).getSize()); // over no slit
		}
	}

	@Test(expected = InvalidDataFormatException.class)
	public void badHeaderIsRefused() throws Exception {
		File file = File.createTempFile("bad", ".dsc");
		file.deleteOnExit();
		// The version 5001 header is refused when the file is added, before any search.
		Files.writeString(file.toPath(), "DSC 5001\n1 1\n0 0 8 32 0.5\n");
		new DocumentSearcherTerasawa().addDscFile(new File[] {file});
	}

	@Test
	public void rectConfirmReturnsTheTouchedSlits() throws Exception {
		DocumentSearcher searcher = new DocumentSearcherDTW(2);
		searcher.addDscFile(new File[] {dscFile()});
		// x 10 to 30 touches the slits at x 8, 16 and 24, returned in that order.
		PagedRect[] rects = searcher.rectConfirm(query(10, 0, 20, 5)).getAllRects();
		assertEquals(3, rects.length);
		assertEquals(new Rectangle(8, 0, 8, 32), rects[0].getRect());
		assertEquals(24, rects[2].getRect().x);
	}

	@Test
	public void switchingTypeGivesASearcherOfThatTypeWithTheLoadedData() throws Exception {
		IDocumentSearcher terasawa = DocumentSearcher.getInstance(1);
		terasawa.addDscFile(new File[] {dscFile()});
		IDocumentSearcher dtw = terasawa.switchSeacher(2);
		assertTrue(dtw instanceof DocumentSearcherDTW);
		assertTrue(dtw.hasDscData());
		IDocumentSearcher dtw3 = DocumentSearcher.getInstance(3);
		assertNotSame(dtw, dtw3);
		assertEquals(3, dtw3.getSearcherType());
	}

	@Test
	public void dtwFindsTheExactPlaceOfAUniformQuery() throws Exception {
		// 12 slits of noise but for a plain bar at slits 4-6; the file is listed twice
		Random random = new Random(2);
		StringBuilder text = new StringBuilder("DSC 5002\n12 8\n");
		for (int i = 0; i < 12; i++) {
			text.append(i * 8).append(" 0 8 32");
			// Slits 4 to 6 have every feature 0.5, so a query over them matches an equal run with
			// score 0.
			for (int f = 0; f < 8; f++) text.append(' ').append(i >= 4 && i <= 6 ? 0.5 : random.nextDouble());
			text.append('\n');
		}
		File file = File.createTempFile("bar", ".dsc");
		file.deleteOnExit();
		Files.writeString(file.toPath(), text);
		for (int type = 2; type <= 3; type++) {
			DocumentSearcher searcher = new DocumentSearcherDTW(type);
			searcher.addDscFile(new File[] {file, file});
			// x 32, width 24 covers slits 4, 5 and 6; the file loads as pages 0 and 1, and the
			// best hit expected is page 1 at x 32.
			ResultRects results = searcher.search(query(32, 0, 24, 32));
			assertEquals(0.0, results.getScore(1), 1e-9);
			assertEquals(1, results.getPRects(1)[0].getPageIndex());
			assertEquals(32, results.getPRects(1)[0].getRect().x);
		}
	}
}
