package selletec.menu;

import javax.swing.JMenu;

// SKELETON: to be written (issue 3)
public class FileMenu extends JMenu {
	public FileMenu(String title) { super(title); }
}
