/*
 * Ordered list of PagedRect pieces with a search type. DocumentSearcher's search and rectConfirm
 * read only the first piece.
 */
package jp.ac.privivik.meme.core_selletec.searcher;

import java.util.ArrayList;

public class QueryRect {
	
	public static final int TYPE_NORMAL = 1;
	public static final int TYPE_WILDCARD_ON = 2;

	protected int searchType_;
	protected ArrayList pRectList_ = new ArrayList();
	
	public QueryRect(){
	}
	
	public QueryRect(int searchType){
		searchType_ = searchType;
	}
	
	public void addQueryPRect(PagedRect piece){
		pRectList_.add(piece);
	}
	
	public PagedRect getFirstPRect(){
		// Throws IndexOutOfBoundsException if no piece has been added yet.
		return (PagedRect)pRectList_.get(0);
	}
	
	public boolean isWildCardOn(){
		return false;
	}
	
	public PagedRect[] getAllRects(){
		return (PagedRect[])pRectList_.toArray(new PagedRect[0]);
	}

	public static void main(String[] args) {
	}

}
