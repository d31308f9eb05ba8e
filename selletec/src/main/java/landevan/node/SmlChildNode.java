/*
 * Base class for nodes that hang under an SmlElement parent, holding the parent link and a length
 * value. Sibling lookup and the root path ask the parent for this node's index, while depth,
 * ancestor and shared-ancestor queries climb through getParentNode. The child-handling and
 * name/value methods are leaf defaults that return null, false or do nothing. setParentNode keeps
 * the tree consistent by detaching the node from its old parent before linking it to a new one.
 */
package landevan.node;

/**
 * Defines a base class for all child elements of {@link SmlElement}.
 *
 */
public abstract class SmlChildNode implements SmlNode{
	/**
	 * Returned as is by getLength; subclasses supply calculateLength to work the value out.
	 */
	protected int fLength;
	protected SmlElement fParent;
	
	 public int getLength() {
	        return fLength;
	 }
	 
	 public SmlNode getParentNode(){
		 return fParent;
	 } 
	 
	 /**
	  * Removes this node from a different previous parent first, so it is never listed under two
	  * parents; passing null detaches it, and passing the current parent changes nothing.
	  */
	 public void setParentNode(SmlElement element){
		 if(fParent != null && fParent != element){
			 fParent.removeChild(this);		 
		 }
		 
		 fParent = element;
	 }
	 
	/**
	 * Needs a parent: with fParent null the indexOf call throws a NullPointerException.
	 */
	public SmlNode getNextSibling(){
		int index = fParent.indexOf(this);
		return fParent.getChild(index+1);	 
	}
	
	public SmlNode getPreviousSibling(){
		int index = fParent.indexOf(this);
		return fParent.getChild(index-1);	 
	}
	
	/**
	 * Leaf defaults: these child operations change nothing and return null.
	 */
	public SmlNode appendChild(SmlNode newChild){
		return null;
	}

	public SmlNode removeChild(SmlNode oldChild){
		return null;
	}
	
	public SmlNode replaceChild(SmlNode newChild, SmlNode oldChild){
		return null;
	}
	
	public SmlNode insertBefore(SmlNode newChild, SmlNode refChild){
		return null;
	}
	
	public SmlNode getFirstChild(){
		return null;
	}
	
	public SmlNode getLastChild(){
		return null;
	}
	
	public boolean hasAttributes(){
		return false;
	}
	
    public String getNodeName(){
    	return null;
    }
    
    public void setNodeValue(String nodeValue){}
    
    public String getNodeValue(){
    	return null;
    }	 

    /**
     * Counts the node itself, so a node is its own ancestor here.
     */
    public boolean isNodeAncestor(SmlNode anotherNode){
    	if (anotherNode == null) return false;
        // Iterate over this node and its ancestors
        for (SmlNode ancestor = this; ancestor != null; ancestor = ancestor.getParentNode()) {
            if (ancestor == anotherNode) {
                return true;
            }
        }
        return false;
    }

    /**
     * Lifts the deeper node to the other's depth, then climbs both in step until they meet. For
     * example, with this at depth 3 and the other at depth 1, this climbs twice before the paired
     * comparison starts.
     */
    public SmlNode getSharedAncestor(SmlNode anotherNode){
    	if (anotherNode == this) return this;
    	if (anotherNode == null) return null;
        // Get depths of both nodes in the tree
        int depth1 = getLevel();
        int depth2 = anotherNode.getLevel();
        
        SmlNode node1, node2;
        int diff;
        if (depth2 > depth1) {
            diff = depth2 - depth1;
            node1 = anotherNode;
            node2 = this;
        } else {
            diff = depth1 - depth2;
            node1 = this;
            node2 = anotherNode;
        }
        
        // move up the deeper node to the same depth as the shallower one
        while (diff > 0) {
            node1 = node1.getParentNode();
            diff--;
        }
        
        // Both nodes now sit at equal depth, so they should reach null on the same step; the Error
        // marks a break in that rule.
        do {
            if (node1 == node2) {
                return node1;
            }
            node1 = node1.getParentNode();
            node2 = node2.getParentNode();
        } while (node1 != null);
        
        if (node1 == null && node2 == null) {
        	return null;
        } else {
        	throw new Error("nodes should be null");
        }
    }
    
    /**
     * Counts ancestors above this node, so a node with no parent has level 0.
     */
    public int getLevel(){
		int levels = 0;
		for(SmlNode node = getParentNode(); node != null; node = node.getParentNode()){
			levels++;
		}
		return levels;
    }
    
    public boolean isRootElement(){
    	if(fParent == null){
    		return true;
    	}else{
    		return false;
    	}
    }
    
    /**
     * Builds the path bottom-up by prepending each index. For example, child 2 of an element that
     * is child 0 of the root yields "/0/2"; the root itself yields an empty string. Every ancestor
     * must be an SmlElement, or the cast fails.
     */
    public String getPathFromRootElement(){
    	SmlElement parent = fParent;
    	SmlNode child = this;
    	StringBuffer buffer = new StringBuffer();
    	while(parent != null){
			int num = parent.indexOf(child);
			buffer.insert(0, "/"+num);
			child = parent;
			parent = (SmlElement)parent.getParentNode();
		}
    	return buffer.toString();
    }
    
    /** Calculates length. */
    protected abstract int calculateLength();
    	
}
