/*
 * Declares what every SML tree node offers: navigation through parent, sibling and child links,
 * structural edits, access to name and value, and ancestry queries such as the shared ancestor,
 * depth level and path from the root element.
 */
package landevan.node;

/**
 * A node of an SML document tree.
 */
public interface SmlNode {
	public int getLength();
	public SmlNode getParentNode();
	public SmlNode getNextSibling();
	public SmlNode getPreviousSibling();
	public SmlNode appendChild(SmlNode newChild);
	public SmlNode removeChild(SmlNode oldChild);
	public SmlNode replaceChild(SmlNode newChild, SmlNode oldChild);
	public SmlNode insertBefore(SmlNode newChild, SmlNode refChild);
	public SmlNode getFirstChild();
	public SmlNode getLastChild();
	public boolean hasAttributes();
	public String getNodeName();
	public void setNodeValue(String nodeValue);
	public String getNodeValue();
	public boolean isNodeAncestor(SmlNode anotherNode);
	public SmlNode getSharedAncestor(SmlNode anotherNode);
	public int getLevel();
	public boolean isRootElement();
	public String getPathFromRootElement();
}
