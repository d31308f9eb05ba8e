package selletec.logical;

/**
 * Makes new URIs in the form URIObject.toString writes, e.g.
 * smart://spread/p01/AnonymousUser/20061231120000/^directory/root/book/.
 */
public class URICreator {

	public static String createURI(Spread spread) {
		return createURI(URIObject.SPREAD, spread.getFileNameWithoutExtension(), spread.getSpreadDirParent().getURI());
	}

	/**
	 * The current user and time (with its counter suffix) are stamped by URIObject; name is given
	 * only for named types and containerURI may be null.
	 */
	public static String createURI(String type, String name, String containerURI) {
		// Building a URIObject advances the shared counter. rest drops its type and leaves, for
		// example, "AnonymousUser/20061231120000(1)/".
		String stamp = URIObject.rest(new URIObject(type).toStringWithoutHeader());
		String uri = URIObject.HEADER + type + URIObject.SEP1;
		if (name != null) {
			uri += name + URIObject.SEP1;
		}
		uri += stamp;
		if (containerURI != null) {
			// The container's header is dropped because the container is nested after "^" inside
			// this URI.
			uri += URIObject.SEP2 + URIObject.chopHeader(containerURI);
		}
		return uri;
	}
}
