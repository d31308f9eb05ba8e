/*
 * One item, Data Directories, which makes the setting window's shared instance visible each time
 * it is chosen.
 */
package selletec.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import selletec.swingui.AbstractGSWindow;

/**
 * Preference menu: the data directories setting window.
 */
public class PreferenceMenu extends JMenu {

	public PreferenceMenu(String title, AbstractGSWindow parent) {
		super(title);
		JMenuItem dataDirectories = new JMenuItem("Data Directories");
		dataDirectories.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The same window is reused, so choosing the item again brings back that window
				// rather than opening a new one.
				DirectorySettingWindow.getInstance().setVisible(true);
			}
		});
		add(dataDirectories);
	}
}
