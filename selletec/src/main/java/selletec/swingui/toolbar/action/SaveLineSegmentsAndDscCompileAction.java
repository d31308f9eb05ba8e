package selletec.swingui.toolbar.action;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.swing.JOptionPane;

import selletec.logical.LineSegment;
import selletec.logical.Spread;
import selletec.swingui.AbstractGSWindow;
import selletec.swingui.WorkspaceWindow;
import selletec.util.BmpFileCreator;
import selletec.util.DSCFileMaker;
import selletec.util.XMLToLineConverter;

/**
 * Line Segment > Create DSC: saves the spread's line segments, writes its image as a temporary BMP
 * and runs the external DscCompile into &lt;dsc folder&gt;&lt;dir path&gt;dsc/, which gives the
 * spread its DSC file and the line segments in DSC coordinates.
 */
public class SaveLineSegmentsAndDscCompileAction implements ActionListener {
	private AbstractGSWindow parent;

	public SaveLineSegmentsAndDscCompileAction(AbstractGSWindow parent) {
		this.parent = parent;
	}

	public void actionPerformed(ActionEvent e) {
		String message = createDsc();
		if (message != null) {
			JOptionPane.showMessageDialog(parent, message);
		}
	}

	/**
	 * Does the work; returns null when the DSC was made, otherwise the message to show.
	 */
	public String createDsc() {
		// In the workspace window this is null when no spread is selected.
		Spread spread = parent.getSpread();
		if (spread == null) {
			return "No spread is selected.";
		}
		List<LineSegment> lines = spread.getLines();
		if (lines == null || lines.isEmpty()) {
			return "The spread has no line segments.";
		}
		// The two paths are joined as they are, and "dsc/" is appended straight after, so the
		// directory path is expected to end with a separator.
		String folderPath = Spread.DSC_FOLDER_PATH + spread.getSpreadDirParent().getPath();
		String name = spread.getFileNameWithoutExtension();
		if (!new DSCFileMaker(spread).saveLineSegments(lines, folderPath, name, spread.getFileNameExtension())) {
			return "The line segments could not be saved in " + folderPath;
		}
		String dscFolderPath = folderPath + "dsc/";
		// Creates any missing parent folders; DscCompile writes its two outputs here.
		new File(dscFolderPath).mkdirs();
		File bmp;
		try {
			// only DscCompile's input: kept out of the images tree, which would list it as a spread
			bmp = File.createTempFile(name, ".bmp");
		} catch (IOException ex) {
			return "The image could not be written: " + ex.getMessage();
		}
		// createTempFile gives a unique name in the system temp folder; it is split into folder
		// and file name for BmpFileCreator.
		new BmpFileCreator(spread).create(bmp.getParent() + File.separator, bmp.getName(), false);

		ProcessBuilder builder = new ProcessBuilder("DscCompile", bmp.getPath(),
				folderPath + name + ".xml", dscFolderPath + name + ".dsc", dscFolderPath + name + ".xml");
		// Stdout is discarded, so stderr is the only pipe; reading it to its end before waitFor
		// keeps a full pipe from blocking the process.
		builder.redirectOutput(ProcessBuilder.Redirect.DISCARD);
		try {
			Process process = builder.start();
			String errors = new String(process.getErrorStream().readAllBytes()).trim();
			if (process.waitFor() != 0) {
				return "DscCompile failed: " + errors;
			}
		} catch (IOException | InterruptedException ex) {
			return "DscCompile could not be run: " + ex.getMessage();
		} finally {
			// The temporary BMP is deleted on every path once the process has been tried, failures
			// included.
			bmp.delete();
		}

		spread.checkDscFile();
		// The spread loads its DSC line segments only once, so the list it holds is refilled.
		List<LineSegment> linesForDsc = spread.getLinesForDsc();
		linesForDsc.clear();
		linesForDsc.addAll(new XMLToLineConverter(spread).getLines(spread.getDscLineSegFile()));
		spread.setTransformations();
		// Refreshes the spread's label in the workspace tree.
		WorkspaceWindow.getInstance().resourceChanged(spread);
		return null;
	}
}
