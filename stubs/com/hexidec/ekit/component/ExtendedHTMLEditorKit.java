// Stand-in for the Ekit class com.hexidec.ekit.component.ExtendedHTMLEditorKit (not the Ekit library): only the members this program calls.
package com.hexidec.ekit.component;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.HTMLWriter;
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

	/** Writes an HTML document without breaking its text into lines, so the source keeps the text as typed. */
	@Override
	public void write(Writer out, Document doc, int pos, int len) throws IOException, BadLocationException {
		if (!(doc instanceof HTMLDocument)) {
			super.write(out, doc, pos, len);
			return;
		}
		new HTMLWriter(out, (HTMLDocument)doc, pos, len) {
			{
				setLineLength(Integer.MAX_VALUE);
			}
		}.write();
	}

	@Override
	public void read(Reader in, Document doc, int pos) throws IOException, BadLocationException {
		if (!readWithoutHeader || !(doc instanceof HTMLDocument)) {
			super.read(in, doc, pos);
			return;
		}
		StringWriter text = new StringWriter();
		in.transferTo(text);
		HTMLDocument part = (HTMLDocument)createDefaultDocument();
		super.read(new StringReader(text.toString()), part, 0);
		Element root = part.getDefaultRootElement();
		Element body = root.getElement(root.getElementCount() - 1);
		if (body.getElementCount() != 1 || !body.getElement(0).getElement(0).isLeaf()) {
			insertHTML((HTMLDocument)doc, pos, HTMLUtilities.getBodyText(text.toString()), 0, 0, null);
			return;
		}
		// text from within one paragraph goes in at pos, run by run, without a paragraph of its own
		Element paragraph = body.getElement(0);
		for (int i = 0; i < paragraph.getElementCount(); i++) {
			Element run = paragraph.getElement(i);
			String runText = part.getText(run.getStartOffset(), run.getEndOffset() - run.getStartOffset());
			if (i == paragraph.getElementCount() - 1 && runText.endsWith("\n")) {
				runText = runText.substring(0, runText.length() - 1);
			}
			doc.insertString(pos, runText, new SimpleAttributeSet(run.getAttributes()));
			pos += runText.length();
		}
	}
}
