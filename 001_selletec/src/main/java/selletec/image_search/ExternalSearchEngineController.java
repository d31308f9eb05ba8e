package selletec.image_search;

// SKELETON: to be written (issue 6)
public class ExternalSearchEngineController {
	public void addSearchResult(String line) {}
}
