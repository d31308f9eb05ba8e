/*
 * Checks the workspace window's tree of spreads and its save. makeImagesFolder is shared with
 * other tests. It keeps the keys already in preference.properties and points the image, dsc and gs
 * folders at a new temporary folder with two 40 by 30 pages under images/book. The save test sets
 * up a region, a linked and an unlinked text segment and a connection to a removed region, then
 * checks what FileMenu.save writes and what it drops.
 */
package selletec.swingui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Properties;

import javax.imageio.ImageIO;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.BeforeClass;
import org.junit.Test;

import reasoning_web.logical.Connection;
import selletec.logical.FirstIDAT;
import selletec.logical.Spread;
import selletec.logical.TextSegment;
import selletec.logical.Zombie;
import selletec.logical.region.PolygonRegion;
import selletec.menu.FileMenu;
import selletec.reasoning_web.logical.GS_RWElement;
import selletec.reasoning_web.logical.GS_RWRepository;

public class WorkspaceWindowTest {

	/**
	 * Points the settings at a new images folder holding book/p01.png and book/p02.png; call it
	 * before anything loads Preference or Spread.
	 */
	public static File makeImagesFolder() throws Exception {
		File dir = Files.createTempDirectory("ws").toFile();
		File book = new File(dir, "images/book");
		book.mkdirs();
		for (String name : new String[] { "p01", "p02" }) {
			ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", new File(book, name + ".png"));
		}
		Properties p = new Properties();
		// The file must already exist here; only four keys are replaced and the rest are stored
		// back as read.
		try (FileInputStream in = new FileInputStream("preference.properties")) {
			p.load(in);
		}
		p.setProperty("imageFolderPath", dir + "/images/");
		p.setProperty("dscFolderPath", dir + "/images/");
		p.setProperty("gsFolderPath", dir + "/");
		p.setProperty("defaultGsFilePath", "");
		try (FileOutputStream out = new FileOutputStream("preference.properties")) {
			p.store(out, null);
		}
		return dir;
	}

	private static File dir;

	@BeforeClass
	public static void setUp() throws Exception {
		dir = makeImagesFolder();
	}

	@Test
	public void treeHoldsTheSpreadsOfTheImagesFolder() {
		WorkspaceWindow window = WorkspaceWindow.getInstance();
		// The tree sits in a scroll pane that is the first component of the content pane, and the
		// book folder is the root's first child.
		JTree tree = (JTree) ((JScrollPane) window.getContentPane().getComponent(0)).getViewport().getView();
		DefaultMutableTreeNode book = (DefaultMutableTreeNode) ((DefaultMutableTreeNode) tree.getModel().getRoot()).getChildAt(0);
		assertEquals("book", book.toString());
		assertEquals(2, book.getChildCount());
		Spread p02 = (Spread) ((DefaultMutableTreeNode) book.getChildAt(1)).getUserObject();
		assertEquals("p02", p02.getName());
		// Selecting a tree node makes its spread the window's spread and its parent the selected
		// directory.
		tree.setSelectionPath(new TreePath(((DefaultMutableTreeNode) book.getChildAt(1)).getPath()));
		assertEquals(p02, window.getSpread());
		assertEquals(book.getUserObject(), window.getSelectedDirectory());
	}

	@Test
	public void saveWritesTheWorkspaceAndDropsUnlinkedSegmentsAndStaleConnections() throws Exception {
		Spread spread = WorkspaceWindow.getInstance().getRootDirectory().getSpreads().get(0);
		PolygonRegion region = new PolygonRegion(spread, Arrays.asList(new Point2D.Double(1, 1), new Point2D.Double(9, 1), new Point2D.Double(5, 8)));
		spread.addRegion(region);
		FirstIDAT idat = spread.getFirstIDAT();
		idat.setSource("<xml><span id=\"1\">a</span>b</xml>");
		idat.addTextSegment(new TextSegment(idat, 1, "span"));
		// Only a span with id 1 is in the source, so the segment with id 2 is unlinked and save
		// drops it.
		idat.addTextSegment(new TextSegment(idat, 2, "span"));
		PolygonRegion removed = new PolygonRegion(spread, Arrays.asList(new Point2D.Double(2, 2), new Point2D.Double(3, 3), new Point2D.Double(2, 3)));
		// removed is never added to the spread, so the connection leads to a Zombie and save
		// removes it as stale.
		GS_RWRepository.getInstance().addConnection(new Connection(new GS_RWElement(region), new GS_RWElement(new Zombie(removed.getURI()))));
		WorkspaceWindow.setUpdated(true);

		File file = new File(dir, "w.gs");
		FileMenu.save(file);
		String xml = new String(Files.readAllBytes(file.toPath()), "UTF-8");
		assertTrue(xml.contains("<region") && xml.contains(region.getURI()));
		assertTrue(xml.contains("<spreadDocument") && xml.contains("<segment id=\"1\""));
		assertFalse(xml.contains("<segment id=\"2\""));
		assertEquals(1, idat.getSegments().size());
		assertTrue(GS_RWRepository.getInstance().getConnections().isEmpty());
		// After the save the title is plain Workspace, with no unsaved mark.
		assertEquals("Workspace", WorkspaceWindow.getInstance().getTitle());
	}
}
