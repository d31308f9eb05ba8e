/*
 * A Swing file-chooser filter with the same rule. Hidden names are rejected and directories are
 * accepted so the user can browse into them. Other files pass only when their name ends with a dot
 * and an ImageIO reader format name.
 */
package selletec.logical.filter;

import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.filechooser.FileFilter;

import selletec.util.GSImageFileUtils;

public class ImageFileFilter extends FileFilter {

	public boolean accept(File pathname) {
		String[] formatItems = ImageIO.getReaderFormatNames();
		String name = pathname.getName();
		
		if (InvisibleName.isInvisible(name)){
			return false;
		}

		if (pathname.isDirectory()) {
			return true;
		}

		for (int i = 0; i < formatItems.length; i++) {
			if (name.endsWith("." + formatItems[i])) {
				return true;
			}
		}

		return false;
	}

	/**
	 * The label shown in the chooser's file-type list comes from GSImageFileUtils.
	 */
	public String getDescription() {
		return GSImageFileUtils.getDescription();
	}
}
