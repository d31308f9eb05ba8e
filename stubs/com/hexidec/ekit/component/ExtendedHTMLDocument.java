// Stand-in for the Ekit class com.hexidec.ekit.component.ExtendedHTMLDocument (not the Ekit library): only the members this program calls.
package com.hexidec.ekit.component;

import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.StyleSheet;

public class ExtendedHTMLDocument extends HTMLDocument {

	public ExtendedHTMLDocument(StyleSheet styles) {
		super(styles);
	}
}
