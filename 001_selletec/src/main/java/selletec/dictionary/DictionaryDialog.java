package selletec.dictionary;

import java.awt.Frame;

import javax.swing.JDialog;

// SKELETON: to be written (issue 7)
public class DictionaryDialog extends JDialog {
	public DictionaryDialog(Frame owner, String title, boolean modal, int i) { super(owner, title, modal); }
	public void search(String query, boolean isRegularExpressions, boolean isCaseSensitive) {}
}
