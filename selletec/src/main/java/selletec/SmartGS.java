package selletec;

import javax.swing.SwingUtilities;

import selletec.swingui.WorkspaceWindow;

/**
 * Starts the program: the workspace window over the images folder. The argument -dsc adds the
 * DSC folder to the data directories setting.
 */
public class SmartGS {

	private static boolean dscFolderSetting = false;

	public static boolean isDscFolderSetting() {
		return dscFolderSetting;
	}

	public static void main(String[] args) {
		// Only the exact, case-sensitive "-dsc" counts; other arguments are ignored and repeating
		// it changes nothing.
		for (String arg : args) {
			if (arg.equals("-dsc")) {
				dscFolderSetting = true;
			}
		}
		// The flag is set before the window is built on the event dispatch thread, so the window
		// sees its final value.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				WorkspaceWindow.getInstance().setVisible(true);
			}
		});
	}
}
