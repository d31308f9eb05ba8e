package selletec.util;

/**
 * The grammar of the paths the settings accept: not empty, none of the characters * ? " < > |,
 * and a colon only after a drive letter.
 */
public class GSPathStringGrammarChecker {

	public static boolean isGsPath(String path) {
		if (path == null || path.equals("")) {
			return false;
		}
		// \p{Cntrl} also rejects control characters such as tab and newline.
		if (path.matches(".*[*?\"<>|\\p{Cntrl}].*")) {
			return false;
		}
		int colon = path.lastIndexOf(':');
		// Only the last colon is checked: "C:\a" passes, "ab:c" and ":x" fail.
		return colon < 0 || (colon == 1 && Character.isLetter(path.charAt(0)));
	}

	/**
	 * True when both "\" and "/" occur in one path.
	 */
	public static boolean confusingSeparators(String path) {
		return path.contains("\\") && path.contains("/");
	}

	public static boolean endsWithSeparator(String path) {
		return path.endsWith("/") || path.endsWith("\\");
	}
}
