/*
 * Checks that edits in a GSEditor's text pane are written straight back to the IDAT source and
 * mark the workspace as changed. It also checks that disposing the editor removes it from the list
 * of open editors.
 */
package selletec.smleditor.swingui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;

import javax.swing.JScrollPane;

import org.junit.BeforeClass;
import org.junit.Test;

import selletec.logical.Spread;
import selletec.swingui.WorkspaceWindow;
import selletec.swingui.WorkspaceWindowTest;

public class GSEditorTest {

	@BeforeClass
	public static void setUp() throws Exception {
		WorkspaceWindowTest.makeImagesFolder();
	}

	@Test
	public void typingAndPastingWriteTheTextBackToTheIDAT() throws Exception {
		Spread spread = WorkspaceWindow.getInstance().getRootDirectory().getSpreads().get(0);
		spread.getSecondIDAT().setSource("<b>old</b>");
		GSEditor editor = new GSEditor(spread);
		editor.setVisible(true);
		editor.getSMLTabbedPane().setPanelToShow(2);
		GSEditorTextPane pane = (GSEditorTextPane) ((JScrollPane) editor.getSMLTabbedPane().getComponentAt(1)).getViewport().getView();
		assertEquals(pane, editor.getTextPane());
		assertFalse(WorkspaceWindow.getInstance().getTitle().startsWith("*"));

		// Caret 2 in the pane lands after the o of old, as the source asserted below shows.
		pane.setCaretPosition(2);
		pane.replaceSelection("new"); // what a typed key does
		assertTrue(spread.getSecondIDAT().getSource().contains("<b>onewld</b>"));
		// A leading * in the window title marks unsaved changes.
		assertTrue(WorkspaceWindow.getInstance().getTitle().startsWith("*"));

		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection("pasted"), null);
		pane.setCaretPosition(2);
		// The paste goes in at the same caret, before the text typed above.
		pane.paste(true);
		assertTrue(spread.getSecondIDAT().getSource().contains("<b>opastednewld</b>"));

		editor.dispose();
		assertFalse(GSEditor.getEditors().contains(editor));
	}
}
