package selletec.all_text_search;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JOptionPane;

import selletec.logical.SmartDocument;
import selletec.logical.Spread;
import selletec.logical.UsersNoteTree;
import selletec.smleditor.swingui.GSEditor;
import selletec.spread_selection.SetScopePanel;
import selletec.swingui.WorkspaceWindow;

/**
 * Replaces the query in the text of documents: the text between tags is matched as it reads, with
 * its character references decoded, and written escaped again; tags never change.
 */
public class SearchAllDialogManager {
	/**
	 * A "<" with no later ">" is not a tag, so it stays in the text and is searched.
	 */
	private static final Pattern TAG = Pattern.compile("<[^>]*>");
	// a character reference such as "&amp;", "&#233;" or "&#xe9;"
	private static final Pattern REFERENCE = Pattern.compile("&(?:#(\\d+)|#x(\\p{XDigit}+)|(\\w+));", Pattern.CASE_INSENSITIVE);

	/**
	 * Set by setting, which must run before any search; while query is null, pattern() throws.
	 */
	private static String query;
	private static String replacement;
	private static boolean isRegularExpressions;
	private static boolean isCaseSensitive;

	public static void setting(String query, String replacement, boolean isRegularExpressions, boolean isCaseSensitive) {
		SearchAllDialogManager.query = query;
		SearchAllDialogManager.replacement = replacement;
		SearchAllDialogManager.isRegularExpressions = isRegularExpressions;
		SearchAllDialogManager.isCaseSensitive = isCaseSensitive;
	}

	/**
	 * Finds the matches in the documents of documentType (1, 2, 3 an IDAT, 4 all three and the
	 * users' notes, 5 the users' notes) in scope (0 all, 1 the current directory, 2 the spreads of
	 * the page specification spreadSelection) and replaces them when the user agrees.
	 */
	public static void findfirst(int documentType, int scope, String spreadSelection) {
		List<SmartDocument> documents = new ArrayList<SmartDocument>();
		// Type 5 reads no spreads, so scope and spreadSelection are then ignored.
		if (documentType != 5) {
			for (Spread spread : SetScopePanel.getSpreads(scope, spreadSelection)) {
				if (documentType == 1 || documentType == 4) documents.add(spread.getFirstIDAT());
				if (documentType == 2 || documentType == 4) documents.add(spread.getSecondIDAT());
				if (documentType == 3 || documentType == 4) documents.add(spread.getThirdIDAT());
			}
		}
		if (documentType == 4 || documentType == 5) {
			documents.addAll(UsersNoteTree.getInstance().getUsersNotes());
		}
		// All matches are counted before asking, so an invalid regular expression throws here,
		// before any dialog or change.
		int count = 0;
		for (SmartDocument document : documents) {
			count += countMatches(document.getSource());
		}
		if (count == 0) {
			JOptionPane.showMessageDialog(null, "No match for \"" + query + "\"");
			return;
		}
		if (JOptionPane.showConfirmDialog(null, "Replace " + count + " matches of \"" + query + "\" with \"" + replacement + "\"?",
				"Replace", JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION) {
			return;
		}
		for (SmartDocument document : documents) {
			// Only documents with a match are rewritten; the others keep their text, references
			// and escaping exactly as they were.
			if (countMatches(document.getSource()) > 0) {
				document.setSource(replace(document.getSource()));
			}
		}
		for (GSEditor editor : GSEditor.getEditors()) {
			editor.updateText();
		}
		WorkspaceWindow.setUpdated(true);
	}

	private static Pattern pattern() {
		// UNICODE_CASE makes case-insensitive matching cover non-ASCII letters as well.
		int flags = isCaseSensitive ? 0 : Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE;
		// Outside regular expression mode the query is literal: "a.b" matches only "a.b".
		return Pattern.compile(isRegularExpressions ? query : Pattern.quote(query), flags);
	}

	/**
	 * The number of matches of the query in the text between tags of source.
	 */
	public static int countMatches(String source) {
		int count = 0;
		// Limit -1 keeps empty trailing texts; a match never spans a tag, and a null source is
		// searched as empty text.
		for (String text : TAG.split(source == null ? "" : source, -1)) {
			// Matching runs on decoded text, so the query "&" finds "&amp;".
			Matcher m = pattern().matcher(decode(text));
			while (m.find()) {
				count++;
			}
		}
		return count;
	}

	/**
	 * source with the query replaced in the text between tags; in regular expression mode the
	 * replacement may refer to groups. Text without a match is left as it is.
	 */
	public static String replace(String source) {
		// Outside regular expression mode "$" and "\" in the replacement are written literally.
		String text = isRegularExpressions ? replacement : Matcher.quoteReplacement(replacement);
		StringBuilder result = new StringBuilder();
		// Unlike countMatches, source must not be null here.
		Matcher tag = TAG.matcher(source);
		int last = 0;
		while (tag.find()) {
			result.append(replaceInText(source.substring(last, tag.start()), text)).append(tag.group());
			last = tag.end();
		}
		return result.append(replaceInText(source.substring(last), text)).toString();
	}

	private static String replaceInText(String source, String replacement) {
		Matcher m = pattern().matcher(decode(source));
		// A text without a match is returned as it was, still encoded, so its references stay as
		// written.
		if (!m.find()) return source;
		// "&" is escaped first, or the "&" of each "&lt;" would be escaped again. Example: "a &lt;
		// b" with query "a" and replacement "x" gives "x &lt; b"; a "&#233;" elsewhere in that
		// text comes back as the plain character.
		return m.replaceAll(replacement).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/** text with its character references decoded; an unknown named one stays */
	private static String decode(String text) {
		Matcher m = REFERENCE.matcher(text);
		StringBuilder decoded = new StringBuilder();
		while (m.find()) {
			// String.valueOf turns a missing name into "null", so toLowerCase cannot fail on
			// numeric references; lowercasing makes "&AMP;" decode like "&amp;".
			String name = String.valueOf(m.group(3)).toLowerCase();
			String c = m.group();
			// "&#233;" and "&#xe9;" both give the same character; a number too large for an int,
			// or past the last Unicode code point, throws.
			if (m.group(1) != null) c = new String(Character.toChars(Integer.parseInt(m.group(1))));
			else if (m.group(2) != null) c = new String(Character.toChars(Integer.parseInt(m.group(2), 16)));
			else if (name.equals("amp")) c = "&";
			else if (name.equals("lt")) c = "<";
			else if (name.equals("gt")) c = ">";
			else if (name.equals("quot")) c = "\"";
			// Quoted because a decoded "$" (from "&#36;") or "\" would otherwise be read as a
			// group reference or an escape.
			m.appendReplacement(decoded, Matcher.quoteReplacement(c));
		}
		return m.appendTail(decoded).toString();
	}
}
