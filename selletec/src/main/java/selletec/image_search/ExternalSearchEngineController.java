package selletec.image_search;

import java.awt.Rectangle;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import image_search.Query;
import jp.ac.privivik.meme.core_selletec.searcher.InputStreamThread;
import selletec.logical.Spread;
import selletec.util.CanonicalPathString;

/**
 * Runs the external DscSearch on a query and the DSC files of the given spreads, and turns its
 * output lines into results.
 */
public class ExternalSearchEngineController {

	public static final String COMMAND = "DscSearch";
	public static final int SEARCHER_TYPE = 2;

	private Query query;
	// canonical DSC path -> spread, the query's first
	private Map<String, Spread> dscFiles = new LinkedHashMap<String, Spread>();
	private List<Result> results = new ArrayList<Result>();

	public ExternalSearchEngineController(Query query, List<Spread> spreads) {
		this.query = query;
		// Put first so the query's file leads the command line; putIfAbsent below keeps a spread
		// with the same canonical file from taking the query's place.
		dscFiles.put(CanonicalPathString.get(query.getDSCFile()), query.getSpread());
		for (Spread spread : spreads) {
			File dsc = spread.getDscFile();
			if (dsc != null) {
				dscFiles.putIfAbsent(CanonicalPathString.get(dsc), spread);
			}
		}
	}

	/**
	 * Runs DscSearch and waits for it; a command that cannot start or ends with an error throws.
	 */
	public List<Result> search() throws IOException, InterruptedException {
		Rectangle r = query.getRectangle();
		// Final order: DscSearch, the searcher type, the query's DSC path, x, y, width, height,
		// then the other DSC paths.
		List<String> command = new ArrayList<String>(Arrays.asList(COMMAND, "" + SEARCHER_TYPE));
		command.addAll(dscFiles.keySet());
		// the rectangle follows the query's file, the first
		command.addAll(3, Arrays.asList("" + r.x, "" + r.y, "" + r.width, "" + r.height));
		Process process = new ProcessBuilder(command).start();
		// Both output streams are read on their own threads while the process runs, so neither
		// pipe fills and stalls it.
		InputStreamThread out = new InputStreamThread(process.getInputStream(), InputStreamThread.TYPE_STDOUT, this);
		InputStreamThread err = new InputStreamThread(process.getErrorStream(), InputStreamThread.TYPE_STDERR, this);
		out.start();
		err.start();
		int exit = process.waitFor();
		// Joining after waitFor makes sure every output line has been read before results is
		// returned.
		out.join();
		err.join();
		if (exit != 0) {
			throw new IOException(COMMAND + " ended with " + exit);
		}
		// results is never cleared, so a second search on this instance adds to the same list.
		return results;
	}

	/**
	 * Reads a line "rank score file x y w h" (the file may hold spaces).
	 */
	public void addSearchResult(String line) {
		String[] f = line.trim().split(" ");
		int n = f.length;
		// Everything between the score and the last four fields is the path, rejoined with single
		// spaces: "1 0.9 a b.dsc 1 2 3 4" gives "a b.dsc". Fewer than five fields throws
		// IllegalArgumentException.
		String file = String.join(" ", Arrays.copyOfRange(f, 2, n - 4));
		// Canonicalised the same way as the map keys, so equal files match whatever form the path
		// was printed in.
		Spread spread = dscFiles.get(CanonicalPathString.get(new File(file)));
		if (spread == null) {
			System.out.println("No spread for the found DSC file " + file);
			return;
		}
		// A non-numeric field throws NumberFormatException and the line is lost.
		Rectangle rect = new Rectangle(Integer.parseInt(f[n - 4]), Integer.parseInt(f[n - 3]),
				Integer.parseInt(f[n - 2]), Integer.parseInt(f[n - 1]));
		results.add(new Result(Integer.parseInt(f[0]), Double.parseDouble(f[1]), spread, rect));
	}

	/**
	 * A found place: its rectangle is in the DSC coordinates of the spread.
	 */
	public static class Result {
		private int rank;
		private double score;
		private Spread spread;
		private Rectangle rectangle;

		public Result(int rank, double score, Spread spread, Rectangle rectangle) {
			this.rank = rank;
			this.score = score;
			this.spread = spread;
			this.rectangle = rectangle;
		}

		public int getRank() {
			return rank;
		}

		public double getScore() {
			return score;
		}

		public Spread getSpread() {
			return spread;
		}

		public Rectangle getRectangle() {
			return rectangle;
		}

		/**
		 * The rectangle in the coordinates of the spread's image.
		 */
		public Rectangle getImageRectangle() {
			if (!spread.isTransformationIsNecessary()) {
				return rectangle;
			}
			return spread.getAffineTranformFromDscToImg().createTransformedShape(rectangle).getBounds();
		}

		public String toString() {
			return rank + "   " + score + "   " + spread;
		}
	}
}
