/*
 * Holds search results as FoundRect objects in insertion order and serves them by 1-based rank, so
 * rank 1 is the first one added. getPRectsInPage filters them by page.
 */
package jp.ac.privivik.meme.core_selletec.searcher;

import java.util.ArrayList;
import java.util.Iterator;

public class ResultRects
{

	protected ArrayList resultList_;
	
	public ResultRects()
	{
		resultList_ = new ArrayList();
	}

	public void addResult(FoundRect frect)
	{
		resultList_.add(frect);
	}
	
//rankは 1-start
	public PagedRect[] getPRects(int rank)
	{
		// Rank 0 returns null. A negative rank, or one above getSize, makes ArrayList.get throw.
		if (rank == 0){
			return null;
		}

		FoundRect frect = (FoundRect)resultList_.get(rank-1);
		return frect.getPRects();
		
	};
	
//rankは 1-start
	public FoundRect getFoundRect(int rank){
		return (FoundRect)resultList_.get(rank-1);
	}
	
//rankは 1-start
	public double getScore(int rank){
		if (rank == 0){
			return -1;
		}
		FoundRect frect = (FoundRect)resultList_.get(rank-1);
		return frect.getscore();
	}
	
	public int getSize(){
		return  resultList_.size();
	}
	
	public FoundRect[] getPRectsInPage(int pageNum) {

//pageNumに含まれる結果をすべて抽出する
		ArrayList retList = new ArrayList();
		
		for(Iterator iter = resultList_.iterator() ; iter.hasNext() ; ){
			FoundRect found = (FoundRect)iter.next();
        if (chkInPage(found.getPRects(), pageNum))
        {
				  retList.add(found);
        }
			}
		
		return (FoundRect[])retList.toArray(new FoundRect[0]);
	}
  
  protected boolean chkInPage(PagedRect[] rects, int pageIndex)
  {
    boolean flag = false;
    for (int i = 0; i < rects.length; i++)
    {
      // A result counts as on the page when any one of its rectangles is. The loop keeps scanning
      // after a match, which changes only the time taken, not the result.
      if (rects[i].getPageIndex() == pageIndex)
      {
        flag = true;
      }
    }
    return flag;
  }
}
