package landevan.swingui;

/**
 * A text pane the Edit menu copies from and pastes into.
 */
public interface EditorTextPane {
	public void copy();
	/**
	 * When false, or when no HTML is offered, the pane pastes through its paste listener.
	 */
	public void paste(boolean allowHtml);
}
