/*
 * Both methods compare canonical paths with the canonical images folder, strip that folder when
 * the path lies inside it, and switch separators to '/'; standardizeDirName also adds a trailing
 * '/'.
 */
package selletec.util;

import java.io.File;

import selletec.logical.Spread;

/**
 * Paths as they are saved: relative to the images folder, with "/" separators.
 */
public class GSStandardPath {

	public static String standardizeFileName(String path) {
		String root = CanonicalPathString.get(new File(Spread.IMAGE_FOLDER_PATH));
		String file = CanonicalPathString.get(new File(path));
		// Requiring the separator after root keeps a sibling such as images2 from matching.
		if (file.startsWith(root + File.separator)) {
			file = file.substring(root.length() + 1);
		} else if (file.equals(root)) {
			file = "";
		}
		return file.replace('\\', '/');
	}

	public static String standardizeDirName(String path) {
		String dir = standardizeFileName(path);
		return (dir.equals("") || dir.endsWith("/")) ? dir : dir + "/";
	}
}
