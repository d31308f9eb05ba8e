package selletec.menu.action;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFileChooser;

// SKELETON: to be written (issue 8)
public abstract class SetDirectoryPathAction implements ActionListener {
	protected JFileChooser chooser = new JFileChooser();
	protected abstract String getOldPath();
	protected abstract void validateNewPath(String newPath);
	public void actionPerformed(ActionEvent e) {}
}
