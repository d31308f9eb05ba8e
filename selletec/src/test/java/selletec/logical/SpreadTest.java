/*
 * Checks that a Spread built from its image file reads the line segments in the image and dsc
 * folders into a pair of affine transforms. It also checks that the spread labels itself by index,
 * finds its own resources by URI and loads a BMP page's size and image. settings points both
 * folders at one temporary folder and writes one segment for p01 there and one in its dsc
 * subfolder.
 */
package selletec.logical;

import static org.junit.Assert.*;

import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.junit.BeforeClass;
import org.junit.Test;

import selletec.logical.region.PolygonRegion;

public class SpreadTest {

	private static File images;

	private static void write(File file, String points) throws Exception {
		file.getParentFile().mkdirs();
		Files.writeString(file.toPath(), "<lineSegments image=\"p01.jpg\"><lineSegment>" + points + "</lineSegment></lineSegments>");
	}

	@BeforeClass
	public static void settings() throws Exception {
		images = Files.createTempDirectory("spread").toFile();
		try (FileWriter out = new FileWriter("preference.properties")) {
			out.write("imageFolderPath=" + images + "/\ndscFolderPath=" + images + "/\n");
		}
		write(new File(images, "p01.xml"), "<point x=\"30\" y=\"5\"/><point x=\"50\" y=\"5\"/>");
		write(new File(images, "dsc/p01.xml"), "<point x=\"10\" y=\"0\"/><point x=\"20\" y=\"0\"/>");
	}

	@Test
	public void transformationLabelsAndResources() {
		// The page index is static, so it is reset first to make this spread index 0 and the
		// maximum 1.
		Spread.resetIndex();
		Spread spread = new Spread(new SpreadDirectory(images), new File(images, "p01.jpg"));
		assertTrue(spread.isTransformationIsNecessary());
		// The dsc segment runs from x 10 to 20 and the image one from 30 to 50. So the scale is 20
		// / 10 = 2, the x shift 30 - 2 * 10 = 10 and the y shift 5 - 0 = 5.
		assertEquals(Arrays.asList(2.0, 10.0, 5.0), Arrays.asList(spread.getAffineTranformFromDscToImg().getScaleX(),
				spread.getAffineTranformFromDscToImg().getTranslateX(), spread.getAffineTranformFromDscToImg().getTranslateY()));
		// The inverse takes the image end point (50, 5) back to the dsc end point (20, 0).
		assertEquals(new Point2D.Double(20, 0), spread.getAffineTranformFromImgToDsc().transform(new Point2D.Double(50, 5), null));
		assertEquals("0: p01  [**]", spread.toString());
		assertEquals(1, (int) Spread.getCurrentMaxPageIndex());

		TextSegment segment = new TextSegment(spread.getSecondIDAT(), 3, "span");
		spread.getSecondIDAT().addTextSegment(segment);
		Region region = new PolygonRegion(spread, Arrays.asList(new Point2D.Double(0, 0), new Point2D.Double(9, 9), new Point2D.Double(0, 9)));
		spread.addRegion(region);
		// getResource resolves the URI of the spread itself, of an IDAT, of a text segment and of
		// a region.
		assertSame(spread, spread.getResource(spread.getURI()));
		assertSame(spread.getThirdIDAT(), spread.getResource(spread.getThirdIDAT().getURI()));
		assertSame(segment, spread.getResource(segment.getURI()));
		assertSame(spread.getSecondIDAT(), spread.getIDATByTextSegmentURI(segment.getURI()));
		assertSame(region, spread.getResource(region.getURI()));
	}

	@Test
	public void bmpPageLoadsItsImage() throws Exception {
		File bmp = new File(images, "p02.bmp");
		ImageIO.write(new BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB), "bmp", bmp);
		Spread spread = new Spread(new SpreadDirectory(images), bmp);
		assertEquals(Arrays.asList(80, 60), Arrays.asList(spread.getWidth(), spread.getHeight()));
		assertNotNull(spread.getImage());
	}
}
