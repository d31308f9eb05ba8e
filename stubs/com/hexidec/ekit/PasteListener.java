// Stand-in for the Ekit class com.hexidec.ekit.PasteListener (not the Ekit library): only the members this program calls.
package com.hexidec.ekit;

public interface PasteListener {
	void stopDocumentListener();
	void startDocumentListener();
	void paste();
	void learn();
}
