/*
 * Folder chooser for the images setting. It opens at the saved path, whose default is the same as
 * the DSC folder's, and puts the chosen folder, ending in a slash, into the image field.
 */
package selletec.menu.action;

import javax.swing.JFileChooser;

import selletec.logical.Preference;
import selletec.menu.DirectorySettingWindow;

/**
 * Chooser for the images folder of the data directories setting.
 */
public class SetImageFolderPathAction extends SetDirectoryPathAction {

	public SetImageFolderPathAction() {
		chooser.setDialogTitle("images folder");
		chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
	}

	@Override
	protected String getOldPath() {
		return Preference.getInstance().getImageFolderPathString();
	}

	@Override
	protected void validateNewPath(String newPath) {
		DirectorySettingWindow.getInstance().setImageTextField(newPath);
	}
}
