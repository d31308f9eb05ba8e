package selletec.menu.action;

// SKELETON: to be written (issue 8)
public class SetImageFolderPathAction extends SetDirectoryPathAction {
	protected String getOldPath() { return ""; }
	protected void validateNewPath(String newPath) {}
}
