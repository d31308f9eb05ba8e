/*
 * Runs a text search by configuring the engine from TextSearchEngine.getInstance: the constructor
 * writes the query text, the spreads to search, the document type and the case and
 * regular-expression flags into it, and execute and getResults only delegate to that engine.
 */
package selletec.text_search;

import java.util.List;

import selletec.logical.Spread;
import selletec.text_search.logical.SearchResult;

/**
 * Runs a text search over the given spreads with TextSearchEngine.
 */
public class SearchTextAction {

	private TextSearchEngine engine = TextSearchEngine.getInstance();

	public SearchTextAction(String queryText, List<Spread> spreads, int documentType, boolean isCaseSensitive, boolean isRegularExpressions) {
		engine.setQueryText(queryText);
		engine.setSearchScope(spreads);
		engine.setDocumentType(documentType);
		engine.setCaseSensitive(isCaseSensitive);
		engine.setRegularExpressions(isRegularExpressions);
	}

	public void execute() {
		engine.execute();
	}

	public List<SearchResult> getResults() {
		return engine.getResults();
	}
}
