/*
 * Checks the text search over the first IDAT of each spread. workspace() writes two blank 10 x 10
 * PNGs and points both folders in preference.properties at them, and the tests expect the
 * WorkspaceWindow root to list them as the spreads p0 and p1. Each test overwrites both sources,
 * runs SearchTextAction through search() and checks the hits' URIs, indexes and context text. The
 * first test also renders one hit through SearchResultViewer's cell renderer.
 */
package selletec.text_search;

import static org.junit.Assert.assertEquals;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import selletec.logical.Spread;
import selletec.swingui.WorkspaceWindow;
import selletec.text_search.logical.SearchResult;
import selletec.text_search.swingui.SearchResultViewer;

public class SearchTextActionTest {
	/**
	 * A class rule, so the folder outlives both tests and is deleted after the class.
	 */
	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();

	@BeforeClass
	public static void workspace() throws Exception {
		File images = tmp.newFolder("images");
		for (String name : new String[] {"p0", "p1"}) {
			ImageIO.write(new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB), "png", new File(images, name + ".png"));
		}
		String dir = images.getAbsolutePath() + "/";
		Files.writeString(Paths.get("preference.properties"), "imageFolderPath=" + dir + "\ndscFolderPath=" + dir + "\n");
	}

	private static List<SearchResult> search(String query, List<Spread> spreads, boolean caseSensitive, boolean regex) {
		// execute() runs the search in this thread before the results are read.
		SearchTextAction action = new SearchTextAction(query, spreads, 1, caseSensitive, regex);
		action.execute();
		return action.getResults();
	}

	@Test(timeout = 20000)
	public void findsTheHitsInTheFirstIDATsAndListsThemMarked() {
		List<Spread> spreads = WorkspaceWindow.getInstance().getRootDirectory().getSpreads();
		spreads.get(0).getFirstIDAT().setSource("<xml><p id=\"1\">A Foo and a foo</p></xml>");
		spreads.get(1).getFirstIDAT().setSource("<xml>bar <b>FOO</b></xml>");
		String uri0 = spreads.get(0).getFirstIDAT().getURI(), uri1 = spreads.get(1).getFirstIDAT().getURI();

		// Ignoring case, "foo" hits Foo and foo in p0 and FOO in p1: 3 hits. In the tag-free text
		// "A Foo and a foo", the second hit is at index 12, and after the "..." prefix it sits at
		// offset 13 of the shown text.
		List<SearchResult> results = search("foo", spreads, false, false);
		assertEquals(3, results.size());
		assertEquals(uri0, results.get(1).getDocumentURL());
		assertEquals(12, results.get(1).getindex());
		assertEquals("...Foo and a foo", results.get(1).getTextToShow().getText());
		assertEquals(13, results.get(1).getTextToShow().getOffset());
		assertEquals(uri1, results.get(2).getDocumentURL());
		assertEquals(4, results.get(2).getindex());

		// Case-sensitive, F\w+ matches only "Foo" at index 2 in p0 and "FOO" in p1, so the
		// lower-case "foo" is not counted.
		results = search("F\\w+", spreads, true, true);
		assertEquals(2, results.size());
		assertEquals(uri0, results.get(0).getDocumentURL());
		assertEquals(2, results.get(0).getindex());
		assertEquals("FOO", results.get(1).getQueryText());
		assertEquals("bar FOO", results.get(1).getTextToShow().getText());
		// an upper-case class keeps its meaning when case is ignored: the four spaces and one
		assertEquals(5, search("\\W", spreads, false, true).size());
		// An empty query yields no hits.
		assertEquals(0, search("", spreads, false, false).size());

		// The viewer takes an ArrayList, so the result list must be one for this cast.
		SearchResultViewer viewer = new SearchResultViewer("F\\w+", (ArrayList<SearchResult>) results);
		@SuppressWarnings("unchecked")
		JList<SearchResult> list = (JList<SearchResult>) ((JScrollPane) viewer.getContentPane().getComponent(0)).getViewport().getView();
		JLabel cell = (JLabel) list.getCellRenderer().getListCellRendererComponent(list, results.get(1), 1, false, false);
		// The cell for the hit at list index 1 shows its number, the spread name and the context
		// with the hit in bold.
		assertEquals("<html>1: p1 Transcription: bar <b>FOO</b></html>", cell.getText());
	}

	@Test
	public void findsWordsStoredAsCharacterReferences() {
		List<Spread> spreads = WorkspaceWindow.getInstance().getRootDirectory().getSpreads();
		// The parser turns &#252; into ü, while &amp;#252; stays the literal text "&#252;", so
		// only one "über" is found and the context keeps the literal reference.
		spreads.get(0).getFirstIDAT().setSource("<xml>Die Lampe &#252;ber &amp;#252;</xml>");
		// p1 is emptied so that it adds no hits.
		spreads.get(1).getFirstIDAT().setSource("<xml></xml>");

		List<SearchResult> results = search("\u00fcber", spreads, false, false);
		assertEquals(1, results.size());
		assertEquals("...Die Lampe \u00fcber &#252;", results.get(0).getTextToShow().getText());
	}
}
