/*
 * Builds the region's menu in a fixed order: the three items every view gets (delete, title,
 * protection), then a separator and items chosen by the view's class. Marker, memo pad and anchor
 * views each get their own set; any other view gets none. The actions read the region's state when
 * clicked, not when the menu was built.
 */
package selletec.drawing_tool;

import java.awt.event.ActionListener;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;

import selletec.drawing_tool.action.ChangeBreadthAction;
import selletec.drawing_tool.action.MemoPadChangeColorAction;
import selletec.drawing_tool.action.MemoPadTextAction;
import selletec.drawing_tool.view.AnchorView;
import selletec.drawing_tool.view.MarkerView;
import selletec.drawing_tool.view.MemoPadView;
import selletec.drawing_tool.view.View;
import selletec.logical.Region;
import selletec.swingui.WorkspaceWindow;

/**
 * The menu a right press on a region opens: what can be done to that region. Each item repaints
 * the canvas and marks the workspace updated.
 */
public class RegionPopupMenu extends JPopupMenu {
	private SpreadCanvas canvas;

	/**
	 * @param point the pressed point in image coordinates
	 */
	public RegionPopupMenu(SpreadCanvas canvas, final Region region, final Point2D point) {
		this.canvas = canvas;
		final View view = region.getView();
		addItem("Delete", e -> region.getSpread().removeRegion(region));
		addItem("Title...", e -> {
			// A cancelled dialog returns null and the title stays; an empty string is still
			// applied.
			String title = JOptionPane.showInputDialog(canvas, "Title", view.getTitle());
			if (title != null) {
				view.setTitle(title);
			}
		});
		// The label shows the state when the menu was built; the action reads it again when
		// clicked and sets the opposite string.
		addItem(view.isProtected() ? "Unprotect" : "Protect",
				e -> view.setIsProtected(view.isProtected() ? "unprotected" : "protected"));
		if (view instanceof MarkerView) {
			addSeparator();
			addItem("Change Breadth...", new ChangeBreadthAction(canvas, region));
		} else if (view instanceof MemoPadView) {
			final MemoPadView pad = (MemoPadView) view;
			addSeparator();
			addItem("Text...", new MemoPadTextAction(region));
			// One item per colour constant, in declaration order, labelled through name.
			for (MemoPadView.MemoPadColor color : MemoPadView.MemoPadColor.values()) {
				addItem(name(color), new MemoPadChangeColorAction(region, color));
			}
			addSeparator();
			// the head starts right of the pad, where it can be seen and dragged
			addItem("Add Arrow", e -> {
				Rectangle2D rect = pad.getRectangle2D();
				// Thirty label pixels converted to image units by the current zoom; e.g. at ratio
				// 0.5 the head lands 60 image pixels right of the pad, level with the pressed
				// point.
				double gap = 30 / canvas.getImageLabel().getRatio();
				pad.addArrow(pad.arrowTo(new Point2D.Double(rect.getMaxX() + gap, point.getY())));
			});
			// Offered only when the press landed inside an arrow head; that same point tells
			// deleteArrow which arrow to remove.
			if (pad.containsInArrowHead(point)) {
				addItem("Delete Arrow", e -> pad.deleteArrow(point));
			}
		} else if (view instanceof AnchorView) {
			addSeparator();
			for (View.ViewColor color : View.ViewColor.values()) {
				addItem(name(color), e -> view.setViewColor(color));
			}
		}
	}

	/** "TRANSPARENT" -> "Transparent" */
	private static String name(Enum<?> value) {
		return value.name().charAt(0) + value.name().substring(1).toLowerCase();
	}

	private void addItem(String text, ActionListener action) {
		JMenuItem item = new JMenuItem(text);
		item.addActionListener(e -> {
			// The action runs before the flag and the repaint, so the repaint shows its result; a
			// cancelled Title dialog still marks the workspace updated.
			action.actionPerformed(e);
			WorkspaceWindow.setUpdated(true);
			canvas.repaint();
		});
		add(item);
	}
}
