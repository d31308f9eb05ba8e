package selletec.logical.filter;

/**
 * Hidden file and folder names, such as ".svn" or ".DS_Store".
 */
public class InvisibleName {

	public static boolean isInvisible(String name) {
		// Any name with a leading dot counts, e.g. ".svn"; a null name throws
		// NullPointerException.
		return name.startsWith(".");
	}
}
