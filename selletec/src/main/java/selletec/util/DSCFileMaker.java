/*
 * Serializes a spread's line segments to XML with the JDK DOM and transformer APIs: a lineSegments
 * root carrying the image file name, one lineSegment element per segment and one point element per
 * point with x and y attributes. Any exception is printed with the spread's file name and reported
 * as false.
 */
package selletec.util;

import java.awt.geom.Point2D;
import java.io.File;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import selletec.logical.LineSegment;
import selletec.logical.Spread;

/**
 * Writes a spread's line segments as the XML file that XMLToLineConverter and DscCompile read.
 */
public class DSCFileMaker {

	/**
	 * Used only to name the spread in the error message.
	 */
	private Spread spread;

	public DSCFileMaker(Spread spread) {
		this.spread = spread;
	}

	/**
	 * Writes folderPath + name + ".xml" for the image name.extension; the folder is made when
	 * missing. Returns false when the file could not be written.
	 */
	public boolean saveLineSegments(List<LineSegment> lines, String folderPath, String name, String extension) {
		try {
			Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			Element root = document.createElement("lineSegments");
			// The attribute is name, a dot and extension, e.g. p01 and jpg give p01.jpg, while the
			// file itself is written as p01.xml.
			root.setAttribute("image", name + "." + extension);
			document.appendChild(root);
			for (LineSegment line : lines) {
				Element segment = document.createElement("lineSegment");
				for (Point2D p : line.getPoints()) {
					Element point = document.createElement("point");
					point.setAttribute("x", Double.toString(p.getX()));
					point.setAttribute("y", Double.toString(p.getY()));
					segment.appendChild(point);
				}
				root.appendChild(segment);
			}
			// folderPath is joined to the name with no separator added, so it must already end
			// with one.
			new File(folderPath).mkdirs();
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.transform(new DOMSource(document), new StreamResult(new File(folderPath + name + ".xml")));
			return true;
		} catch (Exception e) {
			System.err.println("Line segments of " + spread.getFileName() + " not saved: " + e);
			return false;
		}
	}
}
