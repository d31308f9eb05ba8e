// Stand-in for the Ekit class com.hexidec.ekit.component.HTMLUtilities (not the Ekit library): only the members this program calls.
package com.hexidec.ekit.component;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HTMLUtilities {

	private static final Pattern BODY_START = Pattern.compile("<body(?:\\s[^>]*)?>", Pattern.CASE_INSENSITIVE);
	private static final Pattern BODY_END = Pattern.compile("</body\\s*>", Pattern.CASE_INSENSITIVE);

	/** The content (markup kept) of the body element of html; the whole string when it has no body. */
	public static String getBodyText(String html) {
		Matcher start = BODY_START.matcher(html);
		if (!start.find()) {
			return html;
		}
		Matcher close = BODY_END.matcher(html);
		int end = close.find(start.end()) ? close.start() : html.length();
		return html.substring(start.end(), end);
	}
}
