package selletec.menu;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import selletec.image_search.ImageSearchAction;
import selletec.swingui.AbstractGSWindow;
import selletec.text_search.swingui.TextSearchDialog;

/**
 * Search menu: text search over the documents, and image search from the region selected on the
 * window's spread.
 */
public class SearchMenu extends JMenu {

	public SearchMenu(String title, AbstractGSWindow parent) {
		super(title);
		JMenuItem textSearch = new JMenuItem("Text Search");
		// Each click opens a new text search dialog.
		textSearch.addActionListener(e -> new TextSearchDialog().setVisible(true));
		add(textSearch);

		JMenuItem imageSearch = new JMenuItem("Image Search");
		// The image search is given the window this menu belongs to.
		imageSearch.addActionListener(new ImageSearchAction(parent));
		add(imageSearch);
	}
}
