package reasoning_web.logical.inter_face;

/**
 * An element of the reasoning web: anything a connection can join.
 */
public interface RWElement {
	public String getURI();
	public String getTypeString();
}
