package selletec.connection;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Finds the linked segments of a document's text: the elements that carry an id attribute.
 */
public class LinkChecker {

	/**
	 * Opening tags only, not "</", "<!" or "<?"; "data-id" is skipped because whitespace must come
	 * before id.
	 */
	private static final Pattern ID = Pattern.compile("<[^/!?>][^>]*?\\sid\\s*=\\s*[\"']?(\\d+)");

	private HashMap<String, Integer> linkMap = new HashMap<String, Integer>();

	/**
	 * Counts each id found, keyed by the id as a decimal string.
	 */
	public void parse(String text) {
		Matcher matcher = ID.matcher(text);
		while (matcher.find()) {
			String id = matcher.group(1);
			Integer count = linkMap.get(id);
			// "07" and "7" are counted as different ids.
			linkMap.put(id, (count == null) ? 1 : count + 1);
		}
	}

	public HashMap<String, Integer> getLinkMap() {
		return linkMap;
	}
}
