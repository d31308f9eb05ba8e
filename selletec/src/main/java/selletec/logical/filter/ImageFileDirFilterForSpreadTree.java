/*
 * Decides which directory entries appear in a tree view. Hidden names (as judged by InvisibleName)
 * are rejected, and directories are always kept. A plain file is kept only when its name ends with
 * a dot followed by one of the format names ImageIO can read.
 */
package selletec.logical.filter;

import java.io.File;
import java.io.FilenameFilter;

import javax.imageio.ImageIO;

import selletec.util.CanonicalPathString;

/**
 * JTreeで表示するためのフィルタ
 * 隠しフォルダなどを無視
 * 
 * */

public class ImageFileDirFilterForSpreadTree implements FilenameFilter{

	

	public ImageFileDirFilterForSpreadTree(){
		
	}
	

	public boolean accept(File dir,String name){
		String[] formatItems = ImageIO.getReaderFormatNames();
		File file = new File(CanonicalPathString.get(dir)+"/"+name);
		if (InvisibleName.isInvisible(name)){
			return false;
		}
		
		if(file.isDirectory()){
			return true;
		}
		
		// The suffix test is case-sensitive, so "a.png" passes only if "png" appears exactly like
		// that among the reader format names.
		for(int i=0;i<formatItems.length;i++){
			if(name.endsWith("."+formatItems[i])){
				return true;
			}
		}
		return false;
	}


	

}
