/*
 * Checks that the selected-spreads scope of SetScopePanel turns a page range into the matching
 * spreads, and that a text search over them finds one result per spread. The class writes four 10
 * by 10 pages, p0 to p3, and points both folders of preference.properties at them before the test
 * asks for the workspace.
 */
package selletec.spread_selection;

import static org.junit.Assert.assertEquals;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import selletec.logical.Spread;
import selletec.swingui.WorkspaceWindow;
import selletec.text_search.SearchTextAction;
import selletec.text_search.logical.SearchResult;

public class SetScopePanelTest {
	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();

	@BeforeClass
	public static void workspace() throws Exception {
		File images = tmp.newFolder("images");
		for (String name : new String[] {"p0", "p1", "p2", "p3"}) {
			ImageIO.write(new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB), "png", new File(images, name + ".png"));
		}
		String dir = images.getAbsolutePath() + "/";
		Files.writeString(Paths.get("preference.properties"), "imageFolderPath=" + dir + "\ndscFolderPath=" + dir + "\n");
	}

	@Test
	public void selectedSpreadsScopeSearchesOnlyThePagesOfTheSpecification() {
		for (Spread spread : WorkspaceWindow.getInstance().getRootDirectory().getSpreads()) {
			spread.getFirstIDAT().setSource("<p>word</p>");
		}
		SetScopePanel panel = new SetScopePanel(false);
		panel.buttons[SetScopePanel.SELECTED_SPREADS].doClick();
		// The range 2-3 takes pages 2 and 3: p2 comes first, and the second has page view index 3.
		panel.pageField.setText("2-3");
		assertEquals("2-3", panel.getSelectedPage());

		List<Spread> spreads = panel.getSpreadsToSearch();
		assertEquals(2, spreads.size());
		assertEquals("p2", spreads.get(0).getName());
		assertEquals(3, spreads.get(1).getPageViewIndex());
		// Every page holds word once, so two spreads give two results.
		SearchTextAction action = new SearchTextAction("word", spreads, 1, false, false);
		action.execute();
		List<SearchResult> results = action.getResults();
		assertEquals(2, results.size());
		assertEquals(spreads.get(1).getFirstIDAT().getURI(), results.get(1).getDocumentURL());
	}
}
