package selletec.util;

import java.io.File;
import java.io.IOException;

public class CanonicalPathString {

	/**
	 * The canonical path, or the absolute path when it cannot be had.
	 */
	public static String get(File file) {
		try {
			// The canonical form resolves "." and ".." and, where the file system allows, links.
			return file.getCanonicalPath();
		} catch (IOException e) {
			return file.getAbsolutePath();
		}
	}
}
