package selletec.logical;

import static org.junit.Assert.*;

import java.util.TimeZone;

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

	@Test
	public void parsesRegionsDirectoriesAndConnectionsWithNestedEnds() {
		String polygon = "smart://polygon/u/20070101000000(1)/^spread/p01/u/20070101000000/^directory/root/book/";
		assertEquals(polygon, URIObject.parse(polygon).toString());
		String anchor = "smart://anchor/u/20070101000000/^" + URIObject.chopHeader(SPREAD);
		assertEquals(anchor, URIObject.parse(anchor).toString());
		assertEquals("smart://usersNoteDirectory/root/", URIObject.parse("smart://usersNoteDirectory/root/").toString());
		assertEquals("smart://directory/root/a/b/", URIObject.parse("smart://directory/root/a/b/").toString());
		// a directory path without "root" gets it back: the top is always written as root
		assertEquals("smart://directory/root/a/b/", URIObject.parse("smart://directory/a/b/").toString());
		// An empty directory path is printed as the root alone.
		assertEquals("smart://directory/root/", URIObject.parse("smart://directory/").toString());
		String inner = "connection/c1/u/20070102000000/#" + URIObject.chopHeader(SPREAD) + "@" + URIObject.chopHeader(polygon);
		String outer = "smart://connection/c2/u/20070103000000/#" + URIObject.chopHeader(polygon) + "@" + inner;
		assertEquals(outer, URIObject.parse(outer).toString());
		assertEquals(URIObject.chopHeader(polygon), URIObject.getSourceURIFrom(outer));
		assertEquals(inner, URIObject.getTargetURIFrom(outer));

		// The spread and connection URIs carry a name after the type, p01 and c2; the polygon has
		// none.
		assertTrue(URIObject.isNamed(SPREAD) && URIObject.isNamed(outer));
		assertFalse(URIObject.isNamed(polygon));
		assertTrue(URIObject.hasContainer(polygon));
		// Of these three, only the polygon has a ^ container part; the directory and the
		// connection have none.
		assertFalse(URIObject.hasContainer("smart://directory/root/a/") || URIObject.hasContainer(outer));
	}

	@Test
	public void xmlElementsRestoreURIsWithAndWithoutContainersAndEnds() throws Exception {
		org.w3c.dom.Document document = javax.xml.parsers.DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		String polygon = "smart://polygon/u/20070101000000(1)/^" + URIObject.chopHeader(SPREAD);
		String connection = "smart://connection/c1/u/20070102000000/#" + URIObject.chopHeader(polygon) + "@" + URIObject.chopHeader(SPREAD);
		for (String uri : new String[] { polygon, connection, "smart://directory/root/" }) {
			// Each URI goes through createXMLElement and restore and must print as before.
			assertEquals(uri, URIObject.restore(URIObject.parse(uri).createXMLElement(document)).toString());
		}
	}

	@Test
	public void tellsWhereATextSegmentLies() {
		String first = "smart://segment/u/20070101000000/^firstIdat/u/20070101000000/^" + URIObject.chopHeader(SPREAD);
		assertTrue(URIObject.isATextSegmentURI(first) && URIObject.isATextSegmentFromFirstIDAT(first));
		assertFalse(URIObject.isATextSegmentFromSecondIDAT(first) || URIObject.isATextSegmentFromExplanatoryNote(first));
		// The note segment hangs under the first-IDAT segment, yet counts only as a note segment.
		String note = "smart://segment/u/20070101000000/^explanatory/n/u/20070101000000/^" + URIObject.chopHeader(first);
		assertTrue(URIObject.isATextSegmentFromExplanatoryNote(note));
		assertFalse(URIObject.isATextSegmentFromFirstIDAT(note) || URIObject.isATextSegmentURI(SPREAD));
	}

	@Test
	public void datesUsersAndTheCounterOfOneSecond() {
		// getDateFrom writes the 14-digit date without the (2) counter.
		assertEquals("20070102030405", URIObject.getDateFrom(URIObject.getCalendarFrom("20070102030405(2)")));
		// The date is shifted by Tokyo's nine hours, so 20:00 becomes 05:00 of the next day,
		// across the year end.
		assertEquals("20080101050000", URIObject.localizeDate(TimeZone.getTimeZone("Asia/Tokyo"), "20071231200000"));
		// the shipped settings have no user name
		assertEquals(URIObject.ANONYMOUS_USER, URIObject.getUsersName());
		String a, b;
		do {
			a = new URIObject(URIObject.REGION).toString();
			b = new URIObject(URIObject.REGION).toString();
		} while (!a.substring(0, 43).equals(b.substring(0, 43)));
		assertTrue(b.startsWith("smart://region/AnonymousUser/"));
		assertNotEquals(a, b);
		assertTrue(b, b.matches("smart://region/AnonymousUser/\\d{14}\\(\\d+\\)/"));
	}
}
