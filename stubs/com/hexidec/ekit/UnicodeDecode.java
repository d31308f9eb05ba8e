// Stand-in for the Ekit class com.hexidec.ekit.UnicodeDecode (not the Ekit library): only the members this program calls.
package com.hexidec.ekit;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UnicodeDecode {

	private static final Pattern REF = Pattern.compile("&#(?:([0-9]{1,7})|[xX]([0-9a-fA-F]{1,6}));");

	/** Turns the character references &#NNNN; and &#xHHHH; into the characters; others stay as they are. */
	public static String decode(String s) {
		Matcher m = REF.matcher(s);
		StringBuilder sb = new StringBuilder();
		while (m.find()) {
			int cp = m.group(1) != null ? Integer.parseInt(m.group(1)) : Integer.parseInt(m.group(2), 16);
			String rep = Character.isValidCodePoint(cp) ? new String(Character.toChars(cp)) : m.group();
			m.appendReplacement(sb, Matcher.quoteReplacement(rep));
		}
		m.appendTail(sb);
		return sb.toString();
	}
}
