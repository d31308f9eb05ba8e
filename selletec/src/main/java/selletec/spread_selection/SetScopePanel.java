/*
 * Builds a panel of radio buttons that chooses which spreads a search covers, and turns that
 * choice into a list of spreads. The constructor stores a directory in static state: the parent of
 * the active window's spread, or else the tree's selected directory. getSpreads later reads it for
 * the Current Directory scope. The chosen scope and page text are also kept statically, so the
 * next panel starts with them. Each button click stores its scope and then tells the registered
 * ScopePanelAction.
 */
package selletec.spread_selection;

import java.awt.GridLayout;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import selletec.logical.Spread;
import selletec.logical.SpreadDirectory;
import selletec.swingui.AbstractGSWindow;
import selletec.swingui.WorkspaceWindow;

/**
 * The spreads a search runs over: all of the workspace, the current directory, the spreads named
 * by a page specification such as "1-3,5" (their page view indices), or the image dictionary.
 */
public class SetScopePanel extends JPanel {
	/**
	 * These scope values are also the indices into the buttons array.
	 */
	public static final int ALL = 0, CURRENT_DIRECTORY = 1, SELECTED_SPREADS = 2, IMAGE_DICTIONARY = 3;

	// the last choice, kept for the next panel
	private static int lastScope = ALL;
	private static String lastPage = "";
	// the directory of the window that was active when the last panel was made
	private static SpreadDirectory currentDirectory;

	private ScopePanelAction action;
	JRadioButton[] buttons = new JRadioButton[4];
	JTextField pageField = new JTextField(lastPage, 8);

	/**
	 * @param spreadsOnly true leaves out the Image Dictionary choice
	 */
	public SetScopePanel(boolean spreadsOnly) {
		super(new GridLayout(0, 1));
		setBorder(new TitledBorder("scope"));
		Window active = KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
		Spread spread = (active instanceof AbstractGSWindow) ? ((AbstractGSWindow) active).getSpread() : null;
		// The field is static, so each new panel overwrites it, and getSpreads uses the directory
		// of the panel made last.
		currentDirectory = (spread != null) ? spread.getSpreadDirParent() : WorkspaceWindow.getInstance().getSelectedDirectory();

		String[] names = {"All", "Current Directory", "Selected Spreads", "Image Dictionary"};
		ButtonGroup group = new ButtonGroup();
		for (int i = 0; i < buttons.length; i++) {
			final int scope = i;
			buttons[i] = new JRadioButton(names[i], i == lastScope);
			buttons[i].addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					lastScope = scope;
					execScopePanelAction();
				}
			});
			group.add(buttons[i]);
			// When spreadsOnly is true, the Image Dictionary button is still created and grouped
			// but not shown; the page field is added right after the Selected Spreads button.
			if (i < IMAGE_DICTIONARY || !spreadsOnly) {
				add(buttons[i]);
			}
			if (i == SELECTED_SPREADS) {
				add(pageField);
			}
		}
		// A remembered Image Dictionary choice would leave a hidden button selected, so All is
		// selected instead.
		if (spreadsOnly && lastScope == IMAGE_DICTIONARY) {
			buttons[ALL].setSelected(true);
		}
	}

	public void setScopePanelAction(ScopePanelAction action) {
		this.action = action;
	}

	public void execScopePanelAction() {
		if (action != null) {
			action.actionPerformed(this);
		}
	}

	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		for (JRadioButton button : buttons) {
			button.setEnabled(enabled);
		}
		pageField.setEnabled(enabled);
	}

	public List<Spread> getSpreadsToSearch() {
		// When Image Dictionary or All is selected, this falls through to ALL.
		return getSpreads(isCurrentDirectory() ? CURRENT_DIRECTORY : isSelectSpread() ? SELECTED_SPREADS : ALL, getSelectedPage());
	}

	/**
	 * The spreads of a scope (ALL, CURRENT_DIRECTORY or SELECTED_SPREADS, whose page specification
	 * is selection), in workspace order.
	 */
	public static List<Spread> getSpreads(int scope, String selection) {
		if (scope == CURRENT_DIRECTORY) {
			return (currentDirectory == null) ? new ArrayList<Spread>() : currentDirectory.getSpreads();
		}
		List<Spread> spreads = WorkspaceWindow.getInstance().getRootDirectory().getSpreads();
		if (scope != SELECTED_SPREADS) {
			return spreads;
		}
		List<Spread> selected = new ArrayList<Spread>();
		for (Spread spread : spreads) {
			// Each match is a page number or a range: "1-3,5" gives 1 to 3 and 5 to 5, so spreads
			// with page view index 2 or 5 are kept. A spread is added once, at its first matching
			// range. Text that matches nothing gives an empty list.
			Matcher m = Pattern.compile("(\\d+)\\s*(?:-\\s*(\\d+))?").matcher(selection);
			while (m.find()) {
				int from = Integer.parseInt(m.group(1));
				int to = (m.group(2) == null) ? from : Integer.parseInt(m.group(2));
				if (from <= spread.getPageViewIndex() && spread.getPageViewIndex() <= to) {
					selected.add(spread);
					break;
				}
			}
		}
		return selected;
	}

	public boolean isAll() {
		return buttons[ALL].isSelected();
	}

	public boolean isCurrentDirectory() {
		return buttons[CURRENT_DIRECTORY].isSelected();
	}

	public boolean isSelectSpread() {
		return buttons[SELECTED_SPREADS].isSelected();
	}

	public boolean isImageDictionary() {
		return buttons[IMAGE_DICTIONARY].isSelected();
	}

	public String getSelectedPage() {
		// Reading the page text also stores it as the next panel's starting text.
		lastPage = pageField.getText();
		return lastPage;
	}
}
