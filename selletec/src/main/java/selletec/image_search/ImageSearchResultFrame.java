/*
 * Shows the results in a list in the order the search returned them. A double click or the Open
 * button opens the selected one in a new editor on the result's spread, with the found rectangle,
 * mapped to image coordinates, marked on its image label.
 */
package selletec.image_search;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;

import selletec.smleditor.swingui.GSEditor;

/**
 * Lists the results of an image search (rank, score, spread); the chosen one opens in an editor
 * with the found rectangle shown.
 */
public class ImageSearchResultFrame extends JFrame {

	private JList<ExternalSearchEngineController.Result> list;

	public ImageSearchResultFrame(List<ExternalSearchEngineController.Result> results) {
		super("Image Search: " + results.size() + " results");
		list = new JList<ExternalSearchEngineController.Result>(results.toArray(new ExternalSearchEngineController.Result[0]));
		list.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2) {
					open();
				}
			}
		});
		JButton open = new JButton("Open");
		open.addActionListener(e -> open());
		getContentPane().add(new JScrollPane(list), BorderLayout.CENTER);
		getContentPane().add(open, BorderLayout.SOUTH);
		setSize(400, 300);
	}

	private void open() {
		ExternalSearchEngineController.Result result = list.getSelectedValue();
		// Nothing opens when no entry is selected, as when Open is pressed first.
		if (result == null) {
			return;
		}
		GSEditor editor = new GSEditor(result.getSpread());
		editor.getSpreadCanvas().getImageLabel().setFoundRectangle(result.getImageRectangle());
		editor.setVisible(true);
	}
}
