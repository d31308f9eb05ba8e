package selletec.smleditor.swingui;

import javax.swing.JFrame;

import selletec.logical.SmartDocument;

// SKELETON: to be written (issue 3)
public class GSTextEditor extends JFrame {
	public GSTextEditor(SmartDocument document) { super(document.getName()); }
	public void emphasize(String id) {}
}
