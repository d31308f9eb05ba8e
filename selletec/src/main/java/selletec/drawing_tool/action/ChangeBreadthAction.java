/*
 * Lets the user change a marker region's breadth through an input dialog and marks the workspace
 * as updated. The region's view must be a MarkerView, or the cast fails when the action runs. The
 * current breadth is shown as the dialog's default value.
 */
package selletec.drawing_tool.action;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import selletec.drawing_tool.ImageLabel;
import selletec.drawing_tool.SpreadCanvas;
import selletec.drawing_tool.view.MarkerView;
import selletec.drawing_tool.view.View;
import selletec.logical.Region;
import selletec.swingui.WorkspaceWindow;

public class ChangeBreadthAction implements ActionListener {
	private View view;
	private SpreadCanvas canvas;

	public ChangeBreadthAction(SpreadCanvas canvas, Region region) {
		this.view = region.getView();
		this.canvas = canvas;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		int old_breadth = ((MarkerView) view).getBreadth();
		String message = "Please input a positive integer (not less than 5)."; // 描画点の直径を5以上の整数で入力するメッセージ
		try {
			String new_breadth = JOptionPane.showInputDialog(message, old_breadth);
			// Pressing Cancel returns null and any value below 5 fails the test, so both make the
			// dialog reappear; for example, entering 3 asks again. Text that is not an integer,
			// such as "abc", throws out of the loop to the catch below and leaves the breadth
			// unchanged.
			while (new_breadth == null || Integer.parseInt(new_breadth) < 5) {
				new_breadth = JOptionPane.showInputDialog(message, old_breadth);
			}
			((MarkerView) view).setBreadth(Integer.parseInt(new_breadth));
			WorkspaceWindow.setUpdated(true);
			ImageLabel.setRectangleVisible(true);
			return;
		} catch (NumberFormatException error) {
			JOptionPane.showMessageDialog(canvas.getRootPane(), "An inappropriate value!"); // 不正な値が入力された！
		}
	}

}
