package selletec.swingui.toolbar.action;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * GS files (.gs, .gsx) and folders, for the file choosers.
 */
public class GSFileFilter extends FileFilter {

	public boolean accept(File file) {
		String name = file.getName();
		// Folders always pass so the chooser can browse into them; the suffix match is
		// case-sensitive.
		return file.isDirectory() || name.endsWith(".gs") || name.endsWith(".gsx");
	}

	public String getDescription() {
		return "GS files (.gs, .gsx)";
	}
}
