package selletec.smleditor.swingui;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;

import com.hexidec.ekit.PasteListener;

import selletec.drawing_tool.SpreadCanvas;
import selletec.logical.Region;
import selletec.logical.SmartDocument;
import selletec.logical.Spread;
import selletec.menu.GSMenuBar;
import selletec.swingui.AbstractGSWindow;
import selletec.swingui.toolbar.GSEditorToolBar;

/**
 * The editor of a spread: its image with the regions on the left, its three IDAT texts in tabs on
 * the right. It is the paste listener of its text panes and acts on the pane of the tab shown.
 */
public class GSEditor extends AbstractGSWindow implements PasteListener {
	/**
	 * Every editor adds itself when built and removes itself in dispose. Text panes walk this list
	 * to show a changed document in the other panes on it.
	 */
	private static List<GSEditor> editors = new ArrayList<GSEditor>();

	private Spread spread;
	private SpreadCanvas spreadCanvas;
	private SMLTabbedPane tabbedPane = new SMLTabbedPane();
	private GSEditorTextPane[] textPanes;

	public GSEditor(Spread spread) {
		super(spread.getName());
		this.spread = spread;
		GSEditorToolBar toolBar = new GSEditorToolBar(this);
		GSMenuBar menuBar = new GSMenuBar(this, toolBar);
		setJMenuBar(menuBar);
		spreadCanvas = new SpreadCanvas(spread);

		// Pane i shows IDAT i+1 in tab i, which is the order setPanelToShow relies on.
		textPanes = new GSEditorTextPane[] { new GSEditorTextPane(spread.getFirstIDAT()),
				new GSEditorTextPane(spread.getSecondIDAT()), new GSEditorTextPane(spread.getThirdIDAT()) };
		String[] titles = { spread.getFirstIDATName(), spread.getSecondIDATName(), spread.getThirdIDATName() };
		for (int i = 0; i < textPanes.length; i++) {
			textPanes[i].setPasteListener(this);
			tabbedPane.addTab(titles[i], new JScrollPane(textPanes[i]));
		}
		// the Edit menu copies from and pastes into the pane of the tab shown
		menuBar.setEditorTextPane(getTextPane());
		tabbedPane.addChangeListener(e -> menuBar.setEditorTextPane(getTextPane()));

		JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, spreadCanvas, tabbedPane);
		// The canvas takes 60 percent of any extra width on resize. The divider starts 700 pixels
		// in from the left of the 1200 wide window.
		splitPane.setResizeWeight(0.6);
		splitPane.setDividerLocation(700);
		getContentPane().add(toolBar, BorderLayout.NORTH);
		getContentPane().add(splitPane, BorderLayout.CENTER);
		setSize(1200, 800);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		editors.add(this);
	}

	/**
	 * The editor of the region's spread, with the region emphasized.
	 */
	public GSEditor(Region region) {
		this(region.getSpread());
		// Any other selection on the spread is cleared, so only this region stands out.
		spread.clearSelection();
		region.getView().setIsEmphasized(true);
	}

	public Spread getSpread() {
		return spread;
	}

	@Override
	public SpreadCanvas getSpreadCanvas() {
		return spreadCanvas;
	}

	/** the editors open now */
	public static List<GSEditor> getEditors() {
		return editors;
	}

	public SMLTabbedPane getSMLTabbedPane() {
		return tabbedPane;
	}

	/** the text pane of the tab shown */
	public GSEditorTextPane getTextPane() {
		// With the three tabs added, the index is 0 to 2.
		return textPanes[tabbedPane.getSelectedIndex()];
	}

	public void updateText() {
		for (GSEditorTextPane textPane : textPanes) {
			textPane.updateText();
		}
	}

	/** shows the document's source again in its panes but the one that changed it */
	public void updateText(SmartDocument document, GSEditorTextPane changed) {
		for (GSEditorTextPane textPane : textPanes) {
			if (textPane != changed) textPane.updateText(document);
		}
	}

	public void emphasize(String id) {
		getTextPane().emphasize(id);
	}

	@Override
	public void dispose() {
		// Taken out of the list first, so later learn calls in other panes no longer update this
		// window's panes.
		editors.remove(this);
		spread.release();
		super.dispose();
	}

	public void stopDocumentListener() {
		// Acts only on the pane of the tab shown; the other two panes keep their listeners.
		getTextPane().stopDocumentListener();
	}

	public void startDocumentListener() {
		getTextPane().startDocumentListener();
	}

	public void paste() {
		getTextPane().pastePlainText();
	}

	public void learn() {
		getTextPane().learn();
	}

	/**
	 * The tabs of the first, second and third IDAT.
	 */
	public static class SMLTabbedPane extends JTabbedPane {
		public void setPanelToShow(int type) {
			// Type 1, 2 or 3 picks the first, second or third tab. 0 gives -1, which clears the
			// selection, and any other value makes setSelectedIndex throw.
			setSelectedIndex(type - 1);
		}
	}
}
