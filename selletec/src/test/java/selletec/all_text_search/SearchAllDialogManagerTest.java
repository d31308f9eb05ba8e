/*
 * Checks that the static settings given through setting apply to markup text only: matches inside
 * tag names and attributes are skipped, entities are decoded before matching, and replacement text
 * is written back escaped.
 */
package selletec.all_text_search;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SearchAllDialogManagerTest {

	@Test
	public void replacesInTheTextBetweenTagsOnly() {
		SearchAllDialogManager.setting("foo", "bar", false, false);
		assertEquals(2, SearchAllDialogManager.countMatches("<p id=\"1\">foo</p> foo"));
		assertEquals("<p id=\"1\">bar</p> bar", SearchAllDialogManager.replace("<p id=\"1\">foo</p> foo"));

		// a tag's name and attributes stay; the replacement is text
		SearchAllDialogManager.setting("o+", "<0>", true, true);
		assertEquals("<foo a=\"o\">f&lt;0&gt; &amp; F&lt;0&gt;</foo>", SearchAllDialogManager.replace("<foo a=\"o\">foo &amp; Foo</foo>"));
	}

	@Test
	public void matchesTheDecodedTextAndWritesItEscaped() {
		SearchAllDialogManager.setting("R&D <x>", "R & D", false, true);
		String source = "<p>R&amp;D &lt;x&gt; &#233;t&#xE9;</p><p>R&amp;D</p>";
		assertEquals(1, SearchAllDialogManager.countMatches(source));
		// Only the first paragraph holds "R&D <x>" with its space; the numeric references for é
		// come out as the plain character.
		assertEquals("<p>R &amp; D \u00e9t\u00e9</p><p>R&amp;D</p>", SearchAllDialogManager.replace(source));
	}
}
