package jp.ac.privivik.meme.core_selletec.searcher;

import java.awt.Rectangle;

/**
 * A rectangle on one page (the index of its DSC file in the searcher's list).
 */
public class PagedRect {

	private final int pageIndex_;
	private final Rectangle rect_;

	public PagedRect(int pageIndex, Rectangle rect) {
		pageIndex_ = pageIndex;
		// Stored as given, not copied, so later changes to the rectangle show through.
		rect_ = rect;
	}

	public int getPageIndex() {
		return pageIndex_;
	}

	public Rectangle getRect() {
		return rect_;
	}
}
