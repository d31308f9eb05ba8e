package selletec.text_search.swingui;

import java.util.ArrayList;

import javax.swing.JFrame;

import selletec.text_search.logical.SearchResult;

// SKELETON: to be written (issue 7)
public class SearchResultViewer extends JFrame {
	public SearchResultViewer(String queryText, ArrayList<SearchResult> results) { super(queryText); }
}
