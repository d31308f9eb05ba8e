/*
 * Local cost for the DTW base class: the square root of the summed squared component differences.
 */
package jp.ac.privivik.meme.core_selletec.searcher;

/**
 * DTW with the Euclidean local distance.
 */
public class DTWCalculatorType1 extends AbstractDTWCalculator {

	protected double localDistance(double[] a, double[] b) {
		double sum = 0;
		for (int i = 0; i < a.length; i++) {
			sum += (a[i] - b[i]) * (a[i] - b[i]);
		}
		return Math.sqrt(sum);
	}
}
