/*
 * Exercises line-segment work on spreads from drawing to DSC compilation. settings() builds a
 * temporary image tree and writes preference.properties in the working directory, pointing the
 * image and DSC folders there. Each test then draws a page with spread(), wraps it in a window
 * with window() and drives actions against it: clicks through DefaultState, resizing and sliding
 * in the editing frame, saving and reloading XML, and compiling a DSC file. All tests share the
 * static book directory, so each uses its own page name (p01 to p04) to keep their files apart.
 */
package selletec.swingui.toolbar;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.BeforeClass;
import org.junit.Test;

import jp.ac.privivik.meme.core_selletec.DSCData;
import jp.ac.privivik.meme.core_selletec.io.DSCFileLoader5002;
import landevan.swingui.toolbar.action.SaveLineSegmentsAction;
import selletec.drawing_tool.SpreadCanvas;
import selletec.drawing_tool.drawing_mode.DefaultDrawingMode;
import selletec.drawing_tool.state.DefaultState;
import selletec.drawing_tool.action.ChangeSizeAction;
import selletec.logical.LineSegment;
import selletec.logical.Spread;
import selletec.logical.SpreadDirectory;
import selletec.swingui.AbstractGSWindow;
import selletec.swingui.GSMouseEvent;
import selletec.swingui.LineSegmentsEditingFrame;
import selletec.swingui.toolbar.action.PolygonalLineActionListener;
import selletec.swingui.toolbar.action.SaveLineSegmentsAndDscCompileAction;
import selletec.swingui.toolbar.action.ShowLinesActionListener;

public class LineSegmentsTest {

	/**
	 * The two roots named in the preference file; dsc is not created here, and the tests expect
	 * the save actions to write below it.
	 */
	private static File images, dsc;
	private static SpreadDirectory book;

	@BeforeClass
	public static void settings() throws Exception {
		File tmp = Files.createTempDirectory("lines").toFile();
		images = new File(tmp, "images/");
		dsc = new File(tmp, "dsc/");
		new File(images, "book").mkdirs();
		try (FileWriter out = new FileWriter("preference.properties")) {
			// File drops the trailing slash given to its constructor ("images/" prints as
			// ".../images"), so the slash is appended here.
			out.write("imageFolderPath=" + images + "/\ndscFolderPath=" + dsc + "/\n");
		}
		// The book folder as a SpreadDirectory whose parent is the images root; every spread below
		// is made in it.
		book = new SpreadDirectory(new SpreadDirectory(images), new File(images, "book"));
	}

	/** A spread of a white 200 x 100 image with a dark text line at y 50. */
	private static Spread spread(String name) throws Exception {
		// fillRect(20, 44, 150, 12) paints x 20 to 169 and y 44 to 55 black on white, and
		// createDsc draws its line across this band.
		BufferedImage image = new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, 200, 100);
		g.setColor(Color.BLACK);
		g.fillRect(20, 44, 150, 12);
		File file = new File(images, "book/" + name + ".png");
		ImageIO.write(image, "png", file);
		// The PNG is written before the Spread is built from its file.
		return new Spread(book, file);
	}

	private static AbstractGSWindow window(Spread spread) {
		SpreadCanvas canvas = new SpreadCanvas(spread);
		// The canvas is made once, outside the subclass, so every getSpreadCanvas call on this
		// window returns the same canvas.
		return new AbstractGSWindow("test") {
			public Spread getSpread() { return spread; }
			public SpreadCanvas getSpreadCanvas() { return canvas; }
		};
	}

	/**
	 * Reads xy as x, y pairs: line(10, 20, 30, 40) gives the points (10,20) and (30,40); an odd
	 * count throws at xy[i + 1].
	 */
	private static LineSegment line(double... xy) {
		List<Point2D> points = new ArrayList<Point2D>();
		for (int i = 0; i < xy.length; i += 2) {
			points.add(new Point2D.Double(xy[i], xy[i + 1]));
		}
		return new LineSegment(points);
	}

	/**
	 * Sends a button-1 press, then a click, at (x, y) to the DefaultState singleton; count is the
	 * click count, so 2 makes a double click, and the same point serves as screen and image
	 * coordinate.
	 */
	private static void click(SpreadCanvas canvas, int x, int y, int count) {
		DefaultState state = DefaultState.getInstance();
		state.mousePressed(new GSMouseEvent(new MouseEvent(canvas, MouseEvent.MOUSE_PRESSED, 0, 0, x, y, count, false, MouseEvent.BUTTON1), new Point2D.Double(x, y)), canvas);
		state.mouseClicked(new GSMouseEvent(new MouseEvent(canvas, MouseEvent.MOUSE_CLICKED, 0, 0, x, y, count, false, MouseEvent.BUTTON1), new Point2D.Double(x, y)), canvas);
	}

	@Test
	public void specifyLineAndShowIt() throws Exception {
		AbstractGSWindow window = window(spread("p01"));
		SpreadCanvas canvas = window.getSpreadCanvas();
		LineSegmentsEditingFrame frame = new LineSegmentsEditingFrame(window);
		// Called with a null event; afterwards the frame is expected to report that a line is
		// being specified.
		new PolygonalLineActionListener().actionPerformed(null);
		assertEquals("Specifying a line", frame.getPolygonalLineState());
		click(canvas, 10, 50, 1);
		click(canvas, 100, 50, 1);
		click(canvas, 190, 60, 1);
		// The double click on the last point ends the polyline, and the expected points hold
		// (190,60) only once.
		click(canvas, 190, 60, 2);
		assertEquals(1, canvas.getSpread().getLines().size());
		assertEquals(line(10, 50, 100, 50, 190, 60).getPoints(), canvas.getSpread().getLines().get(0).getPoints());
		assertTrue(canvas.getImageLabel().isLinesVisible());
		new ShowLinesActionListener(window).actionPerformed(null);
		assertFalse(canvas.getImageLabel().isLinesVisible());
		// The drawing mode lives on the DefaultState singleton, so it is reset here; the frame's
		// line-state label then goes back to empty.
		DefaultState.getInstance().setMode(DefaultDrawingMode.getInstance());
		assertEquals("", frame.getPolygonalLineState());
		frame.dispose();
	}

	@Test
	public void editLines() throws Exception {
		Spread spread = spread("p02");
		spread.addLineSegment(line(10, 20, 30, 40));
		// The action opens the editing frame itself, so the test finds it among the visible
		// frames.
		new ChangeSizeAction(window(spread)).actionPerformed(null);
		LineSegmentsEditingFrame frame = (LineSegmentsEditingFrame) Arrays.stream(Frame.getFrames())
				.filter(f -> f instanceof LineSegmentsEditingFrame && f.isVisible()).findFirst().get();
		// The expected points fit a 150 percent scale about the origin followed by a shift of 5 in
		// x and -10 in y: (10,20) becomes (15,30), then (20,20).
		frame.changeSize(150);
		frame.slide(5, -10);
		assertEquals(line(20, 20, 50, 50).getPoints(), spread.getLines().get(0).getPoints());
		frame.dispose();
	}

	@Test
	public void saveAndReloadLines() throws Exception {
		Spread spread = spread("p03");
		spread.addLineSegment(line(0, 50, 200, 50));
		spread.addLineSegment(line(0, 80, 100, 90, 150, 85));
		// The XML is written to dsc/book/p03.xml, mirroring the image's place below the images
		// root.
		new SaveLineSegmentsAction(window(spread)).actionPerformed(null);
		assertTrue(new File(dsc, "book/p03.xml").exists());
		// A fresh Spread on the same file reads the lines back from that XML.
		List<LineSegment> loaded = new Spread(book, spread.getFile()).getLines();
		assertEquals(2, loaded.size());
		assertEquals(spread.getLines().get(1).getPoints(), loaded.get(1).getPoints());
	}

	@Test
	public void createDsc() throws Exception {
		Spread spread = spread("p04");
		SaveLineSegmentsAndDscCompileAction action = new SaveLineSegmentsAndDscCompileAction(window(spread));
		// createDsc returns a message when it cannot compile and null when it succeeds.
		assertEquals("The spread has no line segments.", action.createDsc());
		assertFalse(spread.toString().endsWith("]"));
		spread.addLineSegment(line(0, 50, 200, 50));
		assertNull(action.createDsc());
		DSCData data = new DSCData();
		// The compiled file is expected under book/dsc/ in the DSC root.
		new DSCFileLoader5002().loadDscFile(data, new File(dsc, "book/dsc/p04.dsc"));
		// DscCompile steps 8 px slits along x while x + 8 <= 200, so the line from x 0 to 200
		// gives slits at x 0 to 192: 25.
		assertEquals(25, data.getSlitInPage(0));
		assertTrue(spread.toString(), spread.toString().endsWith("[**]"));
		assertTrue(spread.hasDscFile() && spread.isTransformationIsNecessary());
		// The slits keep the image's coordinates, so the DSC-to-image transform is expected to
		// have a scale of 1.
		assertEquals(1.0, spread.getAffineTranformFromDscToImg().getScaleX(), 0);
	}
}
