package jp.ac.privivik.meme.core_selletec.searcher;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;

/**
 * Scores each window of slits against the query pattern by DTW and keeps the closest
 * non-overlapping matches.
 */
public class DocumentSearcherDTW extends DocumentSearcher {

  /**
   * A pattern of 4 slits allows windows up to ceil(4.8)=5 slits and matches of at least
   * ceil(3.33)=4.
   */
  private static final double WARPING_LIMIT = 1.2;
  private AbstractDTWCalculator calculator_;

/**
 * @param type int searcher type selecting the DTW calculator
 */
  public DocumentSearcherDTW(int type) 
  {
    // Any type other than 2 or 3 falls back to the first calculator.
    switch(type)
    {
    case 2:
      calculator_ = new DTWCalculatorType1();
      break;
    case 3:
      calculator_ = new DTWCalculatorType2();      
      break;
    default:
      calculator_ = new DTWCalculatorType1(); 
    }
  }

  /**
   * Runs the DTW search over the document data.
   * @param documentData double[][]
   * @param pageIndex int[] slit indexes of the query pattern
   * @return ResultIndex
   */
  protected ResultIndex searchStart(double[][] documentData , int[] pageIndex) {
    int fullTextLength =  documentData.length;
    int patLength = pageIndex.length;
    if (patLength == 0) {
      return new ResultIndex();
    }
    
    //choice the document
    double[][] pattern = new double[patLength][];
    for (int i = 0; i < patLength; i++) {
      // Pattern rows are the document rows themselves, not copies.
      pattern[i] = documentData[pageIndex[i]];
    }
    //determine the size
    int uLimitL = (int)Math.ceil(patLength * WARPING_LIMIT);//max length of the bent 
    int lLimitL = (int)Math.ceil(patLength / WARPING_LIMIT);//min length of the bent      
    double[][] dtwArray = new double[patLength][uLimitL];//patLength・・・パターン幅		
		ArrayList dtwResList = new ArrayList(fullTextLength - patLength);
    //build the distance table
    this.calculator_.makeDistTable(documentData , pattern);
    // Start positions stop where a full window of uLimitL slits still fits. A document shorter
    // than that yields no candidates.
    for (int i = 0; i < fullTextLength - uLimitL + 1; i++) 
    {
      //if the page is a member of the pattern, skipt calculation
      if(isContain(pageIndex , i , patLength))
      {
        continue;
      }
      
      DistanceAndIndex res = calculator_.calcDTWDist(i , i + uLimitL - 1 ,
                                                 pattern, dtwArray);
      // Matches shorter than lLimitL are dropped.
      if (res.getLength() >= lLimitL) dtwResList.add(res);
    }
    
    DistanceAndIndex[] resList = (DistanceAndIndex[])
                                  dtwResList.toArray(new DistanceAndIndex[0]);
   Comparator comparator = new Comparator(){
										public int compare(Object arg0, Object arg1) {
                      // Sorts by ascending distance, so the closest match comes first. Only the
                      // sign of the difference is used.
                      double diff = ((DistanceAndIndex)arg0).getDistance() - ((DistanceAndIndex)arg1).getDistance();
                      int res = 0;
                      if(diff < 0){
                        res = -1;                      
                      }else if(diff > 0){
                        res = 1;
                      }
                      
                      return res;
    }
    };
    
    //sort by the correct degree
		Arrays.sort(resList, comparator);
		//collect the best non-overlapping results
    return makeResultIndexes(resList);
  }
  
  private boolean isContain(int[] index , int i , int pLength) {
    int e2;
    int s1 = index[0];
    int e1 = index[index.length -1];

    int s2 = i;
    e2 = i + pLength -1;
 
    if(chkContain(s1 , e1 , s2 , e2)){
      return true;
    }
    return false;
  }

  /**
   * Checks whether the two ranges overlap.
   * @param start1 int
   * @param end1 int
   * @param start2 int
   * @param end2 int
   * @return boolean
   */
  private boolean chkContain(int start1 , int end1 , int start2 , int end2)
  {
      // Ranges are inclusive and count as disjoint only when one ends before the other starts.
      if(start1 < start2 && end1 < start2){
        return false;
      }else if(start2 < start1 && end2 < start1){
        return false;
      }else{
        return true;
      }
  }


  /**
   * 
   * @param resList DistanceAndIndex[]
   * @return ResultIndex
   */
  private ResultIndex makeResultIndexes(DistanceAndIndex[] resList)
  {
    ResultIndex resultIndex = new ResultIndex();//final result of search
    
    // Greedy: best first, and a candidate is kept only if it overlaps none already kept. With
    // maxFound_ at zero or below the limit never matches, so every non-overlapping candidate is
    // kept.
    for(int i = 0 ; i < resList.length ; i++)
    {
      DistanceAndIndex candidate = resList[i];
      chkAndAddCandidate( candidate , resultIndex);
      
      if(resultIndex.size() == maxFound_ )break;
    }
    return resultIndex;
  }

  /**
   * Adds the candidate unless it overlaps an already accepted result.
   * @param candidate DistanceAndIndex
   * @param resultIndex ResultIndex
   */
  private void chkAndAddCandidate(DistanceAndIndex candidate ,
                                  ResultIndex resultIndex)
  {
    boolean addFlag = true;
    int[] indexes;
    FoundIndex found;
    for (Iterator iter = resultIndex.iterator(); iter.hasNext(); ) {
      found = (FoundIndex) (iter.next());
      indexes = found.indexList_;
      //check range is contained or not;
      if( chkContain(
                      indexes[0], indexes[indexes.length-1] ,
                      candidate.getStartIndex(), candidate.getEndIndex())
                      ){
        addFlag = false;
        break;
      }
    }
    if(addFlag)
    {
            resultIndex.addResult(new FoundIndex(candidate.getStartIndex() , candidate.getEndIndex() , candidate.getDistance()));
    }
    return;
  }
}
