/*
 * Builds the Line Segment menu with four items: Specify Line, Show Line, Create DSC and Edit
 * Lines. Each item gets its own new listener instance, created when the menu is constructed.
 */
package selletec.menu;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import selletec.drawing_tool.action.ChangeSizeAction;
import selletec.swingui.AbstractGSWindow;
import selletec.swingui.toolbar.action.PolygonalLineActionListener;
import selletec.swingui.toolbar.action.SaveLineSegmentsAndDscCompileAction;
import selletec.swingui.toolbar.action.ShowLinesActionListener;

/**
 *
 * This class is Line Segments Menu.
 * This extends JMenu class.
 *
 */
public class LineSegmentsMenu extends JMenu {
	/**
	 * Constructor
	 * @param title
	 * @param parent
	 */
	public LineSegmentsMenu(String title, AbstractGSWindow parent) {
		super(title);
		JMenuItem polygonalLine;
		polygonalLine = new JMenuItem("Specify Line");
		// This listener is built without the parent window, unlike the listeners of the other
		// three items.
		polygonalLine.addActionListener(new PolygonalLineActionListener());
		add(polygonalLine);

		JMenuItem showLines;
		showLines = new JMenuItem("Show Line");
		showLines.addActionListener(new ShowLinesActionListener(parent));
		add(showLines);

		JMenuItem createDSC;
		createDSC = new JMenuItem("Create DSC");
		// Create DSC is handled by SaveLineSegmentsAndDscCompileAction, bound to the parent
		// window.
		createDSC.addActionListener(new SaveLineSegmentsAndDscCompileAction(parent));
		add(createDSC);
		
		JMenuItem changeSize;
		changeSize = new JMenuItem("Edit Lines");
		changeSize.addActionListener(new ChangeSizeAction(parent));
		add(changeSize);
	}
}
