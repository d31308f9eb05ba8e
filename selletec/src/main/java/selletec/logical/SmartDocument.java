package selletec.logical;

import java.util.ArrayList;
import java.util.List;

/**
 * A text document: its source (HTML whose linked parts are elements with an id) and the text
 * segments that name those elements.
 */
public abstract class SmartDocument extends GSResource {

	protected String source = "";
	protected List<TextSegment> segments = new ArrayList<TextSegment>();

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public List<TextSegment> getSegments() {
		return segments;
	}

	public void addTextSegment(TextSegment segment) {
		segments.add(segment);
	}

	public TextSegment getTextSegmentByURI(String uri) {
		for (TextSegment segment : segments) {
			// Every segment must have a non-null URI.
			if (segment.getURI().equals(uri)) {
				return segment;
			}
		}
		return null;
	}

	public TextSegment getSegmentByID(Integer id) {
		for (TextSegment segment : segments) {
			// Unboxes id, so a null id throws NullPointerException.
			if (segment.getId() == id.intValue()) {
				return segment;
			}
		}
		return null;
	}

	public void removeTextSegment(Integer id) {
		// If no segment has the id, remove(null) removes nothing.
		segments.remove(getSegmentByID(id));
	}
}
