package reasoning_web.logical;

import reasoning_web.logical.inter_face.RWElement;

/**
 * A link of the reasoning web from a source element to a target element.
 */
public class Connection {

	private Pointer sourcePointer;
	private Pointer targetPointer;

	/**
	 * Each end gets its own new Pointer, so the two pointers are distinct objects even when source
	 * and target are the same element.
	 */
	public Connection(RWElement source, RWElement target) {
		this.sourcePointer = new Pointer(source);
		this.targetPointer = new Pointer(target);
	}

	public Pointer getSourcePointer() {
		return sourcePointer;
	}

	public Pointer getTargetPointer() {
		return targetPointer;
	}

	/**
	 * One end of a connection.
	 */
	public static class Pointer {
		private RWElement rwElement;

		public Pointer(RWElement rwElement) {
			this.rwElement = rwElement;
		}

		public RWElement getRwElement() {
			return rwElement;
		}
	}
}
