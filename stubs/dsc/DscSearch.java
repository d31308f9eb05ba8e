// Stand-in for the external DSC tool DscSearch, not the real program.
package dsc;

import java.awt.Rectangle;
import java.io.File;
import java.io.PrintStream;

import jp.ac.privivik.meme.core_selletec.searcher.DocumentSearcher;
import jp.ac.privivik.meme.core_selletec.searcher.IDocumentSearcher;
import jp.ac.privivik.meme.core_selletec.searcher.PagedRect;
import jp.ac.privivik.meme.core_selletec.searcher.QueryRect;
import jp.ac.privivik.meme.core_selletec.searcher.ResultRects;

/**
 * DscSearch searcherType query.dsc x y w h file.dsc...: loads the query file (page 0) and the
 * others (pages 1...) into the project's searcher, searches the slits the rectangle touches, and
 * prints a line a result: rank score file x y w h (the bounding box of the found slits on the
 * page of the first one).
 */
public class DscSearch {

	public static void main(String[] args) {
		try {
			run(args, System.out);
		} catch (Exception e) {
			System.err.println("DscSearch: " + e);
			System.exit(1);
		}
	}

	public static void run(String[] args, PrintStream out) throws Exception {
		if (args.length < 6) {
			throw new IllegalArgumentException("usage: DscSearch <searcherType> <query.dsc> <x> <y> <w> <h> <file.dsc>...");
		}
		int type = Integer.parseInt(args[0]);
		if (type < 1 || type > 3) {
			throw new IllegalArgumentException("searcher type must be 1, 2 or 3: " + type);
		}
		File[] files = new File[args.length - 5];
		files[0] = new File(args[1]);
		for (int i = 6; i < args.length; i++) {
			files[i - 5] = new File(args[i]);
		}
		IDocumentSearcher searcher = DocumentSearcher.getInstance(type);
		searcher.addDscFile(files);
		QueryRect query = new QueryRect();
		query.addQueryPRect(new PagedRect(0, new Rectangle(Integer.parseInt(args[2]),
				Integer.parseInt(args[3]), Integer.parseInt(args[4]), Integer.parseInt(args[5]))));
		ResultRects results = searcher.search(query);
		System.err.println("DscSearch: " + results.getSize() + " results");
		for (int rank = 1; rank <= results.getSize(); rank++) {
			PagedRect[] rects = results.getPRects(rank);
			int page = rects[0].getPageIndex();
			Rectangle box = new Rectangle(rects[0].getRect());
			for (int i = 1; i < rects.length; i++) {
				if (rects[i].getPageIndex() == page) {
					box.add(rects[i].getRect());
				}
			}
			out.println(rank + " " + results.getScore(rank) + " " + files[page].getPath() + " "
					+ box.x + " " + box.y + " " + box.width + " " + box.height);
		}
	}
}
