package jp.ac.privivik.meme.core_selletec;

import java.awt.Rectangle;
import java.util.ArrayList;

import jp.ac.privivik.meme.core_selletec.searcher.PagedRect;

/**
 * The slits of all loaded pages: per page the slit rectangles, and per slit its feature vector.
 * A global slit index counts the slits of all earlier pages plus the position on its page.
 */
public class DSCData {

	private ArrayList slitDataList_ = new ArrayList();	// Rectangle[] a page
	private ArrayList features_ = new ArrayList();		// double[] a slit, in global order

	public void addPage(Rectangle[] slits, double[][] features) {
		slitDataList_.add(slits);
		for (int i = 0; i < features.length; i++) {
			features_.add(features[i]);
		}
	}

	public boolean hasDscData() {
		return !features_.isEmpty();
	}

	public double[][] getDscData() {
		// The rows are the stored arrays themselves; only the outer array is new.
		return (double[][]) features_.toArray(new double[0][]);
	}

	public ArrayList getSlitDataList_() {
		return slitDataList_;
	}

	public Rectangle[] getPageRectangle(int page) {
		return (Rectangle[]) slitDataList_.get(page);
	}

	public int getSlitInPage(int page) {
		return getPageRectangle(page).length;
	}

	/** The number of slits on pages 0 to page. */
	public int getCumSlitInPage(int page) {
		// A page of -1 gives 0.
		int sum = 0;
		for (int i = 0; i <= page; i++) {
			sum += getSlitInPage(i);
		}
		return sum;
	}

	public PagedRect[] convertPieceIndexToRect(int[] globalSlitIndexes) {
		PagedRect[] rects = new PagedRect[globalSlitIndexes.length];
		for (int i = 0; i < rects.length; i++) {
			int index = globalSlitIndexes[i];
			int page = 0;
			// Subtracts page counts until the index fits. With pages of 5 and 8 slits, index 7
			// gives page 1, slit 2. An index past the last slit throws IndexOutOfBoundsException.
			while (index >= getSlitInPage(page)) {
				index -= getSlitInPage(page);
				page++;
			}
			rects[i] = new PagedRect(page, getPageRectangle(page)[index]);
		}
		return rects;
	}
}
