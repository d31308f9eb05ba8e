/*
 * File chooser for the RW background image. It opens at the saved file, lists only what
 * ImageFileFilter accepts, and puts the chosen path into the window's field.
 */
package selletec.menu.action;

import javax.swing.JFileChooser;

import selletec.logical.Preference;
import selletec.logical.filter.ImageFileFilter;
import selletec.menu.DirectorySettingWindow;

/**
 * Chooser for the RW background image file of the data directories setting.
 */
public class SetRWBackgroundFilePathAction extends SetDirectoryPathAction {

	public SetRWBackgroundFilePathAction() {
		chooser.setDialogTitle("RW background image file");
		// Files only, so the base class adds a trailing slash only when the chosen entry is itself
		// a folder.
		chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		chooser.setFileFilter(new ImageFileFilter());
	}

	@Override
	protected String getOldPath() {
		return Preference.getInstance().getRWBackgroundFilePathString();
	}

	@Override
	protected void validateNewPath(String newPath) {
		DirectorySettingWindow.getInstance().setRWBackgroundFileField(newPath);
	}
}
