// Stand-in for the Ekit class com.hexidec.ekit.component.ExtendedHTMLEditorKit (not the Ekit library): only the members this program calls.
package com.hexidec.ekit.component;

import java.io.IOException;
import java.io.Reader;
import java.io.StringWriter;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.StyleSheet;

public class ExtendedHTMLEditorKit extends HTMLEditorKit {

	private boolean readWithoutHeader = false;

	/** While true, read(Reader, Document, int) inserts only the body content of what it reads. */
	public void setReadWithoutHeader(boolean readWithoutHeader) {
		this.readWithoutHeader = readWithoutHeader;
	}

	@Override
	public Document createDefaultDocument() {
		StyleSheet styles = new StyleSheet();
		styles.addStyleSheet(getStyleSheet());
		ExtendedHTMLDocument doc = new ExtendedHTMLDocument(styles);
		doc.setParser(getParser());
		doc.setAsynchronousLoadPriority(4);
		doc.setTokenThreshold(100);
		return doc;
	}

	@Override
	public void read(Reader in, Document doc, int pos) throws IOException, BadLocationException {
		if (!readWithoutHeader || !(doc instanceof HTMLDocument)) {
			super.read(in, doc, pos);
			return;
		}
		StringWriter text = new StringWriter();
		in.transferTo(text);
		insertHTML((HTMLDocument)doc, pos, HTMLUtilities.getBodyText(text.toString()), 0, 0, null);
	}
}
