package selletec.smleditor.swingui;

import javax.swing.JTabbedPane;

import selletec.logical.Region;
import selletec.logical.Spread;
import selletec.swingui.AbstractGSWindow;

// SKELETON: to be written (issue 3)
public class GSEditor extends AbstractGSWindow {
	private Spread spread;
	private SMLTabbedPane tabbedPane = new SMLTabbedPane();
	public GSEditor(Spread spread) { super(spread.getName()); this.spread = spread; }
	public GSEditor(Region region) { this(region.getSpread()); }
	public Spread getSpread() { return spread; }
	public selletec.drawing_tool.SpreadCanvas getSpreadCanvas() { return null; }
	/** the editors open now */
	public static java.util.List<GSEditor> getEditors() { return new java.util.ArrayList<GSEditor>(); }
	public SMLTabbedPane getSMLTabbedPane() { return tabbedPane; }
	public void updateText() {}
	public void emphasize(String id) {}
	public static class SMLTabbedPane extends JTabbedPane {
		public void setPanelToShow(int type) {}
	}
}
