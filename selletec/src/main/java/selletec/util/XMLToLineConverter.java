/*
 * Parses the line segment XML with the JDK DOM parser into LineSegment objects, one per
 * lineSegment element with its point elements added in document order. Errors are printed with the
 * spread's file name instead of thrown.
 */
package selletec.util;

import java.awt.geom.Point2D;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import selletec.logical.LineSegment;
import selletec.logical.Spread;

/**
 * Reads the line segments file that DSCFileMaker writes:
 * &lt;lineSegments image="p01.jpg"&gt;&lt;lineSegment&gt;&lt;point x="10.0" y="20.0"/&gt;...
 */
public class XMLToLineConverter {

	private Spread spread;

	public XMLToLineConverter(Spread spread) {
		this.spread = spread;
	}

	/**
	 * An unreadable file gives the lines read so far, at worst none.
	 */
	public List<LineSegment> getLines(File file) {
		List<LineSegment> lines = new ArrayList<LineSegment>();
		try {
			Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getDocumentElement();
			// getElementsByTagName searches all descendants, so lineSegment elements nested deeper
			// than the root's children are read too.
			NodeList segments = root.getElementsByTagName("lineSegment");
			for (int i = 0; i < segments.getLength(); i++) {
				LineSegment line = new LineSegment();
				NodeList points = ((Element) segments.item(i)).getElementsByTagName("point");
				for (int j = 0; j < points.getLength(); j++) {
					Element point = (Element) points.item(j);
					// A missing x or y attribute makes parseDouble throw, which ends the whole
					// read here; the segment being built is not added, since lines.add comes after
					// its points.
					line.addPoint(new Point2D.Double(Double.parseDouble(point.getAttribute("x")), Double.parseDouble(point.getAttribute("y"))));
				}
				lines.add(line);
			}
		} catch (Exception e) {
			System.err.println("Line segments of " + spread.getFileName() + " not read: " + e);
		}
		return lines;
	}
}
