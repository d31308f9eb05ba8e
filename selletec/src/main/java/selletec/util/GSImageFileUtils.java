package selletec.util;

import javax.imageio.ImageIO;

/**
 * The image files the program reads: those with a suffix ImageIO has a reader for.
 */
public class GSImageFileUtils {

	public static String getDescription() {
		// With reader suffixes jpg and png this gives ".jpg, .png".
		return "." + String.join(", .", ImageIO.getReaderFileSuffixes());
	}

	public static boolean isAcceptable(String path) {
		for (String suffix : ImageIO.getReaderFileSuffixes()) {
			// Case is ignored, so "P01.JPG" is accepted when "jpg" is a reader suffix.
			if (path.toLowerCase().endsWith("." + suffix.toLowerCase())) {
				return true;
			}
		}
		return false;
	}
}
