/*
 * Reads the file as whole lines and checks them in order: the header, then the slit and feature
 * counts, then each slit line's rectangle and features. Parse errors become
 * InvalidDataFormatException with the file name and, where known, the line number. Arrays are
 * filled locally and handed to DSCData.addPage last.
 */
package jp.ac.privivik.meme.core_selletec.io;

import java.awt.Rectangle;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import jp.ac.privivik.meme.core_selletec.DSCData;
import jp.ac.privivik.meme.core_selletec.InvalidDataFormatException;

/**
 * DSC 5002, one page a file: the line "DSC 5002", then "slitCount featureCount", then one line a
 * slit "x y w h f1 ... fN". The page is appended only when the whole file is valid.
 */
public class DSCFileLoader5002 implements IDSCFileLoader {

	public void loadDscFile(DSCData data, File file) throws IOException, InvalidDataFormatException {
		List<String> lines = Files.readAllLines(file.toPath());
		// Blank lines at the end would otherwise count as slit lines and fail the line count check
		// below.
		while (!lines.isEmpty() && lines.get(lines.size() - 1).trim().isEmpty()) {
			lines.remove(lines.size() - 1);
		}
		if (lines.isEmpty() || !lines.get(0).trim().equals("DSC 5002")) {
			throw new InvalidDataFormatException(file + ": not a DSC 5002 file");
		}
		try {
			// A file holding only the header makes lines.get(1) throw IndexOutOfBoundsException,
			// which the catch below turns into a format error; the last argument is the 1-based
			// line number.
			String[] sizes = split(lines.get(1), 2, file, 2);
			int slitCount = Integer.parseInt(sizes[0]);
			int featureCount = Integer.parseInt(sizes[1]);
			// Example: "3 5" needs exactly five lines, the header, this line and three slit lines;
			// negative counts are rejected before they size the arrays.
			if (slitCount < 0 || featureCount < 0 || lines.size() != slitCount + 2) {
				throw new InvalidDataFormatException(file + ": " + slitCount + " slits declared, "
						+ (lines.size() - 2) + " lines found");
			}
			Rectangle[] slits = new Rectangle[slitCount];
			double[][] features = new double[slitCount][featureCount];
			for (int i = 0; i < slitCount; i++) {
				// Slit i sits on 1-based line i + 3 and must hold exactly four rectangle values
				// plus featureCount numbers.
				String[] t = split(lines.get(i + 2), 4 + featureCount, file, i + 3);
				slits[i] = new Rectangle(Integer.parseInt(t[0]), Integer.parseInt(t[1]),
						Integer.parseInt(t[2]), Integer.parseInt(t[3]));
				for (int f = 0; f < featureCount; f++) {
					features[i][f] = Double.parseDouble(t[4 + f]);
				}
			}
			// Reached only after every line has parsed, so a bad file leaves data unchanged.
			data.addPage(slits, features);
		} catch (NumberFormatException | IndexOutOfBoundsException e) {
			throw new InvalidDataFormatException(file + ": " + e.getMessage());
		}
	}

	private static String[] split(String line, int count, File file, int lineNo)
			throws InvalidDataFormatException {
		// Trimming first keeps split from giving an empty leading token; an empty line yields one
		// empty token and so fails every count used here.
		String[] tokens = line.trim().split("\\s+");
		if (tokens.length != count) {
			throw new InvalidDataFormatException(file + " line " + lineNo + ": " + count + " values expected");
		}
		return tokens;
	}
}
