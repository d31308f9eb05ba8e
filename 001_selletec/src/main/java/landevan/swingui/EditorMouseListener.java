package landevan.swingui;

import java.awt.event.MouseAdapter;

// SKELETON: to be written (issue 3)
public class EditorMouseListener extends MouseAdapter {
}
