/*
 * Chooser for the GS folder. It opens at the saved GS folder path, and the chosen path only goes
 * into the setting window's GS field.
 */
package selletec.menu.action;

import javax.swing.JFileChooser;

import selletec.logical.Preference;
import selletec.menu.DirectorySettingWindow;

/**
 * Chooser for the GS files folder of the data directories setting.
 */
public class SetCurrentDirectoryAction extends SetDirectoryPathAction {

	public SetCurrentDirectoryAction() {
		chooser.setDialogTitle("GS files folder");
		// Folders only, so the base class always ends the chosen path with a slash.
		chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
	}

	@Override
	protected String getOldPath() {
		return Preference.getInstance().getGsFolderPathString();
	}

	@Override
	protected void validateNewPath(String newPath) {
		DirectorySettingWindow.getInstance().setGsTextField(newPath);
	}
}
