/*
 * A shared state that collects regions and marks their views selected. Any mouse press removes the
 * emphasis from those regions and returns ImageLabel to DefaultState. All other events and
 * painting are ignored.
 */
package selletec.drawing_tool.state;

import java.awt.Graphics;
import java.util.ArrayList;
import java.util.List;

import selletec.drawing_tool.ImageLabel;
import selletec.drawing_tool.SpreadCanvas;
import selletec.logical.Region;
import selletec.swingui.GSMouseEvent;

public class MultiSelectedState implements State {
	private static MultiSelectedState singleton = new MultiSelectedState();
	/**
	 * This list lives in the single instance, and nothing in this class removes entries from it.
	 */
	private List<Region> selectedRegions = new ArrayList<Region>();

	private MultiSelectedState() {
	}

	public static MultiSelectedState getInstance() {
		return singleton;
	}

	/**
	 * The list allows duplicates, so adding the same region twice stores it twice.
	 */
	public void addSelectedRegion(Region region) {
		selectedRegions.add(region);
		region.getView().setIsSelected(true);
	}

	public void mouseClicked(GSMouseEvent e, SpreadCanvas canvas) {
	}

	public void mouseDragged(GSMouseEvent e, SpreadCanvas canvas) {
	}

	public void mouseEntered(GSMouseEvent e, SpreadCanvas canvas) {
	}

	public void mouseExited(GSMouseEvent e, SpreadCanvas canvas) {
	}

	public void mouseMoved(GSMouseEvent e, SpreadCanvas canvas) {
	}

	/**
	 * Only the emphasis flag is reset here; the selected flag set in addSelectedRegion stays as it
	 * is. The press does nothing else in this state.
	 */
	public void mousePressed(GSMouseEvent e, SpreadCanvas canvas) {
		for( int i=0; i<selectedRegions.size(); i++ ) {
			selectedRegions.get(i).getView().setIsEmphasized(false);
		}

		ImageLabel.setState(DefaultState.getInstance());
	}

	public void mouseReleased(GSMouseEvent e, SpreadCanvas canvas) {
	}

	public void paint(Graphics g, SpreadCanvas canvas) {
	}

	public int getType() {
		return 2;
	}
}
