/*
 * Scans every spread of the workspace's root directory for regions whose view title matches a
 * pattern and lists them with thumbnails. Two list models are filled in step, so index i of icons
 * belongs to region i, and the cell renderer depends on that pairing. Each thumbnail is cropped
 * from the spread image at the region's rectangle and scaled down to fit imageSize.
 */
package selletec.dictionary;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.regex.Pattern;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JScrollPane;

import selletec.logical.Region;
import selletec.logical.Spread;
import selletec.logical.visitor.ShowResourceVisitor;
import selletec.swingui.WorkspaceWindow;
import selletec.util.ImageCropper;

/**
 * The image dictionary: the regions of the workspace's spreads whose title matches a query, each
 * with its image cut from the spread; a double-click opens the region.
 */
public class DictionaryDialog extends JDialog {
	private String title;
	private int imageSize;
	/**
	 * The list displays this model; icons holds the picture for the same index.
	 */
	DefaultListModel<Region> regions = new DefaultListModel<Region>();
	DefaultListModel<ImageIcon> icons = new DefaultListModel<ImageIcon>();

	/**
	 * @param imageSize the largest width and height of a region's image in the list, 0 for 96 pixels
	 */
	public DictionaryDialog(Frame owner, String title, boolean modal, int imageSize) {
		super(owner, title, modal);
		this.title = title;
		this.imageSize = (imageSize > 0) ? imageSize : 96;
		final JList<Region> list = new JList<Region>(regions);
		list.setCellRenderer(new DefaultListCellRenderer() {
			public Component getListCellRendererComponent(JList<?> l, Object value, int index, boolean selected, boolean focus) {
				Region region = (Region) value;
				// The row text is the region name with its spread in brackets, not the model
				// value's own string.
				super.getListCellRendererComponent(l, region.getName() + "  (" + region.getSpread() + ")", index, selected, focus);
				// Null when the spread had no image, which leaves the row without an icon.
				setIcon(icons.get(index));
				return this;
			}
		});
		list.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// Only a double-click with a selected row opens a region; single clicks just
				// select.
				if (e.getClickCount() == 2 && list.getSelectedValue() != null) {
					list.getSelectedValue().accept(new ShowResourceVisitor());
				}
			}
		});
		add(new JScrollPane(list));
		setSize(500, 600);
	}

	/**
	 * Lists the regions whose title contains query (or matches it as a regular expression).
	 */
	public void search(String query, boolean isRegularExpressions, boolean isCaseSensitive) {
		int flags = isCaseSensitive ? 0 : Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE;
		Pattern pattern = Pattern.compile(isRegularExpressions ? query : Pattern.quote(query), flags);
		// Both models are cleared together so the old icons never stay paired with new regions.
		regions.clear();
		icons.clear();
		for (Spread spread : WorkspaceWindow.getInstance().getRootDirectory().getSpreads()) {
			for (Region region : spread.getRegions()) {
				if (pattern.matcher(region.getView().getTitle()).find()) {
					// Icon and region are added one after the other, which keeps both models the
					// same length and aligned.
					icons.addElement(icon(spread.getImage(), region.getView().getRectangle()));
					regions.addElement(region);
				}
			}
		}
		setTitle(title + ": " + query + " (" + regions.size() + ")");
	}

	private ImageIcon icon(Image image, Rectangle rectangle) {
		if (image == null) {
			return null;
		}
		Image cropped = new ImageCropper(image, rectangle).crop();
		// The scale never exceeds 1, so small regions keep their size; e.g. a 300x150 region with
		// imageSize 96 gives scale 0.32 and a 96x48 icon.
		double scale = Math.min(1.0, (double) imageSize / Math.max(rectangle.width, rectangle.height));
		// A very thin region could otherwise scale to 0 pixels, which getScaledInstance does not
		// accept.
		int w = Math.max(1, (int) (rectangle.width * scale));
		int h = Math.max(1, (int) (rectangle.height * scale));
		return new ImageIcon(cropped.getScaledInstance(w, h, Image.SCALE_SMOOTH));
	}
}
