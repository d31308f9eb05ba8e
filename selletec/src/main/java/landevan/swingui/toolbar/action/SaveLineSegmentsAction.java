/*
 * When the toolbar action fires, takes the spread shown in the window and hands its line segments
 * to DSCFileMaker. The output folder is Spread.DSC_FOLDER_PATH plus the path of the spread
 * directory's parent, and the spread's own file name and extension are reused.
 */
package landevan.swingui.toolbar.action;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import selletec.logical.LineSegment;
import selletec.logical.Spread;
import selletec.swingui.AbstractGSWindow;
import selletec.util.DSCFileMaker;

public class SaveLineSegmentsAction implements ActionListener {
	private AbstractGSWindow gsWindow;
	private Spread spread;

	public SaveLineSegmentsAction(AbstractGSWindow gsWindow) {
		this.gsWindow = gsWindow;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		spread = gsWindow.getSpread();

		List<LineSegment> segments = spread.getLines();

		// A null list ends the action without writing anything; an empty list still reaches the
		// file maker.
		if (segments == null) {
			return;
		}

		String folderPath = Spread.DSC_FOLDER_PATH
				+ spread.getSpreadDirParent().getPath();

		String filename = spread.getFileNameWithoutExtension();
		String filetype = spread.getFileNameExtension();

		new DSCFileMaker(spread).saveLineSegments(segments, folderPath,
				filename, filetype);
	}
}
