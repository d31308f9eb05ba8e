/*
 * Drives DirectorySettingWindow: choosing paths with its Select buttons, setting the data folder,
 * pressing OK and reading back what was saved to the preference file, plus the path checks that OK
 * relies on. Dialogs are modal, so clicks that open them run later on the event thread. Meanwhile
 * the test thread polls for the showing dialog, acts on it and waits on a latch for the click to
 * return. The preference file is copied before the class and written back after it, since each OK
 * here can overwrite it.
 */
package selletec.menu;

import static org.junit.Assert.*;
import static selletec.util.GSPathStringGrammarChecker.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import selletec.logical.Preference;
import selletec.util.CanonicalPathString;
import selletec.util.GSImageFileUtils;

public class DirectorySettingWindowTest {

	private static final File FILE = new File(Preference.FILE_NAME);
	private static byte[] shipped;

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@BeforeClass
	public static void keep() throws Exception {
		shipped = Files.readAllBytes(FILE.toPath());
	}

	@AfterClass
	public static void restore() throws Exception {
		Files.write(FILE.toPath(), shipped);
	}

	@Test
	public void okSavesThePathsChosenWithTheSelectButtons() throws Exception {
		File[] chosen = { tmp.newFolder("gs"), tmp.newFolder("images"), tmp.newFile("ws.gs"), tmp.newFile("bg.png") };
		// Buttons are collected depth first in component order, which must match the order of the
		// chosen files.
		List<JButton> buttons = selectButtons(DirectorySettingWindow.getInstance().getContentPane(), new ArrayList<>());
		assertEquals(4, buttons.size()); // no DSC row without -dsc
		for (int i = 0; i < 4; i++) {
			JButton button = buttons.get(i);
			CountDownLatch done = new CountDownLatch(1);
			// invokeLater keeps the test thread free while the modal chooser blocks the event
			// thread.
			SwingUtilities.invokeLater(() -> { button.doClick(); done.countDown(); });
			JFileChooser chooser = (JFileChooser) showing(JFileChooser.class);
			File file = chosen[i];
			SwingUtilities.invokeAndWait(() -> { chooser.setSelectedFile(file); chooser.approveSelection(); });
			done.await();
		}
		assertTrue(ok().startsWith("Pathes are set."));
		Properties saved = saved();
		String root = CanonicalPathString.get(tmp.getRoot()) + "/";
		assertEquals(root + "gs/", saved.getProperty("gsFolderPath"));
		assertEquals(root + "images/", saved.getProperty("imageFolderPath"));
		// The dsc folder was not chosen and is saved equal to the images folder.
		assertEquals(root + "images/", saved.getProperty("dscFolderPath"));
		assertEquals(root + "ws.gs", saved.getProperty("defaultGsFilePath"));
		assertEquals(root + "bg.png", saved.getProperty("rwBackgroundFilePath"));
	}

	@Test
	public void theDataFolderSetsTheGsAndImagesFolders() throws Exception {
		DirectorySettingWindow window = DirectorySettingWindow.getInstance();
		window.setDefaultGsFileField("");
		window.setRWBackgroundFileField("/data/bg.png");
		// Setting the data folder fills the gs and images folders beneath it, as the saved paths
		// show.
		window.setSelletecTextField("/data");
		assertTrue(ok().startsWith("Pathes are set."));
		assertEquals("/data/gs/", saved().getProperty("gsFolderPath"));
		assertEquals("/data/images/", saved().getProperty("imageFolderPath"));
	}

	private static Properties saved() throws Exception {
		Properties saved = new Properties();
		try (Reader in = new FileReader(FILE)) {
			saved.load(in);
		}
		return saved;
	}

	@Test
	public void wrongSuffixesAreBothReportedAndNothingIsSaved() throws Exception {
		// The bad default GS file name is entered through its action and the bad background
		// through the window field, so OK must report both.
		new SetDefaultGsFileAction().validateNewPath("/data/x.txt");
		DirectorySettingWindow.getInstance().setRWBackgroundFileField("/data/notes.txt");
		byte[] before = Files.readAllBytes(FILE.toPath());
		String message = ok();
		assertTrue(message, message.contains("Default GS File Name Error"));
		assertTrue(message, message.contains("RW Backgroundfile Name Error"));
		// The file on disk is compared byte for byte to show that OK saved nothing.
		assertArrayEquals(before, Files.readAllBytes(FILE.toPath()));
	}

	@Test
	public void pathChecksThatOkUses() {
		assertTrue(isGsPath("/data/gs/") && isGsPath("C:\\data\\gs\\"));
		// Empty paths and those with * or a colon inside a folder name are rejected, while a drive
		// letter's colon passes.
		assertFalse(isGsPath("") || isGsPath("/data/a*b") || isGsPath("/data/a:b"));
		assertTrue(confusingSeparators("C:\\data/gs/"));
		assertFalse(confusingSeparators("/data/gs/"));
		assertTrue(endsWithSeparator("/data/") && endsWithSeparator("C:\\data\\"));
		assertFalse(endsWithSeparator("/data/bg.png"));
		assertTrue(GSImageFileUtils.isAcceptable("bg.PNG"));
		assertFalse(GSImageFileUtils.isAcceptable("notes.txt"));
	}

	/** Presses OK and closes the message it shows; returns the message. */
	private static String ok() throws Exception {
		CountDownLatch done = new CountDownLatch(1);
		SwingUtilities.invokeLater(() -> { DirectorySettingWindow.getInstance().ok(); done.countDown(); });
		JOptionPane pane = (JOptionPane) showing(JOptionPane.class);
		String message = String.valueOf(pane.getMessage());
		// Setting a value on the pane closes its dialog, letting ok() return on the event thread
		// and the latch count down.
		SwingUtilities.invokeAndWait(() -> pane.setValue(JOptionPane.OK_OPTION));
		done.await();
		return message;
	}

	private static Component showing(Class<?> type) throws InterruptedException {
		// Polls every 50 ms, with no time limit, until a showing dialog's first content component
		// is of the given type.
		while (true) {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing()) {
					Component c = ((JDialog) w).getContentPane().getComponent(0);
					if (type.isInstance(c)) {
						return c;
					}
				}
			}
			Thread.sleep(50);
		}
	}

	private static List<JButton> selectButtons(Container container, List<JButton> found) {
		for (Component c : container.getComponents()) {
			if (c instanceof JButton && ((JButton) c).getText().equals("Select ...")) {
				found.add((JButton) c);
			} else if (c instanceof Container) {
				selectButtons((Container) c, found);
			}
		}
		return found;
	}
}
