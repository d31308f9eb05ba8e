// Stand-in for the external DSC tool DscCompile, not the real program.
package dsc;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * DscCompile image.bmp lines.xml out.dsc out-lines.xml: cuts slits of 8 x 32 px centred on each
 * line segment, stepping along x, and writes per slit the mean darkness of its 8 horizontal bands
 * (DSC 5002, one page). The slits keep the image's coordinates, so out-lines.xml holds the same
 * line segments.
 */
public class DscCompile {

	static final int SLIT_W = 8, SLIT_H = 32, BANDS = 8;

	public static void main(String[] args) {
		try {
			run(args);
		} catch (Exception e) {
			System.err.println("DscCompile: " + e.getMessage());
			System.exit(1);
		}
	}

	public static void run(String[] args) throws Exception {
		if (args.length != 4) {
			throw new IllegalArgumentException("usage: DscCompile <image.bmp> <lines.xml> <out.dsc> <out-lines.xml>");
		}
		BufferedImage image = ImageIO.read(new File(args[0]));
		if (image == null) {
			throw new IOException(args[0] + ": not a readable image");
		}
		Document lines = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(args[1]));
		if (!lines.getDocumentElement().getTagName().equals("lineSegments")) {
			throw new IOException(args[1] + ": no lineSegments element");
		}
		StringBuilder slits = new StringBuilder();
		int count = 0;
		NodeList segments = lines.getElementsByTagName("lineSegment");
		for (int s = 0; s < segments.getLength(); s++) {
			NodeList points = ((Element) segments.item(s)).getElementsByTagName("point");
			double x = points.getLength() > 0 ? coord(points.item(0), "x") : 0;
			for (int p = 1; p < points.getLength(); p++) {
				double x0 = coord(points.item(p - 1), "x"), y0 = coord(points.item(p - 1), "y");
				double x1 = coord(points.item(p), "x"), y1 = coord(points.item(p), "y");
				for (; x + SLIT_W <= x1; x += SLIT_W) {
					double centre = y0 + (y1 - y0) * (x + SLIT_W / 2.0 - x0) / (x1 - x0);
					int left = (int) Math.round(x), top = (int) Math.round(centre - SLIT_H / 2.0);
					slits.append(left + " " + top + " " + SLIT_W + " " + SLIT_H);
					for (int b = 0; b < BANDS; b++) {
						slits.append(" " + darkness(image, left, top + b * SLIT_H / BANDS, SLIT_H / BANDS));
					}
					slits.append('\n');
					count++;
				}
			}
		}
		try (PrintWriter out = new PrintWriter(args[2])) {
			out.print("DSC 5002\n" + count + " " + BANDS + "\n" + slits);
		}
		TransformerFactory.newInstance().newTransformer().transform(new DOMSource(lines),
				new StreamResult(new File(args[3])));
	}

	private static double coord(org.w3c.dom.Node point, String name) {
		return Double.parseDouble(((Element) point).getAttribute(name));
	}

	/** Mean darkness (0 white, 1 black) of a band; pixels outside the image count as white. */
	private static double darkness(BufferedImage image, int left, int top, int height) {
		double sum = 0;
		for (int y = top; y < top + height; y++) {
			for (int x = left; x < left + SLIT_W; x++) {
				if (x >= 0 && y >= 0 && x < image.getWidth() && y < image.getHeight()) {
					int rgb = image.getRGB(x, y);
					int grey = (((rgb >> 16) & 255) + ((rgb >> 8) & 255) + (rgb & 255)) / 3;
					sum += 1 - grey / 255.0;
				}
			}
		}
		return sum / (height * SLIT_W);
	}
}
