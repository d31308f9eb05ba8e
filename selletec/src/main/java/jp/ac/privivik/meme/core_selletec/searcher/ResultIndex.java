package jp.ac.privivik.meme.core_selletec.searcher;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Hits as slit indexes, in the order they were added.
 */
public class ResultIndex {

	private final ArrayList results_ = new ArrayList();

	public void addResult(FoundIndex found) {
		results_.add(found);
	}

	public int size() {
		return results_.size();
	}

	/**
	 * The searchers add hits best first, so index 0 is the closest hit.
	 */
	public FoundIndex get(int i) {
		return (FoundIndex) results_.get(i);
	}

	public Iterator iterator() {
		return results_.iterator();
	}
}
