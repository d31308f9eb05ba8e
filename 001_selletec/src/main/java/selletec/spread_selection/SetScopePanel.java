package selletec.spread_selection;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

import selletec.logical.Spread;

// SKELETON: to be written (issue 7)
public class SetScopePanel extends JPanel {
	private ScopePanelAction action;
	public SetScopePanel(boolean b) {}
	public void setScopePanelAction(ScopePanelAction action) { this.action = action; }
	public void execScopePanelAction() { if (action != null) action.actionPerformed(this); }
	public List<Spread> getSpreadsToSearch() { return new ArrayList<Spread>(); }
	public boolean isAll() { return true; }
	public boolean isCurrentDirectory() { return false; }
	public boolean isSelectSpread() { return false; }
	public boolean isImageDictionary() { return false; }
	public String getSelectedPage() { return ""; }
}
