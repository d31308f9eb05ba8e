/*
 * Checks small helpers one by one, sharing nothing but a fresh TemporaryFolder per test. The cases
 * cover string replacement and Triple equality, TextSearchSax text extraction, BmpFileCreator
 * output, the two image file filters, SpreadSelectionList's text and XML forms, and
 * InConstruction's dialog, which a polling loop dismisses.
 */
package selletec.util;

import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.StringReader;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

import javax.imageio.ImageIO;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.SAXParserFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

import selletec.logical.SpreadSelectionList;
import selletec.logical.filter.ImageFileDirFilterForSpreadTree;
import selletec.logical.filter.ImageFileFilter;
import selletec.text_search.TextSearchSax;

public class SmallUtilitiesTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test(timeout = 10000)
	public void replaceStringAndTriple() {
		assertEquals("a-b-c", StringUtils.replaceString("a b c", " ", "-"));
		// Inserted text is not scanned again: "xaxa" becomes "xaaxaa", with no endless growth.
		assertEquals("xaaxaa", StringUtils.replaceString("xaxa", "a", "aa"));
		// A null source gives "", and an empty target leaves the source as it is.
		assertEquals("", StringUtils.replaceString(null, "a", "b"));
		assertEquals("abc", StringUtils.replaceString("abc", "", "x"));
		Triple<String, Integer, Boolean> t = new Triple<>("a", 1, true);
		assertEquals(t, new Triple<>("a", 1, true));
		assertEquals(t.hashCode(), new Triple<>("a", 1, true).hashCode());
		assertNotEquals(t, new Triple<>("a", 2, true));
		assertFalse(t.equals(null) || t.equals("a"));
	}

	@Test
	public void textSearchSaxKeepsTheTextWithoutTags() throws Exception {
		TextSearchSax sax = new TextSearchSax();
		String xml = "<xml>In <seg id=\"1\">the</seg> beginning</xml>";
		SAXParserFactory.newInstance().newSAXParser().parse(new InputSource(new StringReader(xml)), sax);
		// Only character data is kept; the seg tags go, while the spaces around them stay.
		assertEquals("In the beginning", sax.getPlaneText());
	}

	@Test
	public void bmpFileCreatorWritesTheImageAtItsSize() throws Exception {
		BufferedImage image = new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB);
		// One red pixel at (3,4) shows the rows come out in image order, since BMP stores rows
		// bottom-up.
		image.setRGB(3, 4, 0xff0000);
		new BmpFileCreator(image, 30, 20).create(tmp.getRoot() + "/", "p01.bmp", false);
		BufferedImage bmp = ImageIO.read(new File(tmp.getRoot(), "p01.bmp"));
		assertEquals(30, bmp.getWidth());
		assertEquals(20, bmp.getHeight());
		// getRGB returns ARGB with alpha set, so only the colour bits are compared.
		assertEquals(0xff0000, bmp.getRGB(3, 4) & 0xffffff);
	}

	@Test
	public void imageFiltersKeepVisibleFoldersAndImages() throws Exception {
		tmp.newFolder("book");
		tmp.newFolder(".svn");
		for (String name : new String[] { "p01.jpg", "p02.png", ".p03.png", "notes.txt" }) {
			tmp.newFile(name);
		}
		String[] tree = tmp.getRoot().list(new ImageFileDirFilterForSpreadTree());
		// File.list has no fixed order, so the names are sorted before comparing.
		Arrays.sort(tree);
		// Folders and images are kept, and the hidden folder, the hidden PNG and the text file are
		// dropped.
		assertArrayEquals(new String[] { "book", "p01.jpg", "p02.png" }, tree);
		ImageFileFilter filter = new ImageFileFilter();
		// Three of the six entries pass this filter, and the hidden PNG is checked on its own to
		// show it is not one of them.
		assertEquals(3, tmp.getRoot().listFiles(f -> filter.accept(f)).length);
		assertFalse(filter.accept(new File(tmp.getRoot(), ".p03.png")));
	}

	@Test
	public void spreadSelectionListAndInConstruction() throws Exception {
		SpreadSelectionList list = new SpreadSelectionList("draft", "1-5");
		assertEquals("[draft; 1-5]", list.toString());
		Element e = (Element) list.createXMLElement(DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument());
		assertEquals("spreadSelectionList", e.getTagName());
		assertEquals("draft", e.getAttribute("name"));
		assertEquals("1-5", e.getAttribute("spec"));

		CountDownLatch done = new CountDownLatch(1);
		// message() is run on the event thread, and the latch drops only after it returns, that
		// is, once its modal dialog closes.
		SwingUtilities.invokeLater(() -> { InConstruction.message(); done.countDown(); });
		while (done.getCount() > 0) {
			for (java.awt.Window w : java.awt.Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing()) {
					// The option pane is the dialog's first content component; setting its value
					// on the event thread closes the dialog.
					JOptionPane pane = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
					SwingUtilities.invokeLater(() -> pane.setValue(JOptionPane.OK_OPTION));
				}
			}
			// Polls every 50 ms until the latch shows that message() has returned.
			Thread.sleep(50);
		}
	}
}
