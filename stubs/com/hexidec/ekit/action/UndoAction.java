// Stand-in for the Ekit class com.hexidec.ekit.action.UndoAction (not the Ekit library): only the members this program calls.
package com.hexidec.ekit.action;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.undo.UndoManager;

public class UndoAction extends AbstractAction {

	private final UndoManager undoManager;

	public UndoAction(UndoManager undoManager) {
		super("Undo");
		this.undoManager = undoManager;
	}

	public void actionPerformed(ActionEvent e) {
		if (undoManager.canUndo()) {
			undoManager.undo();
		}
	}
}
