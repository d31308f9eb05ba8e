package selletec.menu.action;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;

import selletec.util.CanonicalPathString;

/**
 * A Select... button of the data directories setting: opens a chooser at the saved path and hands
 * the chosen path to validateNewPath, folders ending with "/".
 */
public abstract class SetDirectoryPathAction implements ActionListener {

	protected JFileChooser chooser;

	public SetDirectoryPathAction() {
		chooser = new JFileChooser();
	}

	/**
	 * The path saved now, where the chooser opens.
	 */
	protected abstract String getOldPath();

	/**
	 * Puts the chosen path into the setting window's field.
	 */
	protected abstract void validateNewPath(String newPath);

	public void actionPerformed(ActionEvent e) {
		// A saved folder is shown selected in its parent, a saved file selected in its folder.
		chooser.setSelectedFile(new File(getOldPath()).getAbsoluteFile());
		// Cancel leaves the field as it was.
		if (chooser.showOpenDialog(null) != JFileChooser.APPROVE_OPTION) {
			return;
		}
		File file = chooser.getSelectedFile();
		// Separators become '/', so a path such as data\gs becomes data/gs.
		String path = CanonicalPathString.get(file).replace(File.separatorChar, '/');
		// In a folders-only chooser the path counts as a folder even if it does not exist yet, so
		// it still gets the trailing slash.
		boolean folder = file.isDirectory() || chooser.getFileSelectionMode() == JFileChooser.DIRECTORIES_ONLY;
		if (folder && !path.endsWith("/")) {
			path += "/";
		}
		validateNewPath(path);
	}
}
