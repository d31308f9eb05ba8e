package jp.ac.privivik.meme.core_selletec.searcher;

/**
 * A hit as the slit rectangles it covers and its distance (lower is closer).
 */
public class FoundRect {

	private final PagedRect[] pRects_;
	private final double score_;

	public FoundRect(PagedRect[] pRects, double score) {
		pRects_ = pRects;
		score_ = score;
	}

	public PagedRect[] getPRects() {
		return pRects_;
	}

	/**
	 * Type 1 scores are sums, while DTW scores are divided by path length, so the two don't
	 * compare.
	 */
	public double getscore() {
		return score_;
	}
}
