package selletec.text_search.swingui;

/**
 * The snippet shown for a hit: its text and where the hit lies in it.
 */
public class TextToShow {

	private String text;
	private int offset;
	private int length;

	/**
	 * offset and length mark the hit inside text; nothing here checks that they fall within it.
	 */
	public TextToShow(String text, int offset, int length) {
		this.text = text;
		this.offset = offset;
		this.length = length;
	}

	public String getText() {
		return text;
	}

	public int getOffset() {
		return offset;
	}

	public int getLength() {
		return length;
	}
}
