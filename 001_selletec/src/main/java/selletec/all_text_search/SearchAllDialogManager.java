package selletec.all_text_search;

// SKELETON: to be written (issue 7)
public class SearchAllDialogManager {
	public static void setting(String query, String replacement, boolean isRegularExpressions, boolean isCaseSensitive) {}
	public static void findfirst(int documentType, int scope, String spreadSelection) {}
}
