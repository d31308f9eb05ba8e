package jp.ac.privivik.meme.core_selletec.searcher;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;

/**
 * Type 1: slides a window of the pattern's length over the slits without warping. The distance
 * of a window is the sum of the Euclidean distances of its slits to the pattern's; windows that
 * overlap the query are skipped, and the closest non-overlapping windows are kept, best first.
 */
public class DocumentSearcherTerasawa extends DocumentSearcher {

	public DocumentSearcherTerasawa() {
	}

	protected ResultIndex searchStart(double[][] dscData, int[] index) {
		ResultIndex result = new ResultIndex();
		int patLength = index.length;
		if (patLength == 0) {
			return result;
		}
		double[][] pattern = new double[patLength][];
		for (int i = 0; i < patLength; i++) {
			pattern[i] = dscData[index[i]];
		}
		AbstractDTWCalculator local = new DTWCalculatorType1();
		local.makeDistTable(dscData, pattern);
		ArrayList candidates = new ArrayList();
		// With 10 slits and a 3-slit pattern, starts run 0 to 7.
		for (int s = 0; s + patLength <= dscData.length; s++) {
			int e = s + patLength - 1;
			if (e >= index[0] && s <= index[patLength - 1]) {
				continue;
			}
			double dist = 0;
			for (int j = 0; j < patLength; j++) {
				// Row s+j against pattern slit j: the diagonal of the table.
				dist += local.distTable_[s + j][j];
			}
			candidates.add(new DistanceAndIndex(dist, s, e));
		}
		// List.sort is stable, so equal distances keep the earlier start first.
		candidates.sort(Comparator.comparingDouble(c -> ((DistanceAndIndex) c).getDistance()));
		// A maxFound_ of zero or below never equals the size, so every free window is kept.
		for (Iterator iter = candidates.iterator(); iter.hasNext() && result.size() != maxFound_; ) {
			DistanceAndIndex c = (DistanceAndIndex) iter.next();
			boolean free = true;
			for (Iterator kept = result.iterator(); kept.hasNext(); ) {
				int[] k = ((FoundIndex) kept.next()).indexList_;
				if (c.getEndIndex() >= k[0] && c.getStartIndex() <= k[k.length - 1]) {
					free = false;
				}
			}
			if (free) {
				result.addResult(new FoundIndex(c.getStartIndex(), c.getEndIndex(), c.getDistance()));
			}
		}
		return result;
	}
}
