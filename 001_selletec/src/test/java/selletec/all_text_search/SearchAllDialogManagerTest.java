package selletec.all_text_search;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SearchAllDialogManagerTest {

	@Test
	public void replacesInTheTextBetweenTagsOnly() {
		SearchAllDialogManager.setting("foo", "bar", false, false);
		assertEquals(2, SearchAllDialogManager.countMatches("<p id=\"1\">foo</p> foo"));
		assertEquals("<p id=\"1\">bar</p> bar", SearchAllDialogManager.replace("<p id=\"1\">foo</p> foo"));

		// a tag's name and attributes and a character reference stay; the replacement is text
		SearchAllDialogManager.setting("o+", "<0>", true, true);
		assertEquals("<foo a=\"o\">f&lt;0&gt; &amp; F&lt;0&gt;</foo>", SearchAllDialogManager.replace("<foo a=\"o\">foo &amp; Foo</foo>"));
	}
}
