package jp.ac.privivik.meme.core_selletec.io;

import java.io.File;
import java.io.IOException;

import jp.ac.privivik.meme.core_selletec.DSCData;
import jp.ac.privivik.meme.core_selletec.InvalidDataFormatException;

/**
 * Reads a DSC file and appends its page to the data.
 */
public interface IDSCFileLoader {

	/**
	 * Each call adds the next page, so load order sets the page index.
	 */
	void loadDscFile(DSCData data, File file) throws IOException, InvalidDataFormatException;
}
