/*
 * Holds one search hit: the text stored for it, the URI of its document, its offset in that
 * document's plain text and the snippet to display. It also carries selected and shown flags that
 * callers toggle, and setResult sets the first three fields together.
 */
package selletec.text_search.logical;

import selletec.text_search.swingui.TextToShow;

public class SearchResult {
	private String       queryText;
	private String       documentURI;
	private int          resultIndex;
	private TextToShow   textToShow;
	private boolean      isSelected = false;
	private boolean      wasShown = false;

	public void setQueryText(String queryText){
		this.queryText = queryText;
	}

	public void setTextToShow(TextToShow textToShow){
		this.textToShow = textToShow;
	}

	public TextToShow getTextToShow(){
		return this.textToShow;
	}

	public void setDocumentURI(String uri){
		this.documentURI = uri;
	}

	public void setIndex(int index){
		this.resultIndex = index;
	}

	public void setResult(String queryText, String documentURI, int index){
		this.setQueryText(queryText);
		this.setDocumentURI(documentURI);
		this.setIndex(index);
	}

	public String getQueryText(){
		return this.queryText;
	}

	public String getDocumentURL(){
		return this.documentURI;
	}

	public boolean isInAnIDAT(){

		// The first eight characters of the URI are skipped before the prefixes are tested, so the
		// URI must be at least eight characters long or substring throws.
		String tmp = this.documentURI.substring(8);

		if (tmp.startsWith("firstIdat")
		|| tmp.startsWith("secondIdat")
		|| tmp.startsWith("thirdIdat")){
			return true;
		}else{
			return false;
		}
	}

	public int getindex(){
		return this.resultIndex;
	}

	public void setWasShown(boolean wasShown){
		this.wasShown = wasShown;
	}

	public boolean wasShown(){
		return this.wasShown;
	}

	public void setSelected(boolean isSelected){
		this.isSelected = isSelected;
	}

	public boolean isSelected(){
		return this.isSelected;
	}
}
