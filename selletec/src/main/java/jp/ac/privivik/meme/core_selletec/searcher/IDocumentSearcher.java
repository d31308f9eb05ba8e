/*
 * Declares the calls a search front end makes: adding and clearing DSC files, choosing the
 * searcher type, capping the number of hits and searching with a query rectangle.
 */
package jp.ac.privivik.meme.core_selletec.searcher;

import java.io.File;
import java.io.IOException;

import jp.ac.privivik.meme.core_selletec.InvalidDataFormatException;

/**
 * The public calls of a document searcher.
 */
public interface IDocumentSearcher {

	File[] addDscFile(File[] addFileList) throws IOException, InvalidDataFormatException;

	boolean clearFileList();

	boolean hasDscData();

	IDocumentSearcher switchSeacher(int type);

	ResultRects search(QueryRect query);

	int getSearcherType();

	QueryRect rectConfirm(QueryRect queryRect);

	void setMaxFound(int maxFound);
}
