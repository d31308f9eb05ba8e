/*
 * Serializes the resource model into a DOM tree from the bottom up. Each visit creates its element
 * on the shared document and calls accept(this) on its children. It pops each child's finished
 * element off the stack, appends it, and then pushes its own element. After visiting a top-level
 * resource, the caller retrieves the root once through getLastElement. Visiting a Spread or an
 * IDAT also has side effects: it prunes connections in the shared GS_RWRepository, and for an IDAT
 * it removes unlinked text segments before they are written.
 */
package selletec.logical.visitor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import reasoning_web.logical.Connection;
import reasoning_web.logical.inter_face.RWElement;

import selletec.connection.LinkChecker;
import selletec.logical.GSResource;
import selletec.logical.IDAT;
import selletec.logical.Region;
import selletec.logical.ResourceBasket;
import selletec.logical.Spread;
import selletec.logical.SpreadDirectory;
import selletec.logical.StandardTextDocument;
import selletec.logical.TextSegment;
import selletec.logical.UsersNote;
import selletec.logical.UsersNoteDirectory;
import selletec.logical.Zombie;
import selletec.reasoning_web.logical.GSExplanatoryNote;
import selletec.reasoning_web.logical.GS_RWElement;
import selletec.reasoning_web.logical.GS_RWRepository;
import selletec.util.GSStandardPath;

/**
 * Creates XML Elements from the 'selletec.logical' package
 * 
 * */

public class CreateXMLElementVisitor implements Visitor {

	/**
	 * The owner document that creates every element, so all children can be appended to parents
	 * built here.
	 */
	private Document document;
	/**
	 * Every visit leaves its finished element on top, except a ResourceBasket that is not to be
	 * saved. A parent pops right after each child's accept, so the stack order must match the call
	 * order.
	 */
	private Stack<Element> elements; // 作成したElementを保持するStack

	public CreateXMLElementVisitor(Document document) {
		this.document = document;
		elements = new Stack<Element>();
	}

	public void visit(Spread spread) {
		Element element = document.createElement("spread");
		element.setAttribute("name", spread.getName());
		element.setAttribute("uri",spread.getURI());
		element.setAttribute("originalURI", spread.getOriginalURI());
		element.setAttribute("oldVersionURI", spread.getOldVersionURI());
		element.setAttribute("version", spread.getVersion());
		element.setAttribute("firstIDATName", spread.getFirstIDATNameToSave());
		element.setAttribute("secondIDATName", spread.getSecondIDATNameToSave());
		element.setAttribute("thirdIDATName", spread.getThirdIDATNameToSave());

		// standardize filepath
		String filepath = spread.getFile().getPath();
		// The file name is stored in standardized form, not as the raw path returned by getFile().
		element.setAttribute("filename", GSStandardPath.standardizeFileName(filepath));

		List<Region> regions = spread.getRegions();
		
		// update connection
		HashMap<String, String> linkMarge = new HashMap<String, String>();
		// key and value: URI of a region in this spread
		HashMap<String, String> linkMap = new HashMap<String, String>();
		// update reasoning web according to the updated spread
		for(int i=0;i<regions.size();i++){
			// Collects the distinct base URIs of the regions, plus the URIs of the regions that
			// currently exist, as lookup sets.
			String baseURI = regions.get(i).getBaseURI();
			String uri = regions.get(i).getURI();
			if(baseURI != null){
				linkMarge.put(baseURI, baseURI);
			}
			if(uri != null){
				linkMap.put(uri, uri);
			}
		}
		// For each base URI, connections are re-fetched from the repository, so removals made for
		// an earlier base URI are already reflected.
		Iterator<String> itr = linkMarge.keySet().iterator();
		while(itr.hasNext()){
			String baseURI = itr.next();
			// Matches are collected first and removed after the scan, so the indexed loop is not
			// disturbed if the repository returns its live list.
			ArrayList<Connection> deleteConnection = new ArrayList<Connection>(); 
			// delete zombie or invalid connection
			List<Connection> connectList = GS_RWRepository.getInstance().getConnections();
			for(int i=0;i<connectList.size();i++){
				Connection connection = connectList.get(i);
				// A connection goes if its source is a zombie, or if its source URI starts with
				// this base URI but is no longer a region URI. For example, with base B and live
				// regions B1 and B3, a connection from B2 is removed.
				RWElement sourceRWElement = connection.getSourcePointer().getRwElement();
				if(sourceRWElement.getTypeString().equals("zombie")){
					deleteConnection.add(connection);
				}else if(sourceRWElement instanceof GS_RWElement && (((GS_RWElement)sourceRWElement).getURI()).startsWith(baseURI) && !linkMap.containsKey(((GS_RWElement)sourceRWElement).getURI())){
					deleteConnection.add(connection);
				}else{
					// The target is examined only when the source did not already mark the
					// connection, using the same zombie and stale-URI tests.
					RWElement targetRWElement = connection.getTargetPointer().getRwElement();
					if(targetRWElement.getTypeString().equals("zombie")){
						deleteConnection.add(connection);
					}else if(targetRWElement instanceof GS_RWElement && (((GS_RWElement)targetRWElement).getURI()).startsWith(baseURI) && !linkMap.containsKey(((GS_RWElement)targetRWElement).getURI())){
						deleteConnection.add(connection);
					}
				}
			}
			// remove useless connection
			if(deleteConnection.size()!=0){
				for(int i=0;i<deleteConnection.size();i++){
					Connection connection = deleteConnection.get(i);
					GS_RWRepository.getInstance().removeConnection(connection);
				}
			}
		}
		
		// Children element is created.
		for (int i = 0; i < regions.size(); i++) {
			regions.get(i).accept(this);
			element.appendChild(elements.pop());
		}

		// create elements of first, second and third IDAT.
		spread.getFirstIDAT().accept(this);
		element.appendChild(elements.pop());
		spread.getSecondIDAT().accept(this);
		element.appendChild(elements.pop());
		spread.getThirdIDAT().accept(this);
		element.appendChild(elements.pop());

		elements.push(element);
	}

	public void visit(Region region) {
		Element element = document.createElement("region");

		element.setAttribute("name", region.getName());
		element.setAttribute("uri",region.getURI());
		element.setAttribute("originalURI", region.getOriginalURI());
		element.setAttribute("oldVersionURI", region.getOldVersionURI());
		element.setAttribute("version", region.getVersion());
		element.setAttribute("protection", region.isProtected());
		// The region's view serializes itself into the same document and becomes the region's only
		// child element.
		element.appendChild(region.getView().createXMLElement(document));

		elements.push(element);
	}

	public void visit(IDAT doc) {
		Element element = document.createElement("spreadDocument");

		// The type is stored as its decimal string form.
		element.setAttribute("type", doc.getType() + "");
		element.setAttribute("uri",doc.getURI());
		element.setAttribute("originalURI",doc.getOriginalURI());
		element.setAttribute("oldVersionURI",doc.getOldVersionURI());
		element.setAttribute("version",doc.getVersion());

		String source = doc.getSource();
		
		// The attribute keeps the full source text, including the xml markers that are stripped
		// for link parsing below.
		element.setAttribute("source",source);
		
		// update segment
		ArrayList<Integer> deleteIdList = new ArrayList<Integer>();
		HashMap<String,Integer> linkMap = new HashMap<String,Integer>();
		// Only the text between the first "<xml>" and the last "</xml>" is parsed. LinkChecker
		// yields the linked segment IDs as string keys.
		try{
			// Get linked TextSegmentID
			source = doc.getSource();
			source = source.substring(source.indexOf("<xml>") + "<xml>".length(), source.lastIndexOf("</xml>"));
			LinkChecker linkChecker = new LinkChecker();
			linkChecker.parse(source);
			linkMap = linkChecker.getLinkMap();
		}catch(Exception ex){		
		}
		List<TextSegment> segments = doc.getSegments();
		// A segment whose ID, as a decimal string, is not a key in linkMap is marked for deletion.
		// For segments 1, 2 and 5 with links "1" and "5", only 2 is marked.
		for(int i=0;i<segments.size();i++){
			int id = segments.get(i).getId();
			if(!linkMap.containsKey(String.valueOf(id))){
				deleteIdList.add(new Integer(id));
			}
		}
		
		ArrayList<String> deleteUrlList =new ArrayList<String>();
		if(deleteIdList.size()!=0){
			// Each marked segment is looked up again and removed from the document, and its URI is
			// kept for connection pruning. IDs that no longer resolve are skipped.
			for(int i=0;i<deleteIdList.size();i++){
				Integer id = deleteIdList.get(i);
				TextSegment textSegment = doc.getSegmentByID(id);
				if(textSegment != null){				
					deleteUrlList.add(textSegment.getURI());
					doc.removeTextSegment(id);
				}
			}
		}
		
		if(deleteUrlList.size()!=0){
			// delete zombie or invalid connection
			ArrayList<Connection> deleteConnection = new ArrayList<Connection>(); 
			List<Connection> connectList = GS_RWRepository.getInstance().getConnections();
			// A connection is marked when its source or target is a GS_RWElement whose URI equals
			// a removed segment's URI. A null URI in the list never matches.
			for(int i=0;i<connectList.size();i++){
				Connection connection = connectList.get(i);
				RWElement sourceRWElement = connection.getSourcePointer().getRwElement();
				if(sourceRWElement instanceof GS_RWElement ){
					for(int j=0;j<deleteUrlList.size();j++){
						String url = deleteUrlList.get(j);
						if(url!=null && url.equals(((GS_RWElement)sourceRWElement).getURI())){
							deleteConnection.add(connection);
							break;
						}
					}
				}
				RWElement targetRWElement = connection.getTargetPointer().getRwElement();
				if(targetRWElement instanceof GS_RWElement){
					for(int j=0;j<deleteUrlList.size();j++){
						String url = deleteUrlList.get(j);
						if(url!=null && url.equals(((GS_RWElement)targetRWElement).getURI())){
							deleteConnection.add(connection);
							break;
						}
					}
				}
			}
			// remove useless connection
			if(deleteConnection.size()!=0){
				for(int i=0;i<deleteConnection.size();i++){
					Connection connection = deleteConnection.get(i);
					GS_RWRepository.getInstance().removeConnection(connection);
				}
			}
		}
		
		// The segment list is read again after the removals, so only the surviving segments are
		// written out.
		List<TextSegment> segments1 = doc.getSegments();
		
		for (int i = 0; i < segments1.size(); i++) {
			segments1.get(i).accept(this);
			element.appendChild(elements.pop());
		}

		elements.push(element);
	}

	/**
	 * A leaf element with no children, and unlike the others it carries no oldVersionURI.
	 */
	public void visit(TextSegment segment) {
		Element element = document.createElement("segment");

		element.setAttribute("id", segment.getId() + "");
		element.setAttribute("tagname", segment.getTagName());
		element.setAttribute("uri",segment.getURI());
		element.setAttribute("originalURI", segment.getOriginalURI());
		element.setAttribute("version", segment.getVersion());

		elements.push(element);
	}

	public void visit(SpreadDirectory directory) {
		Element element = document.createElement("directory");
		element.setAttribute("name", directory.getName());
		element.setAttribute("uri",directory.getURI());
		element.setAttribute("originalURI", directory.getOriginalURI());
		element.setAttribute("oldVersionURI", directory.getOldVersionURI());
		element.setAttribute("version", directory.getVersion());

		// standardize filepath
		String dirpath = directory.getFile().getPath();
		element.setAttribute("filename",GSStandardPath.standardizeDirName(dirpath));

		// Resources may be any GSResource kind, and each is dispatched back through this visitor.
		List<GSResource> resources = directory.getResources();
		for (int i = 0; i < resources.size(); i++) {
			resources.get(i).accept(this);
			element.appendChild(elements.pop());
		}

		elements.push(element);
	}


	/**
	 * A user note is written with its source and ID, and its text segments become child elements.
	 */
	public void visit(UsersNote usersNote) {
		Element element = document.createElement("usersNote");

		element.setAttribute("source", usersNote.getSource());
		element.setAttribute("name", usersNote.getName());
		element.setAttribute("id", usersNote.getId() + "");
		element.setAttribute("uri",usersNote.getURI());
		element.setAttribute("originalURI", usersNote.getOriginalURI());
		element.setAttribute("oldVersionURI", usersNote.getOldVersionURI());
		element.setAttribute("version", usersNote.getVersion());

		List<TextSegment> segments = usersNote.getSegments();

		for (int i = 0; i < segments.size(); i++) {
			segments.get(i).accept(this);
			element.appendChild(elements.pop());
		}

		elements.push(element);
	}
	
	
	/**
	 * Follows the same child-collection pattern as a SpreadDirectory, but it has no file name
	 * attribute.
	 */
	public void visit(UsersNoteDirectory usersNoteDirectory) {

		Element element = document.createElement("usersNoteDirectory");
		element.setAttribute("name", usersNoteDirectory.getName());
		element.setAttribute("uri",usersNoteDirectory.getURI());
		element.setAttribute("originalURI", usersNoteDirectory.getOriginalURI());
		element.setAttribute("oldVersionURI", usersNoteDirectory.getOldVersionURI());
		element.setAttribute("version", usersNoteDirectory.getVersion());

		List<GSResource> resources = usersNoteDirectory.getResources();
		for (int i = 0; i < resources.size(); i++) {
			resources.get(i).accept(this);
			element.appendChild(elements.pop());
		}

		elements.push(element);
	}
	
	public void visit(StandardTextDocument textDocument) {
		Element element = document.createElement("standardDocument");
		element.setAttribute("uri",textDocument.getURI());
		element.setAttribute("originalURI", textDocument.getOriginalURI());
		element.setAttribute("oldVersionURI", textDocument.getOldVersionURI());
		element.setAttribute("version", textDocument.getVersion());
		element.setAttribute("name", textDocument.getName());	
		element.setAttribute("source", textDocument.getSource());
				
		// Segments are written as-is, with none of the link-based pruning done for an IDAT.
		List<TextSegment> segments = textDocument.getSegments();
		
		for (int i = 0; i < segments.size(); i++) {
			segments.get(i).accept(this);
			element.appendChild(elements.pop());
		}
		elements.push(element);
	}
	
	/**
	 * An explanatory note is written like a user note, under its own element name.
	 */
	public void visit(GSExplanatoryNote note){
		Element element = document.createElement("explanatory");

		element.setAttribute("source", note.getSource());
		element.setAttribute("name", note.getName());
		element.setAttribute("id", note.getId() + "");
		element.setAttribute("uri",note.getURI());
		element.setAttribute("originalURI", note.getOriginalURI());
		element.setAttribute("oldVersionURI", note.getOldVersionURI());
		element.setAttribute("version", note.getVersion());

		List<TextSegment> segments = note.getSegments();
		for (int i = 0; i < segments.size(); i++) {
			segments.get(i).accept(this);
			element.appendChild(elements.pop());
		}
		elements.push(element);
	}

	/**
	 * This pops rather than peeks, so the result can be taken only once per top-level visit.
	 * Calling it on an empty stack throws EmptyStackException.
	 */
	public Element getLastElement() {
		return elements.pop();
	}

	/**
	 * A leaf element that records the URI the zombie stands in for as deadURI.
	 */
	public void visit(Zombie zombie) {
		Element element = document.createElement("zombie");
		element.setAttribute("deadURI",zombie.getDeadURI());
		element.setAttribute("uri",zombie.getURI());
		element.setAttribute("originalURI", zombie.getOriginalURI());
		element.setAttribute("version", zombie.getVersion());
		elements.push(element);
	}
	
	public void visit(ResourceBasket resourceBasket){
		// When the basket is not to be saved, nothing is created or pushed onto the stack.
		if(!resourceBasket.toBeSaved()) return;
		Element element = document.createElement("resourceBasket");
		element.setAttribute("uri",resourceBasket.getURI());
		element.setAttribute("originalURI", resourceBasket.getOriginalURI());
		element.setAttribute("version", resourceBasket.getVersion());
		element.setAttribute("name", resourceBasket.getName());
		// Each basket member is recorded only as a resourceURI text child; the members themselves
		// are not visited.
		for(int i=0;i<resourceBasket.getResources().size();i++){
			Element elem = document.createElement("resourceURI");
			elem.setTextContent(resourceBasket.getResources().get(i).getURI());
			element.appendChild(elem);
		}
		elements.push(element);
	}

}
