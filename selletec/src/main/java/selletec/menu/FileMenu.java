package selletec.menu;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import selletec.logical.Preference;
import selletec.logical.UsersNoteTree;
import selletec.logical.visitor.CreateXMLElementVisitor;
import selletec.swingui.WorkspaceWindow;
import selletec.swingui.toolbar.action.GSFileFilter;

/**
 * Save: the workspace (the spread directory tree and the users' notes) as one XML document, in
 * the default GS file when one is set, else in a GS file chosen in the GS folder.
 */
public class FileMenu extends JMenu {

	public FileMenu(String title) {
		super(title);
		JMenuItem save = new JMenuItem("Save");
		save.addActionListener(e -> save());
		add(save);
	}

	private void save() {
		String path = Preference.getInstance().getDefaultGsFilePathString();
		File file = new File(path);
		// An empty default path means no default GS file is set. The user then picks a file in the
		// GS folder, and a name without .gs or .gsx gets .gs added, so notes becomes notes.gs.
		if (path.equals("")) {
			JFileChooser chooser = new JFileChooser(Preference.getInstance().getGsFolderPathString());
			chooser.setFileFilter(new GSFileFilter());
			// Cancelling the dialog saves nothing.
			if (chooser.showSaveDialog(getTopLevelAncestor()) != JFileChooser.APPROVE_OPTION) return;
			file = chooser.getSelectedFile();
			if (!file.getName().endsWith(".gs") && !file.getName().endsWith(".gsx")) {
				file = new File(file.getPath() + ".gs");
			}
		}
		try {
			save(file);
		} catch (Exception ex) {
			ex.printStackTrace();
			JOptionPane.showMessageDialog(getTopLevelAncestor(), "Could not save " + file + ": " + ex);
		}
	}

	/**
	 * Writes the workspace to file and clears the updated mark. CreateXMLElementVisitor also drops
	 * the unlinked text segments and the stale connections on the way.
	 */
	public static void save(File file) throws Exception {
		Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		Element root = document.createElement("gs");
		document.appendChild(root);
		CreateXMLElementVisitor visitor = new CreateXMLElementVisitor(document);
		// The directory tree goes first, then the users' notes. Each accept leaves its element as
		// the visitor's last element, so that element must be appended before the next accept.
		WorkspaceWindow.getInstance().getRootDirectory().accept(visitor);
		root.appendChild(visitor.getLastElement());
		UsersNoteTree.getInstance().getRoot().accept(visitor);
		root.appendChild(visitor.getLastElement());

		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		transformer.setOutputProperty(OutputKeys.INDENT, "yes");
		transformer.transform(new DOMSource(document), new StreamResult(file));
		WorkspaceWindow.setUpdated(false);
	}
}
