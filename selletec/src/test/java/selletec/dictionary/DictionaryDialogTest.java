/*
 * Checks DictionaryDialog's region search on a workspace made in a temporary folder with one blank
 * 300 x 200 image; workspace writes preference.properties to point at it before any test. Two
 * regions titled Kanji-12 and Kanji are added, and a regex search must find only the first and
 * give it a scaled icon.
 */
package selletec.dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import selletec.logical.Region;
import selletec.logical.Spread;
import selletec.logical.region.PolygonRegion;
import selletec.swingui.WorkspaceWindow;

public class DictionaryDialogTest {
	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();

	@BeforeClass
	public static void workspace() throws Exception {
		File images = tmp.newFolder("images");
		ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "png", new File(images, "p0.png"));
		String dir = images.getAbsolutePath() + "/";
		Files.writeString(Paths.get("preference.properties"), "imageFolderPath=" + dir + "\ndscFolderPath=" + dir + "\n");
	}

	private static Region region(Spread spread, String title, double x, double y) {
		// A triangle 40 wide and 200 high, so its bounds are 40 x 200.
		Region region = new PolygonRegion(spread, Arrays.<Point2D>asList(new Point2D.Double(x, y), new Point2D.Double(x + 40, y), new Point2D.Double(x + 40, y + 200)));
		region.getView().setTitle(title);
		spread.addRegion(region);
		return region;
	}

	@Test
	public void findsARegionByATitleRegexWithItsImage() {
		Spread spread = WorkspaceWindow.getInstance().getRootDirectory().getSpreads().get(0);
		Region kanji = region(spread, "Kanji-12", 10, 0);
		region(spread, "Kanji", 60, 0);
		DictionaryDialog dialog = new DictionaryDialog(WorkspaceWindow.getInstance(), "Dictionary", false, 0);
		// The lower-case pattern must still find Kanji-12, while the plain Kanji lacks the dash
		// and digits.
		dialog.search("kanji-\\d+", true, false);
		assertEquals(1, dialog.regions.size());
		assertSame(kanji, dialog.regions.get(0));
		// scaled down to 96 pixels high
		assertEquals(96, dialog.icons.get(0).getIconHeight());
		// 200 high scaled to 96 is a factor of 0.48, so 40 wide becomes 19.2, kept as 19.
		assertEquals(19, dialog.icons.get(0).getIconWidth());
	}
}
