/*
 * Decides per event whether the drawing mode or the default selection behaviour handles it: unless
 * the mode is DefaultDrawingMode, press, release, click and drag go to the mode, while enter,
 * exit, move and paint always do. In default mode a press takes the topmost region under the point
 * and either starts multi-selection, opens the region's popup, or remembers the region and point
 * for dragging. Drags then resize it, move a memo pad arrow, or translate it. A release ends the
 * drag and marks the workspace updated if anything changed.
 */
package selletec.drawing_tool.state;

import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.util.List;

import selletec.drawing_tool.ImageLabel;
import selletec.drawing_tool.RegionPopupMenu;
import selletec.drawing_tool.SpreadCanvas;
import selletec.drawing_tool.action.MemoPadTextAction;
import selletec.drawing_tool.drawing_mode.DefaultDrawingMode;
import selletec.drawing_tool.drawing_mode.Mode;
import selletec.drawing_tool.view.MemoPadView;
import selletec.drawing_tool.view.View;
import selletec.logical.Region;
import selletec.logical.Spread;
import selletec.swingui.GSMouseEvent;
import selletec.swingui.WorkspaceWindow;

/**
 * The usual state of the canvases. It holds the drawing mode and passes the events to it; in
 * DefaultDrawingMode it selects, moves and resizes regions itself, opens a region's popup on a
 * right press, edits a memo pad's text on a double click and goes over to MultiSelectedState on a
 * Ctrl-press.
 */
public class DefaultState implements State {
	/**
	 * The single instance serves every canvas, so dragged, lastPoint and changed describe at most
	 * one drag at a time.
	 */
	private static DefaultState singleton = new DefaultState();
	private Mode mode = DefaultDrawingMode.getInstance();
	private StateEvent stateEvent = new DefaultStateEvent();
	/** the region a left press took for dragging, or null */
	private Region dragged;
	private Point2D lastPoint;
	private boolean changed;

	private DefaultState() {
	}

	public static DefaultState getInstance() {
		return singleton;
	}

	/**
	 * The old mode is cancelled first so a half-drawn shape it holds is dropped before the new
	 * mode takes over and the listener is told.
	 */
	public void setMode(Mode mode) {
		this.mode.cancel();
		this.mode = mode;
		stateEvent.setMoveEvent(mode);
	}

	public Mode getMode() {
		return mode;
	}

	private boolean isDefaultMode() {
		return mode == DefaultDrawingMode.getInstance();
	}

	/** the top region under the point (a memo pad also by its arrow heads), or null */
	public static Region regionAt(Spread spread, Point2D p) {
		List<Region> regions = spread.getRegions();
		// Walks from the end of the list, so the region drawn last, on top, wins where regions
		// overlap.
		for (int i = regions.size() - 1; i >= 0; i--) {
			View view = regions.get(i).getView();
			if (view.contains(p) || (view instanceof MemoPadView && ((MemoPadView) view).containsInArrowHead(p))) {
				return regions.get(i);
			}
		}
		return null;
	}

	public void mouseClicked(GSMouseEvent e, SpreadCanvas canvas) {
		if (!isDefaultMode()) {
			mode.mouseClicked(e, canvas);
			return;
		}
		Region region = regionAt(canvas.getSpread(), e.getPoint());
		if (e.getButton() == MouseEvent.BUTTON1 && e.getClickCount() == 2 && region != null
				&& region.getView() instanceof MemoPadView) {
			new MemoPadTextAction(region).actionPerformed(e);
		}
	}

	public void mouseDragged(GSMouseEvent e, SpreadCanvas canvas) {
		if (!isDefaultMode()) {
			mode.mouseDragged(e, canvas);
			return;
		}
		if (dragged == null) {
			return;
		}
		View view = dragged.getView();
		Point2D p = e.getPoint();
		// Resizing and arrow moves take the absolute point, while a plain move takes the offset
		// since the previous event, which is why lastPoint is updated afterwards.
		if (view.isResizable()) {
			view.resize(p);
		} else if (view instanceof MemoPadView && ((MemoPadView) view).getIndexOfMovingArrow() >= 0) {
			MemoPadView pad = (MemoPadView) view;
			pad.arrowMoveBy(pad.getIndexOfMovingArrow(), p);
		} else {
			view.moveBy(new Point2D.Double(p.getX() - lastPoint.getX(), p.getY() - lastPoint.getY()));
		}
		lastPoint = p;
		changed = true;
	}

	public void mouseEntered(GSMouseEvent e, SpreadCanvas canvas) {
		mode.mouseEntered(e, canvas);
	}

	public void mouseExited(GSMouseEvent e, SpreadCanvas canvas) {
		mode.mouseExited(e, canvas);
	}

	public void mouseMoved(GSMouseEvent e, SpreadCanvas canvas) {
		mode.mouseMoved(e, canvas);
	}

	public void mousePressed(GSMouseEvent e, SpreadCanvas canvas) {
		if (!isDefaultMode()) {
			mode.mousePressed(e, canvas);
			return;
		}
		Spread spread = canvas.getSpread();
		Point2D p = e.getPoint();
		Region region = regionAt(spread, p);
		// Cleared first so a press on empty space, a Ctrl-press or a non-left press leaves no
		// region to drag.
		dragged = null;
		if (e.isControlDown() && region != null) {
			MultiSelectedState multi = MultiSelectedState.getInstance();
			List<Region> selected = spread.getSelectedRegions();
			// The Ctrl-pressed region joins the spread's existing selection without duplicates,
			// and every selected region is emphasised and handed to the multi-selection state.
			if (!selected.contains(region)) {
				selected.add(region);
			}
			for (Region r : selected) {
				multi.addSelectedRegion(r);
				r.getView().setIsEmphasized(true);
			}
			ImageLabel.setState(multi);
			return;
		}
		spread.clearSelection();
		if (region == null) {
			return;
		}
		View view = region.getView();
		view.setIsSelected(true);
		if (e.getButton() == MouseEvent.BUTTON3) {
			new RegionPopupMenu(canvas, region, p).show(canvas.getImageLabel(),
					(int) e.getOriginalPoint().getX(), (int) e.getOriginalPoint().getY());
			return;
		}
		if (e.getButton() != MouseEvent.BUTTON1) {
			return;
		}
		if (view instanceof MemoPadView) {
			MemoPadView pad = (MemoPadView) view;
			// A hit arrow head takes precedence; only when none is hit does a press on a corner
			// put the pad into resize mode.
			pad.setIndexOfMovingArrow(p);
			pad.setResizeMode(pad.getIndexOfMovingArrow() < 0 && pad.containsInCorner(p));
		}
		dragged = region;
		lastPoint = p;
	}

	public void mouseReleased(GSMouseEvent e, SpreadCanvas canvas) {
		if (!isDefaultMode()) {
			mode.mouseReleased(e, canvas);
			return;
		}
		if (dragged != null && dragged.getView() instanceof MemoPadView) {
			MemoPadView pad = (MemoPadView) dragged.getView();
			pad.setResizeMode(false);
			pad.setIndexOfMovingArrow(-1);
		}
		// changed is set only by a drag, so a click without movement does not mark the workspace
		// updated.
		if (changed) {
			WorkspaceWindow.setUpdated(true);
		}
		dragged = null;
		changed = false;
	}

	public void paint(Graphics g, SpreadCanvas canvas) {
		mode.paint(g, canvas);
	}

	public int getType() {
		return 1;
	}
}
