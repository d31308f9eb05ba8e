package selletec.swingui.toolbar;

import javax.swing.JToolBar;

// SKELETON: to be written (issue 3/4)
public class GSEditorToolBar extends JToolBar {
	public GSEditorToolBar(selletec.swingui.AbstractGSWindow parent) {}
}
