/*
 * Builds and validates a settings window for the folders and files the program reads: GS files,
 * images, an optional DSC folder, a default GS file and an RW background image. The constructor
 * fills each text field from Preference and gives each field a "Select ..." button with its own
 * action, which can write a chosen path back through the setter methods of the shared instance.
 * ok() checks every field against the path grammar and reports errors and warnings in one dialog.
 * Only when there are no errors does it write all five values to Preference and close the window;
 * cancel() closes without saving.
 */
package selletec.menu;

import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import selletec.SmartGS;
import selletec.logical.Preference;
import selletec.menu.action.SetCurrentDirectoryAction;
import selletec.menu.action.SetDscFolderPathAction;
import selletec.menu.action.SetImageFolderPathAction;
import selletec.menu.action.SetRWBackgroundFilePathAction;
import selletec.swingui.ButtonFrame;
import selletec.util.GSImageFileUtils;
import selletec.util.GSPathStringGrammarChecker;

/**
 * Window for setting the data directories and files:
 * GS files folder, images folder, DSC folder (optional),
 * default GS file and RW background file.
 *
 */
public class DirectorySettingWindow extends ButtonFrame implements ActionListener {
	//panels

	//panel holding all setting panels
	private JPanel directorySettingPanel;

	//main text fields
	private JTextField selletecTextField = new JTextField(20);

	//sub text fields
	private JPanel gsFolderPanel;
	private JTextField gsTextField;

	private JPanel imageFolderPanel;
	private JTextField imageTextField;

	/**
	 * Stays null when SmartGS.isDscFolderSetting() is false; ok() then falls back to the images
	 * field.
	 */
	private JPanel dscFolderPanel;
	private JTextField dscTextField;
	
	private JPanel defaultGsFilePanel;
	private JTextField defaultGsFileTextField;
	
	private JPanel RWBackgroundFilePanel;
	private JTextField RWBackgroundFileTextField;

	/**
	 * For singleton pattern.
	 */
	private static DirectorySettingWindow singleton = new DirectorySettingWindow();

	/**
	 * Singleton pattern method.
	 * @return singleton instance
	 */
	public static DirectorySettingWindow getInstance() {
		// The instance is created once when the class loads, so its fields hold the Preference
		// values read at that moment; SetDefaultGsFileAction writes its chosen path into this
		// instance.
		return singleton;
	}


	/**
	 * Default construcotr.
	 */
	public DirectorySettingWindow() {
		super("Data Directories & Files Setting");
		//layout
		setAlwaysOnTop(true);
		setResizable(false);

		//ready panels and compnents for gs
		if(SmartGS.isDscFolderSetting()) {
			//ready for sub fields
			directorySettingPanel = new JPanel(new GridLayout(5, 1));
		}else {
			// One grid row per setting panel: five with the DSC panel and four without, matching
			// the number of panels added at the end of the constructor.
			directorySettingPanel = new JPanel(new GridLayout(4, 1));
		}
		//ready for gs file text field
		gsFolderPanel = new JPanel(new FlowLayout());
		gsFolderPanel.setBorder(new TitledBorder("GS Files"));
		gsTextField = new JTextField(20);
		// Fields start with the stored Preference values; editing them changes nothing stored
		// until ok() succeeds.
		gsTextField.setText(Preference.getInstance().getGsFolderPathString());
		JButton gsReferenceButton = new JButton("Select ...");
		SetCurrentDirectoryAction gsAction = new SetCurrentDirectoryAction();
		gsReferenceButton.addActionListener(gsAction);
		gsFolderPanel.add(gsTextField);
		gsFolderPanel.add(gsReferenceButton);

		//ready for image file text field
		imageFolderPanel = new JPanel(new FlowLayout());
		imageFolderPanel.setBorder(new TitledBorder("Images"));
		imageTextField = new JTextField(20);
		imageTextField.setText(Preference.getInstance().getImageFolderPathString());
		JButton imageReferenceButton = new JButton("Select ...");
		SetImageFolderPathAction imageAction = new SetImageFolderPathAction();
		imageReferenceButton.addActionListener(imageAction);
		imageFolderPanel.add(imageTextField);
		imageFolderPanel.add(imageReferenceButton);

		// This check must give the same answer as the grid-size check and the panel-adding check
		// below, otherwise the row count and the added panels would not match.
		if(SmartGS.isDscFolderSetting()) {
			//ready for DSC folder text field
			dscFolderPanel = new JPanel(new FlowLayout());
			dscFolderPanel.setBorder(new TitledBorder("DSC Folder"));
			dscTextField = new JTextField(20);
			dscTextField.setText(Preference.getInstance().getDscFolderPathString());
			JButton dscReferenceButton = new JButton("Select ...");
			SetDscFolderPathAction dscAction = new SetDscFolderPathAction();
			dscReferenceButton.addActionListener(dscAction);
			dscFolderPanel.add(dscTextField);
			dscFolderPanel.add(dscReferenceButton);
		}
		
		//ready for Default GS File text field
		defaultGsFilePanel = new JPanel(new FlowLayout());
		defaultGsFilePanel.setBorder(new TitledBorder("Default GS File"));
		defaultGsFileTextField = new JTextField(20);
		defaultGsFileTextField.setText(Preference.getInstance().getDefaultGsFilePathString());
		JButton defaultGsFileReferenceButton = new JButton("Select ...");
		SetDefaultGsFileAction defaultGsFileAction = new SetDefaultGsFileAction();
		defaultGsFileReferenceButton.addActionListener(defaultGsFileAction);
		defaultGsFilePanel.add(defaultGsFileTextField);
		defaultGsFilePanel.add(defaultGsFileReferenceButton);
		
		//ready for RW Background File text field
		RWBackgroundFilePanel = new JPanel(new FlowLayout());
		RWBackgroundFilePanel.setBorder(new TitledBorder("RW Background File"));
		RWBackgroundFileTextField = new JTextField(20);
		RWBackgroundFileTextField.setText(Preference.getInstance().getRWBackgroundFilePathString());
		JButton RWBackgroundFileReferenceButton = new JButton("Select ...");
		SetRWBackgroundFilePathAction RWBackgroundFileAction = new SetRWBackgroundFilePathAction();
		RWBackgroundFileReferenceButton.addActionListener(RWBackgroundFileAction);
		RWBackgroundFilePanel.add(RWBackgroundFileTextField);
		RWBackgroundFilePanel.add(RWBackgroundFileReferenceButton);

		//add sub panels on directorySettingPanel
		directorySettingPanel.add(gsFolderPanel);
		directorySettingPanel.add(imageFolderPanel);
		if(SmartGS.isDscFolderSetting()) {
			directorySettingPanel.add(dscFolderPanel);		
		}
		directorySettingPanel.add(defaultGsFilePanel);
		directorySettingPanel.add(RWBackgroundFilePanel);

		//setting layout
		getContentPane().add(directorySettingPanel, "Center");

		// pack sizes the frame to its panels' preferred sizes, and setResizable(false) keeps that
		// size.
		this.pack();
	}

	/**
	 * Sets the combined path and derives the gs and images paths from it.
	 * @param path
	 */
	public void setSelletecTextField(String path) {
		// Stores the base path, then appends gs/ and images/ to it, adding a slash first if one is
		// missing; for example "/data" yields "/data/gs/" and "/data/images/". Only a forward
		// slash is checked, so a base ending in a backslash still gets "/" appended, and a null
		// path fails at endsWith.
		selletecTextField.setText(path);
		if(!path.endsWith("/")) {
			path = path + "/";
		}
		setGsTextField(path + "gs/");
		setImageTextField(path + "images/");
	}
	
	/**
	 * These setters only change what the window shows; nothing reaches Preference until ok()
	 * passes.
	 */
	public void setGsTextField(String path) {
		gsTextField.setText(path);
	}

	public void setImageTextField(String path) {
		imageTextField.setText(path);
	}

	/**
	 * Only usable when the DSC panel exists; otherwise dscTextField is null unless ok() has
	 * already pointed it at the images field.
	 */
	public void setDscTextField(String path) {
		dscTextField.setText(path);
	}
	
	public void setDefaultGsFileField(String path) {
		defaultGsFileTextField.setText(path);
	}
	
	public void setRWBackgroundFileField(String path) {
		RWBackgroundFileTextField.setText(path);
	}

	@Override
	public void ok() {
		boolean gsFilesCondition = false;
		boolean imagesCondtion = false;
		boolean dscCondtion = false;
		boolean defaultGsFileCondition = false;
		boolean rWBackgroundFileCondition = false;
		String gsFilesPathString = gsTextField.getText();
		String imagesPathString = imageTextField.getText();
		// Without a DSC panel the images field is used instead, so the images path is checked and
		// saved as the DSC path too; from here on dscTextField refers to the images field.
		if(dscTextField == null) {
			dscTextField = imageTextField;
		}
		String dscPathString = dscTextField.getText();
		String defaultGsFilePathString = defaultGsFileTextField.getText();
		String rWBackgroundFilePathString = RWBackgroundFileTextField.getText();

		// Every field must match the path grammar, except that the default GS file may be left
		// empty.
		gsFilesCondition = GSPathStringGrammarChecker.isGsPath(gsFilesPathString);
		imagesCondtion = GSPathStringGrammarChecker.isGsPath(imagesPathString);
		dscCondtion = GSPathStringGrammarChecker.isGsPath(dscPathString);
		defaultGsFileCondition = GSPathStringGrammarChecker.isGsPath(defaultGsFilePathString) || defaultGsFilePathString.equals("");
		rWBackgroundFileCondition = GSPathStringGrammarChecker.isGsPath(rWBackgroundFilePathString);

		// Errors block saving; warnings are only appended to whichever message is shown
		// afterwards.
		String errorMessage = "";
		String warningMessage = "";

		//path format
		if(!gsFilesCondition) {
			errorMessage += "GS Files Path Error: not fit to the GS file path grammar.\n";
		}else {
			// Separator warnings are checked only for paths that passed the grammar check, so a
			// failing path yields one error line and no warnings.
			if(GSPathStringGrammarChecker.confusingSeparators(gsFilesPathString)) {
				warningMessage += "GS Files Path Warnig: both of \\ and / present.\n";
			}
			// Folder paths are expected to end with a separator, but a missing one only gives a
			// warning; the two file paths below skip this check.
			if(!GSPathStringGrammarChecker.endsWithSeparator(gsFilesPathString)) {
				warningMessage += "GS Files Path Warnig: it ends not with a separator.\n";
			}
		}
		if(!imagesCondtion) {
			errorMessage += "Images Path Error: not fit to the GS file path grammar.\n";
		}else {
			if(GSPathStringGrammarChecker.confusingSeparators(imagesPathString)) {
				warningMessage += "Images Path Warnig: both of \\ and / present.\n";
			}
			if(!GSPathStringGrammarChecker.endsWithSeparator(imagesPathString)) {
				warningMessage += "Images Path Warnig: it ends not with a separator.\n";
			}
		}
		if(!dscCondtion) {
			errorMessage += "DSC Folder Path Error: not fit to the GS file path grammar.\n";
		}else {
			if(GSPathStringGrammarChecker.confusingSeparators(dscPathString)) {
				warningMessage += "DSC Folder Path Warnig: both of \\ and / present.\n";
			}
			if(!GSPathStringGrammarChecker.endsWithSeparator(dscPathString)) {
				warningMessage += "DSC Folder Path Warnig: it ends not with a separator.\n";
			}
		}
		if(!defaultGsFileCondition) {
			errorMessage += "Default GS File Path Error: not fit to the GS file path grammar.\n";
		}else {
			if(GSPathStringGrammarChecker.confusingSeparators(defaultGsFilePathString)) {
				warningMessage += "Default GS File Path Warnig: both of \\ and / present.\n";
			}
		}
		// The extension rule is case-sensitive: "a.gs" and "a.gsx" pass, "a.GS" does not; an empty
		// path skips the rule.
		if(!(defaultGsFilePathString.endsWith(".gs") || defaultGsFilePathString.endsWith(".gsx")) && !defaultGsFilePathString.equals("")) {
			errorMessage += "Default GS File Name Error: must ends with \".gs\" or \".gsx\".\n";
		}
		if(!rWBackgroundFileCondition) {
			errorMessage += "RW Backgroundfile Path Error: not fit to the GS file path grammar.\n";
		}else {
			if(GSPathStringGrammarChecker.confusingSeparators(rWBackgroundFilePathString)) {
				warningMessage += "RW Backgroundfile Path Warnig: both of \\ and / present.\n";
			}
		}
		// Unlike the default GS file, no empty-string exception applies here: the path must pass
		// both the grammar check and GSImageFileUtils.isAcceptable.
		if(!GSImageFileUtils.isAcceptable(rWBackgroundFilePathString)) {
			errorMessage += "RW Backgroundfile Name Error: must ends with one of " + GSImageFileUtils.getDescription() + ".\n";
		}
		
		//error check
		if(!errorMessage.isEmpty()) {
			// On any error the dialog lists the errors followed by the warnings and returns with
			// the window still open and Preference untouched, so the user can correct the fields.
			JOptionPane.showMessageDialog(null, errorMessage + warningMessage,
					"message", JOptionPane.INFORMATION_MESSAGE);
			return;
		}

		// All five values are written only after every check passes, so this method never stores a
		// partial set.
		Preference.getInstance().setGsFolderPathString(gsFilesPathString);
		Preference.getInstance().setImageFolderPathString(imagesPathString);
		Preference.getInstance().setDscFolderPathString(dscPathString);
		Preference.getInstance().setDefaultGsFilePath(defaultGsFilePathString);
		Preference.getInstance().setRWBackgroundFilePathString(rWBackgroundFilePathString);

		// Tells the user the new paths take effect only after a restart, and appends any remaining
		// warnings.
		JOptionPane.showMessageDialog(null, "Pathes are set.\n" +
				"Reboot SMAR-GS to validate path settings.\n" +
				warningMessage,
				"message", JOptionPane.INFORMATION_MESSAGE);


		this.dispose();

	}

	@Override
	public void cancel() {
		// Closes without touching Preference; the text fields keep whatever was typed.
		this.dispose();
	}

	/**
	 * Creating this exception itself shows a warning confirm dialog, lowering the shared window's
	 * always-on-top flag while the dialog is open and raising it again afterwards.
	 */
	class GsFileNameFormatException extends Exception {
		public GsFileNameFormatException() {
			DirectorySettingWindow.singleton.setAlwaysOnTop(false);
			JOptionPane.showConfirmDialog(null,
					"GsFile must has extension \".gs or .gsx\"","error",
					JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
			DirectorySettingWindow.singleton.setAlwaysOnTop(true);
		}
	}

	/**
	 * Same pattern as GsFileNameFormatException, with a message saying the background must be an
	 * image file.
	 */
	class RWBackgroundNameFormatException extends Exception {
		public RWBackgroundNameFormatException() {
			DirectorySettingWindow.singleton.setAlwaysOnTop(false);
			JOptionPane.showConfirmDialog(null,
					"RWBackground must be image file","error",
					JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
			DirectorySettingWindow.singleton.setAlwaysOnTop(true);
		}
	}
}
