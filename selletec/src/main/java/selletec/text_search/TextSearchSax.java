/*
 * SAX handler that appends every run of character data to one string, echoing each run and the
 * document start and end to standard output; getPlaneText returns the text gathered so far.
 */
package selletec.text_search;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class TextSearchSax extends DefaultHandler{

	private String planeText = "";

	@Override
	public void startDocument() throws SAXException{
		System.out.println("start of XML document...");
	}

	@Override
	public void endDocument() throws SAXException{
		System.out.println("end of XML document");
	}

	//no using currently
	public void startElement() throws SAXException {
		System.out.println("start of XML element...");
    }

	//no using currently
	public void endElement() throws SAXException {
		System.out.println("start of XML element...");
	}

	//ignore tag elements
	public void characters(char[] ch, int start, int length){
		System.out.println(new String(ch, start, length));
		// Parsers may split text across several calls, so the runs are concatenated.
		this.planeText += new String(ch, start, length);
	}

	public String getPlaneText(){
		return this.planeText;
	}

}
