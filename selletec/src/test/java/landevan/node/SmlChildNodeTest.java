/*
 * Builds a small SML tree, root with elements a and b holding leaves of lengths 3, 4 and 5, then
 * checks sibling links, ancestor queries, levels, index paths and what changes when a node is
 * appended under a new parent or removed. leaf makes an anonymous node whose calculateLength
 * returns the preset fLength.
 */
package landevan.node;

import static org.junit.Assert.*;

import org.junit.Test;

public class SmlChildNodeTest {

	private static SmlChildNode leaf(int length) {
		return new SmlChildNode() {
			{ fLength = length; }

			protected int calculateLength() {
				return fLength;
			}
		};
	}

	@Test
	public void siblingsAncestorsPathsAndMovingANode() {
		SmlElement root = new SmlElement("root"), a = new SmlElement("a"), b = new SmlElement("b");
		SmlChildNode a0 = leaf(3), a1 = leaf(4), b0 = leaf(5);
		root.appendChild(a);
		root.appendChild(b);
		a.appendChild(a0);
		a.appendChild(a1);
		b.appendChild(b0);
		// Lengths add up the tree: 3 + 4 + 5 = 12.
		assertEquals(12, root.getLength());

		assertSame(a1, a0.getNextSibling());
		assertNull(a1.getNextSibling());
		assertSame(a, b.getPreviousSibling());
		assertNull(a0.getPreviousSibling());

		assertTrue(a0.isNodeAncestor(root) && a0.isNodeAncestor(a));
		assertFalse(a0.isNodeAncestor(b) || a0.isNodeAncestor(null));
		assertSame(a, a0.getSharedAncestor(a1));
		assertSame(a, a0.getSharedAncestor(a));
		assertSame(root, b0.getSharedAncestor(a0));
		assertSame(root, b0.getSharedAncestor(a));
		assertNull(a0.getSharedAncestor(new SmlElement("other")));

		assertEquals(0, root.getLevel());
		assertEquals(2, b0.getLevel());
		assertTrue(root.isRootElement());
		assertFalse(a.isRootElement());
		assertEquals("", root.getPathFromRootElement());
		// A path lists child indexes from the root: a1 is child 1 of the root's child 0.
		assertEquals("/0/1", a1.getPathFromRootElement());
		assertEquals("/1/0", b0.getPathFromRootElement());

		// moved to another parent: it leaves the old one
		b.appendChild(a0);
		assertSame(b, a0.getParentNode());
		assertSame(a1, a.getFirstChild());
		assertSame(a0, b0.getNextSibling());
		assertEquals("/1/1", a0.getPathFromRootElement());
		// a keeps only a1's 4; b now holds 5 + 3 = 8.
		assertEquals(4, a.getLength());
		assertEquals(8, b.getLength());

		assertSame(b0, b.removeChild(b0));
		assertTrue(b0.isRootElement());
		// Removing a node that is no longer a child gives null.
		assertNull(b.removeChild(b0));
		assertSame(a0, b.getLastChild());
	}
}
