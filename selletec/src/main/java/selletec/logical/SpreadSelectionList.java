/*
 * Holds a named selection of spreads, with the selection given as a spec string, and writes both
 * values into a DOM element.
 */
package selletec.logical;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SpreadSelectionList{
	
	String SpreadSelectionListName;
	
	String SpreadSelectionListSpec;
	 
	
	public SpreadSelectionList(String name, String list){
		this.SpreadSelectionListName = name;
		this.SpreadSelectionListSpec = list;
	}
	
	
	
	public String getName(){
		return this.SpreadSelectionListName;
	}
	
	public void setName(String name){
		this.SpreadSelectionListName = name;
	}
	
	public String getSpreadSelectionListSpec(){
		return this.SpreadSelectionListSpec;
	}
	
	public void setSpreadSelectionListSpec(String list){
		this.SpreadSelectionListSpec = list;
	}
	
	
	public String toString(){
		// Example: name "A" and spec "1-3" give "[A; 1-3]".
		return "[" + this.getName() + "; " + this.getSpreadSelectionListSpec() + "]";
		
	}

	/**
	* Returns  xml representation of this instance as a DOM Node.
	**/
	public Node createXMLElement(Document doc){
		// The element is created by doc but not added to it, so the caller must attach it.
		Element Element = doc.createElement("spreadSelectionList");
		Element.setAttribute("name",getName());
		Element.setAttribute("spec",getSpreadSelectionListSpec());
		return Element;
	}
}
