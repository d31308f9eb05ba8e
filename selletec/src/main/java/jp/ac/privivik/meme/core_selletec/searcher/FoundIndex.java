package jp.ac.privivik.meme.core_selletec.searcher;

/**
 * A hit as the global slit indexes start to end (inclusive) and its distance.
 */
public class FoundIndex {

	int[] indexList_;
	double score_;

	public FoundIndex(int start, int end, double score) {
		// Start 3 and end 5 give {3, 4, 5}; searchers read only the first and last entries.
		indexList_ = new int[end - start + 1];
		for (int i = 0; i < indexList_.length; i++) {
			indexList_[i] = start + i;
		}
		score_ = score;
	}
}
