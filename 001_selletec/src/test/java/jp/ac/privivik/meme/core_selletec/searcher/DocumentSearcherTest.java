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
			text.append(i * 8).append(" 0 8 32");
			for (int f = 0; f < 8; f++) {
				double v = random.nextDouble();
				if (i < 6) pattern[i][f] = v;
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
			assertEquals(128, best[0].getRect().x);
			assertTrue(best.length >= 5 && best.length <= 7);
			assertTrue(results.getScore(1) < results.getScore(2));
		}
	}

	@Test(expected = InvalidDataFormatException.class)
	public void badHeaderIsRefused() throws Exception {
		File file = File.createTempFile("bad", ".dsc");
		file.deleteOnExit();
		Files.writeString(file.toPath(), "DSC 5001\n1 1\n0 0 8 32 0.5\n");
		new DocumentSearcherTerasawa().addDscFile(new File[] {file});
	}

	@Test
	public void rectConfirmReturnsTheTouchedSlits() throws Exception {
		DocumentSearcher searcher = new DocumentSearcherDTW(2);
		searcher.addDscFile(new File[] {dscFile()});
		PagedRect[] rects = searcher.rectConfirm(query(10, 0, 20, 5)).getAllRects();
		assertEquals(3, rects.length);
		assertEquals(new Rectangle(8, 0, 8, 32), rects[0].getRect());
		assertEquals(24, rects[2].getRect().x);
	}
}
