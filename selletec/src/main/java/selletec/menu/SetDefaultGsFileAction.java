/*
 * Configures the inherited file chooser for picking the default GS file, starting from the path
 * stored in Preference, and sends the chosen path to the settings window's field rather than
 * straight to Preference.
 */
package selletec.menu;

import java.io.File;

import javax.swing.JFileChooser;

import selletec.logical.Preference;
import selletec.menu.action.SetDirectoryPathAction;
import selletec.swingui.toolbar.action.GSFileFilter;

public class SetDefaultGsFileAction extends SetDirectoryPathAction {

	public SetDefaultGsFileAction() {
		chooser.setDialogTitle("Default\ufffd\ufffdGS\ufffdt\ufffd@\ufffdC\ufffd\ufffd\ufffd\u0310\u0752\ufffd");
		chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
		chooser.setFileFilter(new GSFileFilter());
		// getOldPath runs inside the constructor and reads Preference, so the preselected file is
		// the value stored when this action was created.
		chooser.setSelectedFile(new File(getOldPath()));
	}
	
	@Override
	protected String getOldPath() {
		return Preference.getInstance().getDefaultGsFilePathString();
	}

	@Override
	protected void validateNewPath(String newPath) {
		// Preference is updated only later, when the settings window's ok() accepts this field.
		DirectorySettingWindow.getInstance().setDefaultGsFileField(newPath);
	}

}
