package selletec.swingui;

import selletec.logical.Spread;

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
}
