/*
 * Round-trips drawing views through XML. Each test builds a view, writes it with createXMLElement
 * and rebuilds it with the class's static restore. It then checks the restored state, and that
 * writing the restored view again gives an equal element. The custom-colour test changes a default
 * colour that is static and so shared by every anchor, and puts it back in a finally block. The
 * last test checks how memo text is split into lines at stored break pairs.
 */
package selletec.drawing_tool.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.Arrays;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Restore gives back the view createXMLElement wrote.
 */
public class ViewXMLTest {

	/**
	 * isEqualNode compares names, attributes and children, so any attribute that restore drops or
	 * alters makes the second write differ and fails here.
	 */
	private static void assertSameXML(Document document, Element written, View restored) {
		Element again = restored.createXMLElement(document);
		assertTrue(again.getAttributes().getLength() > 6);
		assertTrue(written.isEqualNode(again));
	}

	@Test
	public void anchorAndMemoPadRoundTrip() throws Exception {
		Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		// The fractional x of 1.5 checks that coordinates come back as doubles; the true argument
		// is what isProtected reports after restore.
		AnchorView anchor = new AnchorView(new Rectangle2D.Double(1.5, 2, AnchorView.WIDTH, AnchorView.HEIGHT), true);
		anchor.setViewColor(View.ViewColor.CYAN);
		Element written = anchor.createXMLElement(document);
		AnchorView restoredAnchor = (AnchorView) AnchorView.restore(written);
		assertEquals(anchor.getRectangle2D(), restoredAnchor.getRectangle2D());
		assertTrue(restoredAnchor.isProtected() && !restoredAnchor.isTransparent());
		assertSameXML(document, written, restoredAnchor);

		MemoPadView pad = new MemoPadView(new Rectangle2D.Double(10, 20, 100, 50), "a note", true);
		pad.setViewColor(View.ViewColor.MAGENTA);
		pad.addArrow(pad.arrowTo(new Point2D.Double(200, 45)));
		pad.transparentise();
		written = pad.createXMLElement(document);
		assertEquals("magenta", written.getAttribute("color"));
		MemoPadView restoredPad = (MemoPadView) MemoPadView.restore(written);
		assertEquals("a note", restoredPad.getMemoPadText());
		assertEquals(1, restoredPad.getArrows().size());
		assertTrue(restoredPad.isProtected() && restoredPad.isTransparent());
		assertSameXML(document, written, restoredPad);
	}

	@Test
	public void anAnchorOfACustomDefaultColourKeepsItsColour() throws Exception {
		Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		// The default colour is static, so without the reset in finally every later anchor would
		// start with this colour.
		AnchorView.setDefaultColor(new Color(0x12, 0x34, 0x56));
		try {
			AnchorView anchor = new AnchorView(new Rectangle2D.Double(1, 2, AnchorView.WIDTH, AnchorView.HEIGHT), false);
			Element written = anchor.createXMLElement(document);
			// The custom default is written as # with two hex digits per channel: red 0x12, green
			// 0x34 and blue 0x56 give #123456.
			assertEquals("#123456", written.getAttribute("color"));
			assertSameXML(document, written, AnchorView.restore(written));
		} finally {
			AnchorView.setDefaultColor(AnchorView.ANCHOR_YELLOW);
		}
	}

	@Test
	public void memoPadTextGoesOnAfterABlankLine() {
		FontMetrics fm = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).getGraphics().getFontMetrics();
		// the stored text holds two break pairs (two backslashes each) in a row
		assertEquals(Arrays.asList("one", "", "two"), MemoPadView.wrap("one\\\\\\\\two", 200, fm));
		// A single break pair at the very start yields an empty first line before the text.
		assertEquals(Arrays.asList("", "two"), MemoPadView.wrap("\\\\two", 200, fm));
	}
}
