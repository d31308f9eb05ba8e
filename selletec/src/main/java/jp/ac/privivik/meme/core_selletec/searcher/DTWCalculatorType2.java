/*
 * Local cost for the DTW base class: the summed absolute component differences of two vectors.
 */
package jp.ac.privivik.meme.core_selletec.searcher;

/**
 * DTW with the city-block local distance.
 */
public class DTWCalculatorType2 extends AbstractDTWCalculator {

	protected double localDistance(double[] a, double[] b) {
		double sum = 0;
		for (int i = 0; i < a.length; i++) {
			sum += Math.abs(a[i] - b[i]);
		}
		return sum;
	}
}
