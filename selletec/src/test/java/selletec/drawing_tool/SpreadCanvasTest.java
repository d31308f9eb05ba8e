/*
 * Drives SpreadCanvas with synthetic mouse events, tool bar and menu clicks and answered dialogs,
 * then checks the spread's regions, views, selection state and sheets. writeSettings saves
 * preference.properties and points both folders at a temporary directory holding one image;
 * restoreSettings writes the saved bytes back. makeCanvas gives each test a fresh spread, canvas
 * and minimal window. mouse maps image points to label pixels, press sends a whole click, and
 * answer fills in dialogs that items open.
 */
package selletec.drawing_tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Document;

import selletec.drawing_tool.drawing_mode.DefaultDrawingMode;
import selletec.drawing_tool.state.DefaultState;
import selletec.drawing_tool.state.MultiSelectedState;
import selletec.drawing_tool.view.AnchorView;
import selletec.drawing_tool.view.MarkerView;
import selletec.drawing_tool.view.MemoPadView;
import selletec.drawing_tool.view.PolygonView;
import selletec.logical.Region;
import selletec.logical.Spread;
import selletec.logical.SpreadDirectory;
import selletec.logical.region.PolygonRegion;
import selletec.menu.ToolMenu;
import selletec.swingui.AbstractGSWindow;
import selletec.swingui.toolbar.GSEditorToolBar;

/**
 * On a 100x50 white image in a 200x200 canvas: ratio 2, gaps 0 and 50.
 */
public class SpreadCanvasTest {
	/**
	 * The exact bytes of the settings file before the tests, written back unchanged after them.
	 */
	private static byte[] settings;
	private static File dir, png;
	private Spread spread;
	private SpreadCanvas canvas;
	private AbstractGSWindow window;

	@BeforeClass
	public static void writeSettings() throws Exception {
		File file = new File("preference.properties");
		settings = Files.readAllBytes(file.toPath());
		dir = Files.createTempDirectory("canvas").toFile();
		Properties p = new Properties();
		p.load(new FileReader(file));
		p.setProperty("imageFolderPath", dir + "/");
		p.setProperty("dscFolderPath", dir + "/");
		// store rewrites the file in its own format, which is why the raw bytes are kept for the
		// restore.
		p.store(new FileWriter(file), null);
		png = new File(dir, "p01.png");
		BufferedImage image = new BufferedImage(100, 50, BufferedImage.TYPE_INT_RGB);
		image.getGraphics().fillRect(0, 0, 100, 50);
		ImageIO.write(image, "png", png);
	}

	@AfterClass
	public static void restoreSettings() throws Exception {
		Files.write(new File("preference.properties").toPath(), settings);
	}

	@Before
	public void makeCanvas() {
		spread = new Spread(new SpreadDirectory(dir), png);
		canvas = new SpreadCanvas(spread);
		canvas.setSize(200, 200);
		canvas.doLayout();
		window = new AbstractGSWindow("test") {
			public Spread getSpread() { return spread; }
			public SpreadCanvas getSpreadCanvas() { return canvas; }
		};
		// ImageLabel.setState is static, so a state left by an earlier test would carry over
		// without this reset.
		ImageLabel.setState(DefaultState.getInstance());
		DefaultState.getInstance().setMode(DefaultDrawingMode.getInstance());
	}

	/** a mouse event at the image point (x, y) on the label */
	private void mouse(int id, double x, double y, int clicks, int modifiers) {
		int button = (modifiers & InputEvent.BUTTON3_DOWN_MASK) != 0 ? MouseEvent.BUTTON3 : MouseEvent.BUTTON1;
		ImageLabel label = canvas.getImageLabel();
		// Image point (x, y) becomes label pixel (2x, 2y + 50) by the ratio 2 and the vertical gap
		// 50, e.g. (10, 10) is sent at (20, 70); drags are given NOBUTTON with the button in the
		// modifiers.
		label.dispatchEvent(new MouseEvent(label, id, 0, modifiers, (int) (x * 2), (int) (y * 2 + 50), clicks, false,
				id == MouseEvent.MOUSE_DRAGGED ? MouseEvent.NOBUTTON : button));
	}

	private void press(double x, double y, int clicks, int modifiers) {
		// Only the press carries the left-button mask and the given modifiers, so a key such as
		// Ctrl reaches only the press.
		mouse(MouseEvent.MOUSE_PRESSED, x, y, clicks, modifiers | InputEvent.BUTTON1_DOWN_MASK);
		mouse(MouseEvent.MOUSE_RELEASED, x, y, clicks, 0);
		mouse(MouseEvent.MOUSE_CLICKED, x, y, clicks, 0);
	}

	private static void click(Container container, String text) {
		for (Component c : container.getComponents()) {
			// Only direct children are searched, by exact text; a missing button fails with its
			// text.
			if (c instanceof AbstractButton && ((AbstractButton) c).getText().equals(text)) {
				((AbstractButton) c).doClick();
				return;
			}
		}
		throw new AssertionError(text);
	}

	private static void clickTool(AbstractGSWindow window, String text) {
		click(new ToolMenu("Tool", window).getPopupMenu(), text);
	}

	/** answers the next input dialogs one value each, from another thread */
	private static void answer(String... values) {
		// The answers come from another thread because the modal input dialog blocks the thread
		// that clicked the item until it closes.
		Thread thread = new Thread(() -> {
			try {
				for (String value : values) {
					JOptionPane pane;
					// Polls every 50 ms until a dialog holding an option pane is showing.
					while ((pane = showingPane()) == null) {
						Thread.sleep(50);
					}
					JOptionPane shown = pane;
					// Setting the input value and then OK on the event thread closes the dialog as
					// if OK had been pressed.
					SwingUtilities.invokeAndWait(() -> {
						shown.setInputValue(value);
						shown.setValue(JOptionPane.OK_OPTION);
					});
					// Waits for this pane to close before the next value, so one dialog never
					// takes two answers.
					while (showingPane() == shown) {
						Thread.sleep(50);
					}
				}
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		thread.setDaemon(true);
		thread.start();
	}

	private static JOptionPane showingPane() {
		for (Window w : Window.getWindows()) {
			// A dialog counts when the first component of its content pane is an option pane.
			if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane) {
				return (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
			}
		}
		return null;
	}

	private static Point2D pt(double x, double y) {
		return new Point2D.Double(x, y);
	}

	private Region polygon(double x, double y) {
		Region region = new PolygonRegion(spread, Arrays.asList(pt(x, y), pt(x + 20, y), pt(x + 20, y + 20), pt(x, y + 20)));
		spread.addRegion(region);
		return region;
	}

	@Test(timeout = 20000)
	public void polygonButtonClicksAndDoubleClickAddAShownPolygonRegion() {
		click(new GSEditorToolBar(window), "Polygon");
		press(10, 10, 1, 0);
		press(50, 10, 1, 0);
		press(50, 40, 1, 0);
		press(50, 40, 2, 0);
		List<Point2D> points = ((PolygonView) spread.getRegions().get(0).getView()).getPoints();
		// Only the first three points are compared, leaving any later ones unconstrained.
		assertEquals(Arrays.asList(pt(10, 10), pt(50, 10), pt(50, 40)), points.subList(0, 3));
		BufferedImage shown = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
		canvas.getImageLabel().paint(shown.getGraphics());
		// Label pixel (60, 60) is image point (30, 5), above the polygon and white; (60, 70) is
		// (30, 10), on its top edge and black.
		assertEquals(0xffffff, shown.getRGB(60, 60) & 0xffffff);
		assertEquals(0, shown.getRGB(60, 70) & 0xffffff);
	}

	@Test(timeout = 20000)
	public void pressSelectsDragMovesAndCtrlPressMultiSelects() {
		Region a = polygon(10, 10), b = polygon(60, 10);
		mouse(MouseEvent.MOUSE_PRESSED, 20, 20, 1, InputEvent.BUTTON1_DOWN_MASK);
		// Dragging from (20, 20) to (25, 22) moves the polygon by (5, 2), so its first point goes
		// from (10, 10) to (15, 12).
		mouse(MouseEvent.MOUSE_DRAGGED, 25, 22, 0, InputEvent.BUTTON1_DOWN_MASK);
		mouse(MouseEvent.MOUSE_RELEASED, 25, 22, 1, 0);
		assertTrue(a.getView().isSelected());
		assertEquals(pt(15, 12), ((PolygonView) a.getView()).getPoints().get(0));
		// (70, 20) lies inside b; Ctrl adds it to the selection and switches to the
		// multi-selection state.
		press(70, 20, 1, InputEvent.CTRL_DOWN_MASK);
		assertSame(MultiSelectedState.getInstance(), ImageLabel.getState());
		assertTrue(a.getView().isSelected() && b.getView().isSelected());
		// (5, 45) lies outside both squares, so the selection is dropped.
		press(5, 45, 1, 0);
		assertSame(DefaultState.getInstance(), ImageLabel.getState());
	}

	@Test(timeout = 20000)
	public void popupItemsChangeBreadthColourTextAndProtection() {
		Region marker = new Region(spread, new MarkerView(Arrays.asList(pt(10, 10), pt(40, 10)), 5));
		spread.addRegion(marker);
		// The answer thread starts before the click because the click blocks until the dialog
		// closes.
		answer("8");
		click(new RegionPopupMenu(canvas, marker, pt(20, 10)), "Change Breadth...");
		assertEquals(8, ((MarkerView) marker.getView()).getBreadth());
		// Two answers for one item, yet the breadth ends at 6, so the value 3 leads to a second
		// dialog.
		answer("3", "6");
		click(new RegionPopupMenu(canvas, marker, pt(20, 10)), "Change Breadth...");
		assertEquals(6, ((MarkerView) marker.getView()).getBreadth());
		click(new RegionPopupMenu(canvas, marker, pt(20, 10)), "Protect");
		assertEquals("protected", marker.isProtected());

		MemoPadView view = new MemoPadView(new Rectangle2D.Double(50, 5, 40, 20), "memo");
		Region pad = new Region(spread, view);
		click(new RegionPopupMenu(canvas, pad, pt(60, 10)), "Cyan");
		assertEquals("cyan", view.createXMLElement(newDocument()).getAttribute("color"));
		click(new RegionPopupMenu(canvas, pad, pt(60, 10)), "Transparent");
		assertTrue(view.isTransparent());
		answer("hello");
		click(new RegionPopupMenu(canvas, pad, pt(60, 10)), "Text...");
		assertEquals("hello", view.getMemoPadText());
		click(new RegionPopupMenu(canvas, marker, pt(20, 10)), "Delete");
		assertTrue(spread.getRegions().isEmpty());
		spread.showRegions(); // a deleted region is gone from its sheet too
		assertTrue(spread.getRegions().isEmpty());
	}

	private static Document newDocument() {
		try {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Test(timeout = 20000)
	public void toolMenuPutsAMarkerAMemoPadAndAnAnchor() {
		clickTool(window, "Marker");
		// A press, two drags and a release give the marker three points.
		mouse(MouseEvent.MOUSE_PRESSED, 10, 40, 1, InputEvent.BUTTON1_DOWN_MASK);
		mouse(MouseEvent.MOUSE_DRAGGED, 20, 40, 0, InputEvent.BUTTON1_DOWN_MASK);
		mouse(MouseEvent.MOUSE_DRAGGED, 30, 42, 0, InputEvent.BUTTON1_DOWN_MASK);
		mouse(MouseEvent.MOUSE_RELEASED, 30, 42, 1, 0);
		MarkerView marker = (MarkerView) spread.getRegions().get(0).getView();
		assertEquals(3, marker.getPoints().size());
		// (20, 41) is not one of the points but lies near the path between them.
		assertTrue(marker.contains(pt(20, 41)));
		clickTool(window, "Memo Pad");
		press(60, 5, 1, 0);
		assertEquals(MemoPadView.defaultMemoPadText, ((MemoPadView) spread.getRegions().get(1).getView()).getMemoPadText());
		assertSame(DefaultDrawingMode.getInstance(), DefaultState.getInstance().getMode());
		clickTool(window, "Anchor");
		press(5, 5, 1, 0);
		assertEquals(AnchorView.WIDTH, spread.getRegions().get(2).getView().getRectangle2D().getWidth(), 0);
	}

	@Test(timeout = 20000)
	public void sheetsAndShownRegions() {
		Region a = polygon(10, 10), b = polygon(60, 10);
		a.getView().setIsProtected("protected");
		// Three clicks on Show Regions go through only the protected a, then none, then both.
		clickTool(window, "Show Regions");
		assertEquals(Arrays.asList(a), spread.getRegions());
		clickTool(window, "Show Regions");
		assertTrue(spread.getRegions().isEmpty());
		clickTool(window, "Show Regions");
		assertEquals(Arrays.asList(a, b), spread.getRegions());
		answer("second");
		clickTool(window, "New Sheet");
		assertEquals("second", spread.getCurrentSheet().getSheetName());
		assertTrue(spread.getRegions().isEmpty());
		// From the new, second sheet, Next Sheet goes back round to the first.
		clickTool(window, "Next Sheet");
		assertSame(spread.getSheets().get(0), spread.getCurrentSheet());
		assertEquals(Arrays.asList(a, b), spread.getRegions());
	}
}
