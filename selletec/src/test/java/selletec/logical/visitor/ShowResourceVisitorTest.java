/*
 * Checks that visiting a text segment with ShowResourceVisitor opens a GSEditor on its spread,
 * with the tab of its IDAT chosen and the segment highlighted. The images folder is set up before
 * any spread loads, and show takes the newest editor from GSEditor.getEditors.
 */
package selletec.logical.visitor;

import static org.junit.Assert.assertEquals;

import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import selletec.logical.IDAT;
import selletec.logical.Spread;
import selletec.logical.TextSegment;
import selletec.smleditor.swingui.GSEditor;
import selletec.swingui.WorkspaceWindow;
import selletec.swingui.WorkspaceWindowTest;

public class ShowResourceVisitorTest {

	@BeforeClass
	public static void setUp() throws Exception {
		WorkspaceWindowTest.makeImagesFolder();
	}

	/** shows the segment on the event thread, as a click in the program does */
	private GSEditor show(IDAT idat) throws Exception {
		idat.setSource("<xml>x<span id=\"1\">seg</span>y</xml>");
		// invokeAndWait returns only after the visit ran on the event thread, so the editor exists
		// when it is looked up.
		SwingUtilities.invokeAndWait(() -> new TextSegment(idat, 1, "span").accept(new ShowResourceVisitor()));
		List<GSEditor> editors = GSEditor.getEditors();
		return editors.get(editors.size() - 1);
	}

	@Test
	public void aTextSegmentOpensItsSpreadOnTheTabOfItsIDAT() throws Exception {
		Spread spread = WorkspaceWindow.getInstance().getRootDirectory().getSpreads().get(0);
		GSEditor editor = show(spread.getFirstIDAT());
		assertEquals(spread, editor.getSpread());
		assertEquals(0, editor.getSMLTabbedPane().getSelectedIndex());
		assertEquals(1, editor.getTextPane().getHighlighter().getHighlights().length);
		// The second IDAT opens on tab 1, the first on tab 0.
		assertEquals(1, show(spread.getSecondIDAT()).getSMLTabbedPane().getSelectedIndex());
	}
}
