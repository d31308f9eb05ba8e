/*
 * Subclass of DocumentSearcher whose searchStart picks random slit rectangles instead of comparing
 * slit data. Its main loads one DSC file through addDscFile and prints the returned file list.
 */
package jp.ac.privivik.meme.core_selletec.searcher;

import java.awt.Rectangle;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

import jp.ac.privivik.meme.core_selletec.InvalidDataFormatException;

public class DocumentSearcherDummy extends DocumentSearcher{


  protected ResultIndex searchStart(double[][] dscData , int[] index) 
  {

ArrayList slitList = dscData_.getSlitDataList_();
Random random = new Random();
// Picks a random page index, a random starting slit in that page and a run length from 0 to 29,
// then collects a PagedRect for each slit in that run.
int pageIdx = random.nextInt(slitList.size());
Rectangle[] page = (Rectangle[])slitList.get(pageIdx);
int start = random.nextInt(page.length);
int length = random.nextInt(30);
ArrayList dummyHit = new ArrayList();
for (int i = 0; i < length; i++)
{
  dummyHit.add(new PagedRect(pageIdx, page[start + i]));
}

    return null;
  }
  public DocumentSearcherDummy()
  {
  }

  public static void main(String[] args) throws IOException
  {
File inFile = new File(
    "D:/sandbox/core_selletec/2006-08-26/test2/Cod_Ms_Hilbert_600_0-1.dsc"
    );

File[] addFiles = new File[] {inFile};
DocumentSearcher searcher = new DocumentSearcherDummy();
File[] fileList = null;
try
{
  fileList = searcher.addDscFile(addFiles);
}
catch (InvalidDataFormatException e)
{
  e.printStackTrace();
}

System.out.println(fileList);

  }
}
