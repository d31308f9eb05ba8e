package selletec.swingui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Enumeration;

import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import selletec.logical.GSResource;
import selletec.logical.Spread;
import selletec.logical.SpreadDirectory;
import selletec.logical.visitor.ShowResourceVisitor;
import selletec.menu.GSMenuBar;

/**
 * The main window: the images folder as a tree of directories and spreads. A double-click shows
 * the resource of the node. The title starts with "*" while the workspace has unsaved changes.
 */
public class WorkspaceWindow extends AbstractGSWindow {
	private static final String TITLE = "Workspace";
	private static WorkspaceWindow singleton;

	private SpreadDirectory rootDirectory;
	private JTree tree;

	/**
	 * Created on the first call; synchronized so that two threads cannot build two windows.
	 */
	public static synchronized WorkspaceWindow getInstance() {
		if (singleton == null) singleton = new WorkspaceWindow();
		return singleton;
	}

	private WorkspaceWindow() {
		super(TITLE);
		// The tree is built once from the folder's contents; resourceChanged only refreshes labels
		// and adds or removes no nodes.
		rootDirectory = new SpreadDirectory(new File(Spread.IMAGE_FOLDER_PATH));
		tree = new JTree(createNode(rootDirectory));
		tree.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				TreePath path = tree.getPathForLocation(e.getX(), e.getY());
				// A double-click on empty space gives no path and is ignored; every node holds a
				// GSResource, as createNode builds them.
				if (e.getClickCount() == 2 && path != null) {
					((GSResource) ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject()).accept(new ShowResourceVisitor());
				}
			}
		});
		setJMenuBar(new GSMenuBar(this, null));
		getContentPane().add(new JScrollPane(tree));
		setSize(540, 600); // wide enough for the whole menu bar
		setDefaultCloseOperation(EXIT_ON_CLOSE);
	}

	/**
	 * Recurses through directories; any other resource becomes a leaf.
	 */
	private static DefaultMutableTreeNode createNode(GSResource resource) {
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(resource);
		if (resource instanceof SpreadDirectory) {
			for (GSResource child : ((SpreadDirectory) resource).getResources()) {
				node.add(createNode(child));
			}
		}
		return node;
	}

	public static void setUpdated(boolean updated) {
		// This goes through getInstance, so a call made before the window exists creates it.
		getInstance().setTitle(updated ? "*" + TITLE : TITLE);
	}

	/** shows the new label of a resource, e.g. a spread's DSC mark */
	public void resourceChanged(GSResource resource) {
		// The whole tree is scanned and nodes are matched by identity, so every node holding the
		// resource is refreshed.
		Enumeration<?> nodes = ((DefaultMutableTreeNode) tree.getModel().getRoot()).breadthFirstEnumeration();
		while (nodes.hasMoreElements()) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) nodes.nextElement();
			if (node.getUserObject() == resource) ((DefaultTreeModel) tree.getModel()).nodeChanged(node);
		}
	}

	private Object getSelectedResource() {
		TreePath path = tree.getSelectionPath();
		return (path == null) ? null : ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();
	}

	public Spread getSpread() {
		Object selected = getSelectedResource();
		// Null when nothing is selected or when the selection is a directory.
		return (selected instanceof Spread) ? (Spread) selected : null;
	}

	/** the images folder as the root of the tree */
	public SpreadDirectory getRootDirectory() {
		return rootDirectory;
	}

	/** the directory selected in the tree (a selected spread's parent), or null */
	public SpreadDirectory getSelectedDirectory() {
		Object selected = getSelectedResource();
		if (selected instanceof Spread) return ((Spread) selected).getSpreadDirParent();
		return (selected instanceof SpreadDirectory) ? (SpreadDirectory) selected : null;
	}
}
