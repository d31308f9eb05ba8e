package selletec.swingui;

import selletec.logical.Spread;
import selletec.logical.SpreadDirectory;

// SKELETON: to be written (issue 3)
public class WorkspaceWindow extends AbstractGSWindow {
	private static WorkspaceWindow singleton;
	public static synchronized WorkspaceWindow getInstance() {
		if (singleton == null) singleton = new WorkspaceWindow();
		return singleton;
	}
	private WorkspaceWindow() { super("Workspace"); }
	public static void setUpdated(boolean updated) {}
	public Spread getSpread() { return null; }
	/** the images folder as the root of the tree */
	public SpreadDirectory getRootDirectory() { return null; }
	/** the directory selected in the tree (a selected spread's parent), or null */
	public SpreadDirectory getSelectedDirectory() { return null; }
}
