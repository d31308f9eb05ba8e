/*
 * Lists a snapshot of the basket's resources, taken when the frame is built. A double-click hands
 * the selected entry to a new ShowResourceVisitor, which chooses how to show it by its kind.
 */
package selletec.menu.action;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;

import selletec.logical.GSResource;
import selletec.logical.ResourceBasket;
import selletec.logical.visitor.ShowResourceVisitor;

/**
 * A small window listing the resources of a basket; a double-click shows one.
 */
public class ResourceListSelectionFrame extends JFrame {

	public ResourceListSelectionFrame(ResourceBasket basket) {
		super(basket.getName());
		// An array copy, so resources added to the basket later do not appear in this list.
		JList<GSResource> list = new JList<GSResource>(basket.getResources().toArray(new GSResource[0]));
		list.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// The null check skips a double-click made while nothing is selected.
				if (e.getClickCount() == 2 && list.getSelectedValue() != null) {
					list.getSelectedValue().accept(new ShowResourceVisitor());
				}
			}
		});
		getContentPane().add(new JScrollPane(list));
		// Closing disposes of this frame rather than hiding it or ending the program.
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	}

	public void showResourceSelectionFrame() {
		setSize(300, 400);
		setVisible(true);
	}
}
