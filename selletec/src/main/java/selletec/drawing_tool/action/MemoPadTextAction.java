/*
 * Opens an input dialog that is pre-filled with the memo pad's current text and stores what the
 * user enters. There are two overloads that do the same work: one serves Swing ActionEvents and
 * the other serves GSMouseEvents.
 */
package selletec.drawing_tool.action;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import selletec.drawing_tool.ImageLabel;
import selletec.drawing_tool.view.MemoPadView;
import selletec.drawing_tool.view.View;
import selletec.logical.Region;
import selletec.swingui.GSMouseEvent;
import selletec.swingui.WorkspaceWindow;

public class MemoPadTextAction implements ActionListener {
	private static final long serialVersionUID = 1L;

	private View view;

	/**
	 * @param region 付箋対象
	 */
	public MemoPadTextAction(Region region) {
		this.view = region.getView();
	}

	@Override
	public void actionPerformed(ActionEvent e) {

		String oldtext = ((MemoPadView) view).getMemoPadText();
		String newtext = JOptionPane.showInputDialog("Please input a value",oldtext);
		// A null result means the dialog was cancelled, so the text and the updated flag stay as
		// they were.
		if(newtext != null){
			((MemoPadView) view).setMemoPadText(newtext);
			WorkspaceWindow.setUpdated(true);
		}

	    // This runs whether or not the dialog was cancelled.
	    ImageLabel.setRectangleVisible(true);

	}

	/**
	 * Same steps as the ActionEvent version, reached from mouse handling instead of a Swing
	 * action.
	 */
	public void actionPerformed(GSMouseEvent e){

		String oldtext = ((MemoPadView) view).getMemoPadText();
		String newtext = JOptionPane.showInputDialog("Please input a value",oldtext);
		if(newtext != null){
			((MemoPadView) view).setMemoPadText(newtext);
			WorkspaceWindow.setUpdated(true);
		}

	    ImageLabel.setRectangleVisible(true);
	}
}
