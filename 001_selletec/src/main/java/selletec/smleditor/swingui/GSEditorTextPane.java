package selletec.smleditor.swingui;

import com.hexidec.ekit.action.RedoAction;
import com.hexidec.ekit.action.UndoAction;

import landevan.swingui.GSHTMLEditorTextPane;

// SKELETON: to be written (issue 3)
public class GSEditorTextPane extends GSHTMLEditorTextPane {
	public GSEditorTextPane(UndoAction undoAction, RedoAction redoAction) { super(undoAction, redoAction); }
}
