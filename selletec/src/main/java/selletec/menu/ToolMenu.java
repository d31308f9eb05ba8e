/*
 * Every item goes through addSpreadItem. Its listener reads the parent's spread and canvas at
 * click time, runs the item's action on the spread, and then repaints the canvas.
 */
package selletec.menu;

import java.util.function.Consumer;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import selletec.drawing_tool.ImageLabel;
import selletec.drawing_tool.SpreadCanvas;
import selletec.drawing_tool.drawing_mode.MarkerMode;
import selletec.drawing_tool.drawing_mode.Mode;
import selletec.drawing_tool.drawing_mode.PutRegionMode;
import selletec.drawing_tool.state.DefaultState;
import selletec.logical.Spread;
import selletec.swingui.AbstractGSWindow;

/**
 * Tool menu: put a marker, memo pad or anchor on the window's spread, and choose its sheet and
 * which of its regions are shown. Nothing happens in a window without a spread canvas.
 */
public class ToolMenu extends JMenu {
	private AbstractGSWindow parent;

	public ToolMenu(String title, AbstractGSWindow parent) {
		super(title);
		this.parent = parent;
		addModeItem("Marker", MarkerMode.getInstance());
		addModeItem("Memo Pad", PutRegionMode.getMemoPadInstance());
		addModeItem("Anchor", PutRegionMode.getAnchorInstance());
		addSeparator();
		// The sheet made by makeSheet is selected at once.
		addSpreadItem("New Sheet", spread -> spread._selectSheet(spread.makeSheet()));
		addSpreadItem("Next Sheet", spread -> spread.roundSheet());
		addSpreadItem("Show Regions", spread -> {
			spread.changeShowRegionAttribute();
			spread.showRegions();
		});
	}

	/**
	 * Mode items do not touch the spread. They reset the image state to DefaultState and give it
	 * the chosen mode, so the next mouse actions on the image use that tool.
	 */
	private void addModeItem(String text, final Mode mode) {
		addSpreadItem(text, spread -> {
			ImageLabel.setState(DefaultState.getInstance());
			DefaultState.getInstance().setMode(mode);
		});
	}

	private void addSpreadItem(String text, final Consumer<Spread> action) {
		JMenuItem item = new JMenuItem(text);
		item.addActionListener(e -> {
			SpreadCanvas canvas = parent.getSpreadCanvas();
			// Checked on each click, since the window's spread can change. Without both a spread
			// and a canvas, the action and the repaint are skipped.
			if (parent.getSpread() == null || canvas == null) {
				return;
			}
			action.accept(parent.getSpread());
			// A repaint follows every action, so a change to the spread shows at once.
			canvas.repaint();
		});
		add(item);
	}
}
