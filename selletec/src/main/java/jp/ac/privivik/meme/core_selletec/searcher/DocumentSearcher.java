package jp.ac.privivik.meme.core_selletec.searcher;

import java.awt.Rectangle;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jp.ac.privivik.meme.core_selletec.DSCData;
import jp.ac.privivik.meme.core_selletec.InvalidDataFormatException;
import jp.ac.privivik.meme.core_selletec.io.DSCFileLoader5002;
import jp.ac.privivik.meme.core_selletec.io.IDSCFileLoader;

/**
 * Holds the loaded slit data and file list shared by all searchers; subclasses supply only
 * searchStart.
 */
public abstract class DocumentSearcher implements IDocumentSearcher{

  protected List fileList_;
  protected IDSCFileLoader loader_;
  protected DSCData dscData_;
  protected int searcherType_;
  private static DocumentSearcher searcher_;
  protected int maxFound_;

  protected DocumentSearcher() {
    searcherType_ = -1;
    maxFound_ = 10;
    fileList_ = new ArrayList();
    dscData_ = new DSCData();
    loader_ = new DSCFileLoader5002();    
  }

  /**
   * A new instance is created while none of the type exists; later calls of that type return the
   * same object. Types 2 and 3 both build a DTW searcher that differs only in its calculator.
   */
  public static IDocumentSearcher getInstance(int type) {
    if (searcher_ == null || searcher_.searcherType_ != type)
    {
      switch (type)
      {
        case 1:
          searcher_ = new DocumentSearcherTerasawa();
          break;
        case 2:
          searcher_ = new DocumentSearcherDTW(type);
          break;
        case 3:
          searcher_ = new DocumentSearcherDTW(type);
          break;          
      }
    }
    searcher_.searcherType_ = type;
    return searcher_;
  }

  public File[] addDscFile(File[] addFileList) throws IOException,
      InvalidDataFormatException {
    for (int i = 0; i < addFileList.length; i++) {
      // Each file is loaded before it is listed. If a load throws, files earlier in the array stay
      // loaded and listed.
      loader_.loadDscFile(dscData_, addFileList[i]);
      fileList_.add(addFileList[i]);
    }
    // Returns every file added so far, not just this batch.
    return (File[]) fileList_.toArray(new File[0]);
  }

  public boolean clearFileList() {
    // Drops files and loaded data but keeps the loader.
    fileList_ = new ArrayList();
    dscData_ = new DSCData();
    return true;
  }

  public boolean hasDscData()
  {
    return dscData_.hasDscData();
  }

  public IDocumentSearcher switchSeacher(int type)
  {
    //if already of the requested type, then return this one 
    DocumentSearcher src = this;  
    if(src.searcherType_ == type){
      return src;
    }
    

    DocumentSearcher dest = 
      (DocumentSearcher)getInstance(type);
    //copy the states
    dest.dscData_ = src.dscData_;
    dest.fileList_ = src.fileList_;
    dest.loader_ = src.loader_;

    return dest;
  }

  public ResultRects search(QueryRect query) {
    // Only the first rectangle of the query is searched. It becomes slit indexes, and the hits are
    // mapped back to rectangles.
    ResultIndex resultindex = searchStart( 
                                    dscData_.getDscData() , 
                                    convertRectToIndex( query.getFirstPRect() ) 
                                    );    
    return convertIndexToRect( resultindex );
  }
  
  public int getSearcherType()
  {
    return searcherType_;
  }

/**
 * Returns the slit rectangles that intersect the first rectangle of the query.
 * @param queryRect QueryRect
 * @return QueryRect
 */
  public QueryRect rectConfirm(QueryRect queryRect) {
    int[] rectIndexes = convertRectToIndex(queryRect.getFirstPRect());
      PagedRect[] pRects = dscData_.convertPieceIndexToRect(rectIndexes);
      QueryRect retQRects = new QueryRect();
     for(int i = 0 ; i < pRects.length ; i++){
        retQRects.addQueryPRect(pRects[i]);
      }       
      return retQRects;
  }

/**
 * Converts a paged rectangle into the global indexes of the slits it intersects.
 * @param prect PagedRect
 * @return int[]
 */
   protected int[] convertRectToIndex(PagedRect prect){
     // A global slit index is the slits on all earlier pages plus the position on this page. For
     // example, 40 slits before page 2 and slit 3 on it gives 43.
     int page  = prect.getPageIndex();
     Rectangle bigrect = prect.getRect();
     ArrayList intary = new ArrayList();
     //Pageまでの含有スリット数を足す
     int cumslitnumprevpage;
     if (page == 0)
     {
       cumslitnumprevpage = 0;
     }
     else
     {
       cumslitnumprevpage = dscData_.getCumSlitInPage(page - 1);
     }
     Rectangle[] rectary = dscData_.getPageRectangle(page);
     Rectangle rect;
     // Slits are scanned in page order, so the returned indexes are ascending; the DTW searcher
     // reads only the first and last.
     for (int i = 0; i < dscData_.getSlitInPage(page); i++)
     {
       rect = rectary[i];
       if (rect.intersects(bigrect))
       {
        intary.add(new Integer(cumslitnumprevpage + i));
       }
     }
     int[] converted = new int[intary.size()];
     for (int i = 0; i < converted.length; i++)
     {
       converted[i] = ( (Integer)intary.get(i)).intValue();
     }
     return converted;
   }

  /**
   * Converts index results into rectangle results.
   * @param ridx ResultIndex
   * @return ResultRects
   */
  protected ResultRects convertIndexToRect(ResultIndex ridx) {
    ResultRects rrect = new ResultRects();
    for (int i = 0; i < ridx.size(); i++) {
      rrect.addResult(convertFoundIndexToRect( ridx.get(i)));
    }
    return rrect;
  }
  
  /**
   * Converts a single index result into a rectangle result.
   * @param fidx FoundIndex
   * @return FoundRect
   */
  protected FoundRect convertFoundIndexToRect(FoundIndex fidx) {
    return new FoundRect(
      dscData_.convertPieceIndexToRect(fidx.indexList_), fidx.score_
    );
  }
  
  /**
  * 
  * @param maxFound int
  */
  public void setMaxFound(int maxFound) {
    // Caps how many results are kept; the default is 10.
    maxFound_ = maxFound;
  }
  
  /**
   * Searches the slit data for regions similar to the given slit indexes.
   * @param dscData double[][]
   * @param index int[]
   * @return ResultIndex
   */
  protected abstract ResultIndex searchStart(double[][] dscData , int[] index);
  
}
