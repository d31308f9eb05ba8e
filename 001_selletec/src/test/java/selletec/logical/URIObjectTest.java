package selletec.logical;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class URIObjectTest {

	private static final String SPREAD = "smart://spread/p01/AnonymousUser/20061231120000/^directory/root/book/";

	@Test
	public void parsesAndPrintsBackASpreadInADirectory() {
		URIObject uri = URIObject.parse(SPREAD);
		assertEquals(URIObject.SPREAD, uri.getType());
		assertEquals(SPREAD, uri.toString());
	}

	@Test
	public void parsesAndPrintsBackAConnectionWhoseSourceIsAConnection() {
		// toString writes the ends of a connection without their headers
		String polygon = "polygon/u/20070101000000(1)/^spread/p01/u/20070101000000/^directory/root/book/";
		String inner = "connection/c1/u/20070102000000/#" + polygon + "@" + URIObject.chopHeader(SPREAD);
		String outer = "smart://connection/c2/u/20070103000000/#" + inner + "@" + polygon;
		assertEquals(outer, URIObject.parse(outer).toString());
	}
}
