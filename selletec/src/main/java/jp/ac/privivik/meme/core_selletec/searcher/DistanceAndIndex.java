package jp.ac.privivik.meme.core_selletec.searcher;

/**
 * A match of the pattern on the global slits start to end (inclusive) and its distance.
 */
public class DistanceAndIndex {

	private final double distance_;
	private final int startIndex_;
	private final int endIndex_;

	public DistanceAndIndex(double distance, int startIndex, int endIndex) {
		distance_ = distance;
		startIndex_ = startIndex;
		endIndex_ = endIndex;
	}

	public double getDistance() {
		return distance_;
	}

	public int getStartIndex() {
		return startIndex_;
	}

	public int getEndIndex() {
		return endIndex_;
	}

	/**
	 * Both ends count, so start 5 to end 8 gives 4; the DTW searcher compares this with its
	 * minimum match length.
	 */
	public int getLength() {
		return endIndex_ - startIndex_ + 1;
	}
}
