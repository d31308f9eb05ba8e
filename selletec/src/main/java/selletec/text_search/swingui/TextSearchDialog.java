/*
 * Swing dialog for finding, or finding and replacing, text across spreads. The constructor lays
 * out the query fields, option boxes, a SetScopePanel and document-type radio buttons, and seeds
 * them from static fields that remember the last submitted settings. Search maps the chosen type
 * to a numeric code, runs SearchTextAction and opens a SearchResultViewer, or opens a
 * DictionaryDialog when the scope is the image dictionary. Replace passes the settings to
 * SearchAllDialogManager. Listeners on the scope panel and the type buttons keep the controls'
 * enabled states consistent with each other.
 */
package selletec.text_search.swingui;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import selletec.all_text_search.SearchAllDialogManager;
import selletec.dictionary.DictionaryDialog;
import selletec.logical.Preference;
import selletec.logical.Spread;
import selletec.spread_selection.ScopePanelAction;
import selletec.spread_selection.SetScopePanel;
import selletec.swingui.WorkspaceWindow;
import selletec.text_search.SearchTextAction;
import selletec.text_search.logical.SearchResult;

public class TextSearchDialog extends JDialog{
	private SetScopePanel scopePanel;
	private JRadioButton allType;
	private JRadioButton firstIDAT;
	private JRadioButton text;
	private JRadioButton secondIDAT;
	private JRadioButton thirdIDAT;
	private JTextField queryTextPane;
	private JTextField queryReplacePane;
	private JCheckBox caseSensitiveBox;
	private JCheckBox regularExpressionsBox;
	/**
	 * Holds the last text read from the Find field by either action.
	 */
	private String queryText = null;
	private JButton ok;
	private JButton replace;

	//following values are default;
	private static boolean allTypeSelected = true;
	/**
	 * These are static, so each new dialog reopens with the values from the last non-empty Search
	 * or Replace made outside the image-dictionary scope.
	 */
	private static boolean firstidatSelected = false;
	private static boolean textSelected = false;
	private static boolean secondidatSelected = false;
	private static boolean thirdidatSelected = false;
	private static String queryTextPaneText = null;
	private static String queryReplacePaneText = null;
	private static boolean caseSensitiveBoxSelected = false;
	private static boolean regularExpressionsBoxSelected = false;


	/**
	 * Swing's shared hidden frame becomes the owner, so the dialog is not tied to the workspace
	 * window.
	 */
	public TextSearchDialog(){
		super((JFrame) null, "Search Dialog");
		JPanel mainPanel = new JPanel();
		mainPanel.setLayout(new BorderLayout());
		this.add(mainPanel, BorderLayout.CENTER);

		JPanel queryTextPanel = new JPanel();
		queryTextPanel.setLayout(new BorderLayout());
		queryTextPanel.setBorder(new TitledBorder(""));
		this.queryTextPane = new JTextField();
		this.queryTextPane.setFont(new Font("default", Font.PLAIN, 20));
		this.queryTextPane.setText(this.queryTextPaneText);
		this.queryReplacePane = new JTextField();
		this.queryReplacePane.setFont(new Font("default", Font.PLAIN, 20));
		this.queryReplacePane.setText(this.queryReplacePaneText);
		// One constraints object is reused for all four cells, so values that are not reset carry
		// over; the label column keeps weight 0 and the field column takes all the extra width.
		GridBagConstraints c     = new GridBagConstraints();
		JPanel             findPanel = new JPanel(new GridBagLayout());
		c.gridheight     = 1;
		c.gridwidth      = 1;
		c.gridy          = 0;
		c.gridx          = 0;
		c.weightx        = 0;
		c.insets         = new Insets(2, 2, 2, 0);
		c.anchor         = GridBagConstraints.WEST;
		findPanel.add(new JLabel("Find:"), c);

		c.gridx = 1;
		c.weightx = 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		findPanel.add(this.queryTextPane, c);

		c.gridy = 1;
		c.gridx = 0;
		c.weightx = 0;
		c.insets = new Insets(2, 2, 2, 0);
		c.anchor = GridBagConstraints.WEST;
		findPanel.add(new JLabel("Replace With:"), c);

		c.gridx = 1;
		c.weightx = 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		findPanel.add(this.queryReplacePane, c);

		queryTextPanel.add(findPanel, BorderLayout.CENTER);

		Panel boxPanel = new Panel();
		boxPanel.setLayout(new BorderLayout());
		this.caseSensitiveBox = new JCheckBox("Case sensitive");
		this.regularExpressionsBox = new JCheckBox("Regular expressions");
		boxPanel.add(this.regularExpressionsBox, BorderLayout.NORTH);
		boxPanel.add(this.caseSensitiveBox, BorderLayout.SOUTH);
		queryTextPanel.add(boxPanel, BorderLayout.SOUTH);
		mainPanel.add(queryTextPanel, BorderLayout.NORTH);

		// Two equal columns: the scope panel on the left and the document types on the right.
		JPanel optionPanel = new JPanel(new GridLayout(1,2));
		mainPanel.add(optionPanel, BorderLayout.CENTER);

		//set Scope Panel
		this.scopePanel = new SetScopePanel(false);
		this.scopePanel.setScopePanelAction(new TextSearchDialogScopePanelAction());
		optionPanel.add(this.scopePanel);

		// With four rows fixed and five buttons added, GridLayout makes two columns.
		JPanel documentTypePanel = new JPanel(new GridLayout(4,1));
		documentTypePanel.setBorder(new TitledBorder("document type"));
		this.text = new JRadioButton("Text");
		this.text.setSelected(this.textSelected);
		this.firstIDAT = new JRadioButton(Preference.getInstance().getFirstIDATName());
		this.firstIDAT.setSelected(this.firstidatSelected);
		this.secondIDAT = new JRadioButton(Preference.getInstance().getSecondIDATName());
		this.secondIDAT.setSelected(this.secondidatSelected);
		this.thirdIDAT = new JRadioButton(Preference.getInstance().getThirdIDATName()
);
		this.thirdIDAT.setSelected(this.thirdidatSelected);
		this.allType = new JRadioButton("All Document Types");
		// On first use only allType is selected; later values come from buttons in one group, so
		// at most one of them is true.
		this.allType.setSelected(this.allTypeSelected);
		this.caseSensitiveBox.setSelected(this.caseSensitiveBoxSelected);
		this.regularExpressionsBox.setSelected(this.regularExpressionsBoxSelected);

		// The group makes the five types mutually exclusive, which the if-chains in both actions
		// rely on.
		ButtonGroup group2 = new ButtonGroup();
		group2.add(this.firstIDAT);
		group2.add(this.secondIDAT);
		group2.add(this.thirdIDAT);
		group2.add(this.text);
		group2.add(this.allType);

		// Every type change re-evaluates whether the scope panel is enabled.
		this.firstIDAT.addActionListener(new DocumentTypeSelectAction());
		this.secondIDAT.addActionListener(new DocumentTypeSelectAction());
		this.thirdIDAT.addActionListener(new DocumentTypeSelectAction());
		this.text.addActionListener(new DocumentTypeSelectAction());
		this.allType.addActionListener(new DocumentTypeSelectAction());

		documentTypePanel.add(this.firstIDAT);
		documentTypePanel.add(this.secondIDAT);
		documentTypePanel.add(this.thirdIDAT);
		documentTypePanel.add(this.text);
		documentTypePanel.add(this.allType);

		optionPanel.add(documentTypePanel);

		JPanel buttonPanel = new JPanel();
		this.ok = new JButton("Search");
		this.ok.addActionListener(new OKAction());
		buttonPanel.add(this.ok);
		this.replace = new JButton("Replace");
		this.replace.addActionListener(new ReplaceAction());
		buttonPanel.add(this.replace);

		// Runs the scope action once so the type buttons and Replace start in the state that
		// matches the restored scope; it must follow the creation of replace, which that action
		// touches.
		this.scopePanel.execScopePanelAction();
		this.getContentPane().add(mainPanel, BorderLayout.CENTER);
		this.getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		this.pack();
		// A null argument centers the dialog on the screen.
		this.setLocationRelativeTo(null);
	}

	/**
	 * Search button: an empty query only shows a message, and image-dictionary scopes go to a
	 * DictionaryDialog while this dialog stays open. Otherwise the settings are saved and the
	 * search runs, which disposes this dialog.
	 */
	private class OKAction implements ActionListener{
		/**
		 * Kept in the listener between clicks; if no type is selected it keeps its previous value,
		 * which is 0 at first.
		 */
		int documentType;
		public void actionPerformed(ActionEvent e){

			TextSearchDialog.this.queryText = queryTextPane.getText();
			if (TextSearchDialog.this.queryText.equals("")){
				JOptionPane.showMessageDialog(null, "type any text");
			}else if (scopePanel.isImageDictionary()){
				// The dictionary dialog is owned by the workspace window and gets the same regex
				// and case options; the document type is not used.
				DictionaryDialog dictionaryDialog = new DictionaryDialog(WorkspaceWindow.getInstance(), "Dictionary", false, 0);
				dictionaryDialog.search(queryText, regularExpressionsBox.isSelected(), caseSensitiveBox.isSelected());
				dictionaryDialog.setVisible(true);
			}else{
				queryTextPaneText = queryText;
				queryReplacePaneText = queryReplacePane.getText();
				firstidatSelected = firstIDAT.isSelected();
				thirdidatSelected = thirdIDAT.isSelected();
				secondidatSelected = secondIDAT.isSelected();
				allTypeSelected = allType.isSelected();
				textSelected = text.isSelected();
				caseSensitiveBoxSelected = caseSensitiveBox.isSelected();
				regularExpressionsBoxSelected = regularExpressionsBox.isSelected();
				// The codes match the cases of TextSearchEngine.execute: first 1, second 2, third
				// 3, all 4, text 5.
				if (firstIDAT.isSelected()){
					documentType = 1;
				}else if (thirdIDAT.isSelected()){
					documentType = 3;
				}else if (secondIDAT.isSelected()){
					documentType = 2;
				}else if (allType.isSelected()){
					documentType = 4;
				}else if (text.isSelected()){
					documentType = 5;
				}
				search(queryText, documentType, caseSensitiveBox.isSelected(), regularExpressionsBox.isSelected());
			}
		}
	}
	
	/**
	 * With the text type, code 5, TextSearchEngine.execute ignores the spread scope, so the scope
	 * panel is disabled for it.
	 */
	private class DocumentTypeSelectAction implements ActionListener{
		public void actionPerformed(ActionEvent e){
			if (text.isSelected()){
				scopePanel.setEnabled(false);
			}else{
				scopePanel.setEnabled(true);
			}
		}
	}


	/**
	 * Replace button: saves the settings as Search does, hands the query, replacement and flags to
	 * SearchAllDialogManager, calls findfirst with the type code, scope and spread selection, then
	 * disposes. The image-dictionary case does nothing, in line with Replace being disabled there.
	 */
	private class ReplaceAction implements ActionListener{
		int documentType;
		public void actionPerformed(ActionEvent e){

			TextSearchDialog.this.queryText = queryTextPane.getText();
			if (TextSearchDialog.this.queryText.equals("")){
				JOptionPane.showMessageDialog(null, "type any text");
			}else if (scopePanel.isImageDictionary()){
			}else{
				//to save current settings
				queryTextPaneText = queryText;
				queryReplacePaneText = queryReplacePane.getText();
				firstidatSelected = firstIDAT.isSelected();
				thirdidatSelected = thirdIDAT.isSelected();
				secondidatSelected = secondIDAT.isSelected();
				allTypeSelected = allType.isSelected();
				textSelected = text.isSelected();
				caseSensitiveBoxSelected = caseSensitiveBox.isSelected();
				regularExpressionsBoxSelected = regularExpressionsBox.isSelected();

				if (firstIDAT.isSelected()){
					documentType = 1;
				}else if (thirdIDAT.isSelected()){
					documentType = 3;
				}else if (secondIDAT.isSelected()){
					documentType = 2;
				}else if (allType.isSelected()){
					documentType = 4;
				}else if (text.isSelected()){
					documentType = 5;
				}
				SearchAllDialogManager.setting(queryText, queryReplacePaneText, regularExpressionsBoxSelected, caseSensitiveBoxSelected);
				// The scope stays ALL when none of the scope checks is true, and spreadSelection
				// stays empty unless spreads are selected.
				int scope = SetScopePanel.ALL;
				String spreadSelection = "";
				if (scopePanel.isAll()){
					scope = SetScopePanel.ALL;
				}else if (scopePanel.isCurrentDirectory()){
					scope = SetScopePanel.CURRENT_DIRECTORY;
				}else if (scopePanel.isSelectSpread()){
					scope = SetScopePanel.SELECTED_SPREADS;
					spreadSelection = scopePanel.getSelectedPage();
				}
				SearchAllDialogManager.findfirst(this.documentType, scope, spreadSelection);
				TextSearchDialog.this.dispose();
			}
		}
	}

	/**
	 * Copies the scope panel's spreads into a new list before building the action, so the search
	 * holds its own list of the same Spread objects.
	 */
	private void search(String queryText, int documentType, boolean isCaseSensitive, boolean isRegularExpressions){

		List<Spread> spreads = this.scopePanel.getSpreadsToSearch();
		ArrayList<Spread> spreadsToSearch = new ArrayList<Spread>();
		for (int i = 0; i < spreads.size(); i++){
			spreadsToSearch.add(spreads.get(i));
		}
		SearchTextAction searchAction = new SearchTextAction(queryText, spreadsToSearch, documentType, isCaseSensitive, isRegularExpressions );
		searchAction.execute();
		ArrayList<SearchResult> results 
			= (ArrayList<SearchResult>)searchAction.getResults();
		new SearchResultViewer(queryText, results).setVisible(true);
		this.dispose();
	}

	public void actionPerformed(ActionEvent e) {

	}

	/**
	 * Disables the type buttons and Replace for the image-dictionary scope, where Search ignores
	 * the document type and Replace has no action, and re-enables them for any other scope.
	 */
	class TextSearchDialogScopePanelAction implements ScopePanelAction{
		public void actionPerformed(SetScopePanel setScopePanel){
			if (setScopePanel.isImageDictionary()){
				allType.setEnabled(false);
				firstIDAT.setEnabled(false);
				text.setEnabled(false);
				secondIDAT.setEnabled(false);
				thirdIDAT.setEnabled(false);
				replace.setEnabled(false);
			}else{
				allType.setEnabled(true);
				firstIDAT.setEnabled(true);
				text.setEnabled(true);
				secondIDAT.setEnabled(true);
				thirdIDAT.setEnabled(true);
				replace.setEnabled(true);
			}
		}
	}
}
