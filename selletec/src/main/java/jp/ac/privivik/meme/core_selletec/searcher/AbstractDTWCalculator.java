package jp.ac.privivik.meme.core_selletec.searcher;

/**
 * Symmetric DTW (diagonal steps weigh twice) of the pattern against document slits; a subclass
 * gives the local distance of two feature vectors.
 */
public abstract class AbstractDTWCalculator {

	/** distTable_[document slit][pattern slit] */
	protected double[][] distTable_;

	/**
	 * Must give the same value for the same pair; it fills the table once per search.
	 */
	protected abstract double localDistance(double[] a, double[] b);

	/**
	 * Must run before calcDTWDist. The table is replaced, so it holds only the last doc and
	 * pattern.
	 */
	public void makeDistTable(double[][] doc, double[][] pattern) {
		distTable_ = new double[doc.length][pattern.length];
		for (int i = 0; i < doc.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				distTable_[i][j] = localDistance(doc[i], pattern[j]);
			}
		}
	}

	/**
	 * Matches the pattern from slit start to an end of at most end; dtwArray (pattern length x at
	 * least end-start+1) is the work table. The distance is the path cost divided by pattern
	 * length plus match length; the best end is returned, the longer one on equal distance.
	 */
	public DistanceAndIndex calcDTWDist(int start, int end, double[][] pattern, double[][] dtwArray) {
		int patLength = pattern.length;
		int docLength = end - start + 1;
		for (int j = 0; j < patLength; j++) {
			for (int k = 0; k < docLength; k++) {
				// start+k must be below the doc length of the last makeDistTable, or this throws.
				double d = distTable_[start + k][j];
				double best;
				if (j == 0 && k == 0) {
					// Counting the first cell twice makes every path's weights sum to pattern
					// length plus match length, the divisor below.
					best = 2 * d;
				} else {
					best = Double.POSITIVE_INFINITY;
					if (j > 0) best = Math.min(best, dtwArray[j - 1][k] + d);
					if (k > 0) best = Math.min(best, dtwArray[j][k - 1] + d);
					if (j > 0 && k > 0) best = Math.min(best, dtwArray[j - 1][k - 1] + 2 * d);
				}
				dtwArray[j][k] = best;
			}
		}
		int bestK = 0;
		double bestDist = Double.POSITIVE_INFINITY;
		for (int k = 0; k < docLength; k++) {
			// For example, a 4-slit pattern matched over 3 slits (k=2) divides by 4+3=7.
			double dist = dtwArray[patLength - 1][k] / (patLength + k + 1);
			if (dist <= bestDist) {
				bestDist = dist;
				bestK = k;
			}
		}
		return new DistanceAndIndex(bestDist, start, start + bestK);
	}
}
