package selletec.swingui.toolbar.action;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// SKELETON: to be written (issue 5)
public class PolygonalLineActionListener implements ActionListener {
	public void actionPerformed(ActionEvent e) {}
}
