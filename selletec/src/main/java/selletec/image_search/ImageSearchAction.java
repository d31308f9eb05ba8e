/*
 * Checks that the window's spread has a DSC file and a selected region, and takes the bounds of
 * the first selected region, converted from image to DSC coordinates when the spread needs it. The
 * external search then runs on a new thread, so the event thread is not held while the command
 * runs. Results, or the error message, go back to the event thread through invokeLater.
 */
package selletec.image_search;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import image_search.Query;
import selletec.logical.Region;
import selletec.logical.Spread;
import selletec.swingui.AbstractGSWindow;
import selletec.swingui.WorkspaceWindow;

/**
 * Search > Image Search: searches the workspace's DSC files for the region selected on the
 * window's spread, and lists what is found.
 */
public class ImageSearchAction implements ActionListener {

	private AbstractGSWindow parent;

	public ImageSearchAction(AbstractGSWindow parent) {
		this.parent = parent;
	}

	public void actionPerformed(ActionEvent e) {
		Spread spread = parent.getSpread();
		if (spread == null || spread.getDscFile() == null) {
			JOptionPane.showMessageDialog(parent, "Image search needs a spread with a DSC file.");
			return;
		}
		List<Region> selected = spread.getSelectedRegions();
		if (selected.isEmpty()) {
			JOptionPane.showMessageDialog(parent, "Select a region to search for.");
			return;
		}
		// Only the first selected region is searched for, by its bounding rectangle.
		Rectangle rect = selected.get(0).getView().getRectangle2D().getBounds();
		if (spread.isTransformationIsNecessary()) {
			rect = spread.getAffineTranformFromImgToDsc().createTransformedShape(rect).getBounds();
		}
		ExternalSearchEngineController controller = new ExternalSearchEngineController(
				new Query(spread, spread.getDscFile(), rect),
				WorkspaceWindow.getInstance().getRootDirectory().getSpreads());
		new Thread(() -> {
			try {
				List<ExternalSearchEngineController.Result> results = controller.search();
				// The result frame is built on the event thread, not on this worker.
				SwingUtilities.invokeLater(() -> new ImageSearchResultFrame(results).setVisible(true));
			} catch (Exception ex) {
				SwingUtilities.invokeLater(() -> JOptionPane.showMessageDialog(parent, "Image search failed: " + ex.getMessage()));
			}
		}).start();
	}
}
