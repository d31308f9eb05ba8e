package landevan.swingui;

import java.awt.event.MouseAdapter;

/**
 * The mouse listener a text pane can carry (GSHTMLEditorTextPane.setMouseListener); it gets the
 * pane's mouse and mouse motion events.
 */
public class EditorMouseListener extends MouseAdapter {
}
