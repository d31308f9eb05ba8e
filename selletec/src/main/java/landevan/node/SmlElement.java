package landevan.node;

import java.util.ArrayList;
import java.util.List;

/**
 * An element of an SML document: a node holding child nodes. Its length is the sum of its
 * children's lengths.
 */
public class SmlElement extends SmlChildNode {

	private String name;
	private List<SmlNode> children = new ArrayList<SmlNode>();

	public SmlElement(String name) {
		this.name = name;
	}

	/**
	 * Null outside 0 .. count-1, so the first node has no previous sibling and the last no next.
	 */
	public SmlNode getChild(int index) {
		if (index < 0 || index >= children.size()) {
			return null;
		}
		return children.get(index);
	}

	public int getChildCount() {
		return children.size();
	}

	public int indexOf(SmlNode child) {
		return children.indexOf(child);
	}

	/**
	 * A node that has another parent is moved here from it.
	 */
	@Override
	public SmlNode appendChild(SmlNode newChild) {
		// Removing first means that appending a child already here moves it to the end instead of
		// listing it twice. The node must be an SmlChildNode or the cast below throws.
		children.remove(newChild);
		((SmlChildNode) newChild).setParentNode(this);
		children.add(newChild);
		return newChild;
	}

	@Override
	public SmlNode removeChild(SmlNode oldChild) {
		// A node that is not a child comes back as null and keeps its parent.
		if (!children.remove(oldChild)) {
			return null;
		}
		((SmlChildNode) oldChild).fParent = null;
		return oldChild;
	}

	@Override
	public SmlNode getFirstChild() {
		return getChild(0);
	}

	@Override
	public SmlNode getLastChild() {
		return getChild(children.size() - 1);
	}

	@Override
	public String getNodeName() {
		return name;
	}

	@Override
	public int getLength() {
		// Recomputed on every call by walking the whole subtree; nothing is cached.
		return calculateLength();
	}

	@Override
	protected int calculateLength() {
		int length = 0;
		for (SmlNode child : children) {
			length += child.getLength();
		}
		return length;
	}
}
