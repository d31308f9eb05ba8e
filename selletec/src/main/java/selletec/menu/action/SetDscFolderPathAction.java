/*
 * Folder chooser for the DSC setting. It opens at the saved DSC path and puts the chosen folder,
 * ending in a slash, into the window's DSC field.
 */
package selletec.menu.action;

import javax.swing.JFileChooser;

import selletec.logical.Preference;
import selletec.menu.DirectorySettingWindow;

/**
 * Chooser for the DSC folder of the data directories setting.
 */
public class SetDscFolderPathAction extends SetDirectoryPathAction {

	public SetDscFolderPathAction() {
		chooser.setDialogTitle("DSC folder");
		chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
	}

	@Override
	protected String getOldPath() {
		return Preference.getInstance().getDscFolderPathString();
	}

	@Override
	protected void validateNewPath(String newPath) {
		DirectorySettingWindow.getInstance().setDscTextField(newPath);
	}
}
