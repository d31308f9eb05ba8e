/*
 * Replaces every occurrence of src in target with dst and returns the result; a null target
 * returns an empty string.
 */
package selletec.util;

public class StringUtils {
	public static final String replaceString(String target, String src, String dst){
		if(target == null){ return ""; }
		if(src.length() == 0){ return target; }
		
		String work = new String(target);
		
		int index = -1;
		
		while((index = work.indexOf(src, index)) != -1){
		
			String w = new String();
			w = work.substring(0, index);
		    w = w + dst;
		    w = w + work.substring(index + src.length());
		    work = w;
		    // Scanning resumes after the inserted dst, so the new text is never matched again. For
		    // example, "aaa" with "a" and "ba" gives "bababa".
		    index = index + dst.length();
		}
		
		return work;
	}
}
