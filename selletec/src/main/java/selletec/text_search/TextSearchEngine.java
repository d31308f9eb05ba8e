/*
 * Searches the tag-stripped text of spread documents and users' notes for a literal string or a
 * regular expression, and collects each hit as a SearchResult. Callers configure the shared
 * singleton through its setters, call execute, then read getResults. execute chooses the documents
 * from the type code. addResults converts each document with source2Text and scans it, and
 * textToShow builds the context snippet stored with every hit.
 */
package selletec.text_search;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.hexidec.ekit.UnicodeDecode;

import selletec.logical.SmartDocument;
import selletec.logical.Spread;
import selletec.logical.UsersNote;
import selletec.logical.UsersNoteTree;
import selletec.text_search.logical.SearchResult;
import selletec.text_search.swingui.TextToShow;
import selletec.util.StringUtils;

public class TextSearchEngine {
	/**
	 * Created eagerly; every caller of getInstance shares its settings and results.
	 */
	private static TextSearchEngine singleton = new TextSearchEngine();
	private String               queryText;
	private List<Spread>         spreadsToSearch;
	/**
	 * Codes 1, 2 and 3 pick one IDAT per spread, 4 takes all three plus the users' notes, and 5
	 * takes only the notes; any other value yields no results.
	 */
	private int                  documentType;
	private List<SearchResult>   results;
	private SmartDocument        document;
	private boolean              isCaseSensitive;
	private boolean              isRegularExpressions;

	public static TextSearchEngine getInstance(){
		return singleton;
	}

	public void setQueryText(String qt){
		this.queryText = qt;
	}

	public void setCaseSensitive(boolean cs){
		this.isCaseSensitive = cs;
	}

	public void setRegularExpressions(boolean regEx){
		this.isRegularExpressions = regEx;
	}

	public void setSearchScope(List<Spread> s){
		this.spreadsToSearch = s;
	}

	public void setDocumentType(int type){
		this.documentType = type;
	}

	public void execute(){
		// A fresh list is made on each run, so hits never carry over; before the first execute,
		// getResults returns null.
		this.results = new ArrayList<SearchResult>();

		switch(this.documentType){
		case 1: // first IDAT
			// Cases 1 to 4 need setSearchScope to have been called first; case 5 ignores the
			// scope.
			for (int i = 0; i < this.spreadsToSearch.size(); i++){
				this.document = this.spreadsToSearch.get(i).getFirstIDAT();
				addResults(this.queryText, this.document, this.isCaseSensitive, this.isRegularExpressions);
			}
			break;

		case 2: // second IDAT
			for (int i = 0; i < this.spreadsToSearch.size(); i++){
				this.document = this.spreadsToSearch.get(i).getSecondIDAT();
				addResults(this.queryText, this.document, this.isCaseSensitive, this.isRegularExpressions);
			}
			break;

		case 3: // third IDAT
			for (int i = 0; i < this.spreadsToSearch.size(); i++){
				this.document = this.spreadsToSearch.get(i).getThirdIDAT();
				addResults(this.queryText, this.document, this.isCaseSensitive, this.isRegularExpressions);
			}
			break;

		case 4: // all document types
			// For each spread the order is first, third, then second IDAT, and the users' notes
			// come after every spread.
			for (int i = 0; i < this.spreadsToSearch.size(); i++){
				this.document = this.spreadsToSearch.get(i).getFirstIDAT();
				addResults(this.queryText, this.document, this.isCaseSensitive, this.isRegularExpressions);
				this.document = this.spreadsToSearch.get(i).getThirdIDAT();
				addResults(this.queryText, this.document, this.isCaseSensitive, this.isRegularExpressions);
				this.document = this.spreadsToSearch.get(i).getSecondIDAT();
				addResults(this.queryText, this.document, this.isCaseSensitive, this.isRegularExpressions);
	        }
			ArrayList<UsersNote> usersNotes = (ArrayList<UsersNote>)UsersNoteTree.getInstance().getUsersNotes();
			Iterator<UsersNote> iterator = usersNotes.iterator();
			while(iterator.hasNext()){
				addResults(this.queryText, iterator.next(), this.isCaseSensitive, this.isRegularExpressions);
			}
			break;
		case 5: // text (users' notes)
			ArrayList<UsersNote> usersNotes2 = (ArrayList<UsersNote>)UsersNoteTree.getInstance().getUsersNotes();
			Iterator<UsersNote> iterator2 = usersNotes2.iterator();
			while(iterator2.hasNext()){
				addResults(this.queryText, iterator2.next(), this.isCaseSensitive, this.isRegularExpressions);
			}
			break;
		}
	}

	/**
	 * Offsets in the results refer to the tag-stripped text, not to the HTML source.
	 */
	private void addResults(String queryText, SmartDocument document, boolean isCaseSensitive, boolean isRegularExpressions){
		String documentURI = document.getURI();
		String source = document.getSource();
		String planeText = this.source2Text(source);
		String ccQuery = this.convertCase(queryText, isCaseSensitive);
		String ccText = this.convertCase(planeText, isCaseSensitive);
		int lengthOfQuery = queryText.length();
		int i = 0;

		if (ccText == null){
			return;
		}

		if (isRegularExpressions){
			try{
				// UNICODE_CASE makes case-insensitive matching cover non-ASCII letters; matching
				// runs on the original plain text, not on the lowered copy.
				Pattern p = Pattern.compile(queryText, isCaseSensitive ? 0 : Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
				Matcher m = p.matcher(planeText);

				while (m.find()) {
					int indexOfResult = m.start();
					String resultStr = m.group();
					SearchResult result = new SearchResult();
					result.setResult(resultStr, documentURI, indexOfResult);
					// The pattern runs on the original-case text, so the snippet is cut from it at
					// the match offset.
					TextToShow textToShow = this.textToShow(indexOfResult, resultStr.length(), planeText);
					result.setTextToShow(textToShow);
					this.results.add(result);
				}
				return;
			}catch (Exception e){
				// An invalid pattern lands here; the trace is printed and this document adds no
				// results.
				e.printStackTrace();
			}
		}else{
			// The empty-query test prevents an endless loop: indexOf of an empty string at i
			// returns i, so i would never advance.
			if (ccQuery.length() == 0 || ccText.indexOf(ccQuery) == -1){
			}else{
				while (true) {
					int indexOfResult = ccText.indexOf(ccQuery, i);
		
					if (indexOfResult == -1){
						i = 0;
						return;
					}else{
						SearchResult result = new SearchResult();
						// The query is stored as typed, not in its lowered form.
						result.setResult(queryText, documentURI, indexOfResult);
						TextToShow textToShow = this.textToShow(indexOfResult, lengthOfQuery, planeText);
						result.setTextToShow(textToShow);
						this.results.add(result);
						// Resuming after the match keeps hits apart: "aa" in "aaaa" is found at 0
						// and 2, not at 1.
						i = indexOfResult + ccQuery.length();
					}
				}
			}
		}
	}

	/**
	 * Line breaks are kept as newlines before the other tags are removed, and entities are decoded
	 * last, numeric references before "&amp;"; "&amp;lt;" therefore becomes "&lt;", not "<".
	 */
	private String source2Text(String source){

		String planeText = source;

		planeText = StringUtils.replaceString(planeText, "<br>", "\n");

		Pattern pattern = Pattern.compile("<.+?>", Pattern.DOTALL);
        Matcher matcher = pattern.matcher(planeText);
        planeText = matcher.replaceAll("");

		planeText = UnicodeDecode.decode(planeText);
		planeText = planeText.replaceAll("&quot;", "\"");
		planeText = planeText.replaceAll("&gt;",">");
		planeText = planeText.replaceAll("&lt;","<");
		planeText = planeText.replaceAll("&amp;","&");

		return planeText;
	}

	private String convertCase(String source, boolean isCaseSensitive){
		if (source == null){
			return null;
		}
		if (isCaseSensitive){
			return source;
		}
		return source.toLowerCase();
	}

	/**
	 * With a 50-character text, index 25 and length 5, pre is "..." plus text[15,25) and fol is
	 * text[30,40) plus "..."; TextToShow then gets the 31-character snippet, offset 13 and length
	 * 5.
	 */
	private TextToShow textToShow(int index, int lengthOfQuery, String text){
		String textToShow = text.substring(index, index + lengthOfQuery);

		int length = text.length();

		String pre;
		// At index 9 or below, all the leading characters are shown; from index 10 on, exactly ten
		// follow "...", even at index 10 where none were dropped.
		if (index + 1 <= 10){
			if (index == 0){
				pre = "";
			}else{
				pre = text.substring(0, index);
			}
		}else{
			pre = "..." + text.substring(index - 10, index);
		}

		String query = text.substring(index, index + lengthOfQuery);

		String fol;
		// Ten or fewer trailing characters are shown whole; more are cut to ten followed by "...".
		if (length - index - lengthOfQuery <= 10){
			if (length - index - lengthOfQuery == 0){
				fol = "";
			}else{
				fol = text.substring(index + lengthOfQuery);
			}
		}else{
			fol = text.substring(index + lengthOfQuery, index + lengthOfQuery + 10) + "...";
		}

		textToShow = pre + query + fol;

		// pre.length() locates the match inside the snippet, counting any leading "...".
		return new TextToShow(textToShow, pre.length(), lengthOfQuery);
	}

	public List<SearchResult> getResults(){
		return this.results;
	}

}
