// Stand-in for the Ekit class com.hexidec.ekit.action.RedoAction (not the Ekit library): only the members this program calls.
package com.hexidec.ekit.action;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.undo.UndoManager;

public class RedoAction extends AbstractAction {

	private final UndoManager undoManager;

	public RedoAction(UndoManager undoManager) {
		super("Redo");
		this.undoManager = undoManager;
	}

	public void actionPerformed(ActionEvent e) {
		if (undoManager.canRedo()) {
			undoManager.redo();
		}
	}
}
