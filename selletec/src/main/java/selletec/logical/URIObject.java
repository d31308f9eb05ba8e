package selletec.logical;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import reasoning_web.logical.inter_face.RWElement;

/**
 * One URI node, either new or parsed. A null type marks input that could not be parsed, and in
 * that case exception holds the raw text.
 */
public class URIObject {

	// selletec URI
	// URIs are written as strings of the form
	//   smart://type/[name/]usersName/date/[^(container URI)][#(source URI)@(target URI)]
	// where the name is present only for named types and the source and target
	// parts only for connections, for example
	//   smart://connection/cname/usersName/date/#(source)@(target)
	// Directories are written as smart://directory/<path>/ with "root" for the top.

	// Each URI contains its owner, name and the date on which the object was created.
	// When an object is created on the same date as LAST_CREATED_DATE,
	// a counter in parentheses is appended to the date.
	
	public static final String ANONYMOUS_USER = "AnonymousUser";

	/**
	 * Shared by every instance. It holds the 14-digit GMT stamp of the latest constructor call,
	 * and getAdditionalExtension compares against it before the constructor replaces it.
	 */
	public static String LAST_CREATED_DATE;


	public static int ADDITIONAL_EXTENSION = 0;
	//0 if the creation date is not the same as LAST_CREATED_DATE

	public static final String HEADER = "smart://";
	/**
	 * Field separator. first, rest, getLast and chopLast split on its first character.
	 */
	public static final String SEP1 = "/";
	/**
	 * Marks the start of the container. Everything after the first one is read as the container,
	 * so a container's own container nests later in the same string.
	 */
	public static final String SEP2 = "^";
	/**
	 * Opens a connection's source, and getSourceURIFrom and getTargetURIFrom count it like an
	 * opening bracket.
	 */
	public static final String SEP3 = "#";
	/**
	 * Closes one SEP3 level. The SEP4 that balances the first SEP3 separates the source from the
	 * target.
	 */
	public static final String SEP4 = "@";

	public static final String SPREAD_DIRECTORY = "directory";
	public static final String SPREAD = "spread";
	public static final String REGION = "region";
	public static final String LINE_SEGMENT = "linesegment";
	public static final String BOOKMARK = "bookmark";
	public static final String POLYGON = "polygon";
	public static final String RECTANGLE = "rect";
	public static final String MARKER = "marker";
	public static final String LINE = "line";
	public static final String MEMOPAD = "memopad";
	public static final String STANDARD_TEXT_DOCUMENT = "document";
	public static final String IDAT = "Idat";
	public static final String FIRST_IDAT = "firstIdat";
	public static final String SECOND_IDAT = "secondIdat";
	public static final String THIRD_IDAT = "thirdIdat";
	public static final String USERS_NOTE = "usersNote";
	public static final String EXPLANATORY_NOTE = "explanatory";
	public static final String TEXT_SEGMENT = "segment";
	public static final String CONNECTION = "connection";
	public static final String RWPACKAGE = "package";
	public static final String GS_RWPACKAGE = "gsRWPackage";
	public static final String GSQUERY = "query";
	public static final String SHORTCUT = "shortcut";
	public static final String BUCKET = "bucket";
	public static final String DESKTOP_FOLDER = "desktopFolder";
	public static final String USERS_NOTE_DIRECTORY = "usersNoteDirectory";
	public static final String ZOMBIE = "zombie";
	public static final String ANCHOR = "anchor";
	public static final String ANCHOR_TEXT_SEGMENT = "anchorTextSegment";
	public static final String RESOURCE_BASKET = "resourceBasket";

	
	/**
	 * The first segment after the header. It decides which of the other fields are read and
	 * written, and it is null only when parse found no separator.
	 */
	private String type;
	private URIObject container;
	private URIObject source;
	private URIObject target;
	private String name;
	private String usersName;
	private String date;
	/**
	 * Stays UNKNOWN for normal objects. parse stores the raw input here when no type can be read,
	 * and toStringWithoutHeader then returns it unchanged.
	 */
	private String exception = "UNKNOWN";


	/**
	 * The suffix must be computed before LAST_CREATED_DATE is overwritten, or each call would
	 * compare against its own date. For example, three objects created within the same second D,
	 * after an earlier stamp that differed, get D, D(1) and D(2).
	 */
	public URIObject(String type) {
		this.type = type;
		usersName = getUsersName();
		String date = getDate();
		String addExt = getAdditionalExtension(date);
		LAST_CREATED_DATE = date;
		this.date = date + addExt;
	}

	/**
	 * The delegated constructor still reads Preference and advances the shared counter before the
	 * given user name and date replace its values.
	 */
	public URIObject(String type, String usersName, String date) {
		this(type);
		this.usersName = usersName;
		this.date = date;
	}
	
	/**
	 * Directory types carry no user name or date in their string and are written as a path, and
	 * both parse and toStringWithoutHeader branch on this.
	 */
	public static boolean isDirectoryType(String type){
			if(type.equals(SPREAD_DIRECTORY) || type.equals(USERS_NOTE_DIRECTORY) || type.equals(DESKTOP_FOLDER) )return true;
		 else return false;
		}
	
	/**
	 * Recursive. The constructor first stamps the node with the current time, and the fields read
	 * from arg then replace those values.
	 */
	public static URIObject parse(String arg) {

		URIObject uri = new URIObject(getTypeFrom(arg));
		
		if(uri.type == null) {
			uri.exception = arg;
			return uri;
		}

		String uriWithoutHeader = chopHeader(arg);
		rest(uriWithoutHeader);

		if ( isDirectoryType(uri.type) ){
			if (rest(uriWithoutHeader).equals("") || rest(uriWithoutHeader).equals("root" + SEP1)) {
				uri.container = null;
				uri.name = "root"; /* for directory tree */
				return uri;
			}
			uri.usersName = getUsersNameFrom(arg);
			uri.date = getDateFrom(arg);
			
			
			// The parent directory is rebuilt from the path minus its last split token and
			// parsed again, so nesting recurses until the rest is the root and yields "root".
			uri.container =
				parse(HEADER + chopLast(uriWithoutHeader));

			// getLast returns the final segment, so directory/root/a/ yields a, while chopLast
			// gives directory/root/ as the parent.
			uri.name = getLast(uriWithoutHeader);

			return uri;
		}

		if ( isNamed(arg) )
			uri.name = getNameFrom(arg);
		uri.usersName = getUsersNameFrom(arg);
		uri.date = getDateFrom(arg);

		if (hasContainer(arg))
			uri.container = parse(getContainerURIFrom(arg));

		if (getTypeFrom(arg).equals(CONNECTION)) {
			uri.source = parse(getSourceURIFrom(arg));
			uri.target = parse(getTargetURIFrom(arg));
		}

		return uri;
	}

	/**
	 * Writes the fields in the order parse reads them and recurses into container, source and
	 * target. Source and target are written without the header, which parse accepts.
	 */
	public String toStringWithoutHeader() {

		// a URI that could not be parsed keeps its original text
		if (type == null) return exception;

		String uri = type + SEP1;

		if (isDirectoryType(type)) {
			if (container == null) {
				uri += "root" + SEP1;
				return uri;
			}

			// Reuses the parent's path minus its type segment, so a child a under root prints as
			// directory/root/a/.
			uri +=
				  rest(container.toStringWithoutHeader())
				+ name
				+ SEP1
			;

			return uri;
		}

		if (name != null) uri += name + SEP1;

                uri += usersName + SEP1 + date + SEP1;

		if (container != null) uri += SEP2 + container.toStringWithoutHeader();

		// A connection must have both source and target set, because both are dereferenced here.
		if (type.equals(CONNECTION)) {
			uri += SEP3 + source.toStringWithoutHeader();
			uri += SEP4 + target.toStringWithoutHeader();
		}

		return uri;
	}

        @Override
        public String toString() {
		return HEADER + toStringWithoutHeader();
	}

	/**
	 * Writes its three children in container, source, target order, which is the layout restore
	 * reads by index.
	 */
	public Element createXMLElement(Document document) {
		Element element = document.createElement("uri");
		element.setAttribute("type",      type);
		if (name != null) element.setAttribute("name", name);
		element.setAttribute("usersName", usersName);
		element.setAttribute("date",      date);
		element.setAttribute("exception", exception);
		// a missing container, source or target keeps its place as an empty element
		element.appendChild(container != null ? container.createXMLElement(document) : document.createElement("uri"));
		element.appendChild(source != null ? source.createXMLElement(document) : document.createElement("uri"));
		element.appendChild(target != null ? target.createXMLElement(document) : document.createElement("uri"));

		return element;
	}

	/**
	 * Children are read by position: 0 is the container, 1 the source and 2 the target, matching
	 * the order createXMLElement appends them; an element without a type stands for none.
	 */
	public static URIObject restore(Element elem) {
		// An empty placeholder element, or a missing child, ends the recursion with null.
		if (elem == null || !elem.hasAttribute("type")) return null;
		String type = elem.getAttribute("type");
		// Construction still advances the shared date counter, and the stored attributes then
		// replace the stamped user name and date.
		URIObject uri = new URIObject(type);
		uri.name      = elem.hasAttribute("name") ? elem.getAttribute("name") : null;
		uri.usersName = elem.getAttribute("usersName");
		uri.date      = elem.getAttribute("date");
		uri.exception = elem.getAttribute("exception");

		uri.container = restore((Element)elem.getChildNodes().item(0));
		uri.source    = restore((Element)elem.getChildNodes().item(1));
		uri.target    = restore((Element)elem.getChildNodes().item(2));

		return uri;
	}

	/**
	 * Text without the header is returned as it is, which lets header-less source and target
	 * strings pass through parse.
	 */
	public static String chopHeader(String uri) {
		if(uri.startsWith(HEADER))
			return uri.substring(HEADER.length());
		else
			return uri;
	}

	/**
	 * Returns null when the text has no /, and parse treats that as unparseable.
	 */
	public static String getTypeFrom(String uri) {
		return first(chopHeader(uri));
	}

	private static String getNameFrom(String uri) {
		if (isNamed(uri))
			return first(rest(chopHeader(uri)));
		else
			return "";
	}

	/**
	 * For named types the name is the second segment, which moves the user name and date one place
	 * right. For example, connection/c/u/d/ and rect/u/d/ both yield u.
	 */
	private static String getUsersNameFrom(String uri) {
		if (isNamed(uri))
			return first(rest(rest(chopHeader(uri))));
		else
			return first(rest(chopHeader(uri)));
	}

	private static String getDateFrom(String uri) {
		if (isNamed(uri))
			return first(rest(rest(rest(chopHeader(uri)))));
		else
			return first(rest(rest(chopHeader(uri))));
	}

	/**
	 * Returns null when there is no /, so a chain of first and rest calls on a URI that is too
	 * short yields null.
	 */
	public static String first(String arg) {
			
		if (indexOfNextSEP1(arg) >= 0)
			return arg.substring(0, indexOfNextSEP1(arg));
		else return null;
	}

	/**
	 * Returns the text after the first /, which may be empty. For example, rest("a/b/") is "b/".
	 */
	public static String rest(String arg) {

		if (indexOfNextSEP1(arg) >= 0)
			return arg.substring(indexOfNextSEP1(arg) + 1);
		else return null;
	}

	public static int indexOfNextSEP1(String arg) {
		for (int i = 0; i < arg.length(); i++)
			if (arg.charAt(i) == SEP1.charAt(0))
				return i;

		return -1;
	}

	public static String getContainerURIFrom(String uri) {
		if (hasContainer(uri)) {
			int index = uri.indexOf(SEP2);
			if(index >= 0)
				return HEADER + uri.substring(uri.indexOf(SEP2) + 1);
			else return null;
		} else return null;
	}

	public static String getSourceURIFrom(String uri) {
		String type = getTypeFrom(uri);

		if (type.equals(CONNECTION)) {
			int beginIndex = uri.indexOf(SEP3) + 1;
			int countSep3 = 1;
			int endIndex = beginIndex;
			while (endIndex < uri.length()) {
				if (uri.substring(endIndex).startsWith(SEP3))
					countSep3++;
				else if (uri.substring(endIndex).startsWith(SEP4))
					countSep3--;
				if(countSep3 == 0) {
					return uri.substring(beginIndex, endIndex);
				}
	
				endIndex++;
			}

			return "";
		} else return "";
	}

	/**
	 * Uses the same count as getSourceURIFrom and returns everything after the balancing @, so in
	 * that example the target is t/.
	 */
	public static String getTargetURIFrom(String uri) {
		String type = getTypeFrom(uri);

		if (type.equals(CONNECTION)) {
			int beginIndex = uri.indexOf(SEP3) + 1;
			int countSep3 = 1;
			while (beginIndex < uri.length()) {
				if (uri.substring(beginIndex).startsWith(SEP3))
					countSep3++;
				else if (uri.substring(beginIndex).startsWith(SEP4))
					countSep3--;
				if(countSep3 == 0)
					return uri.substring(beginIndex + 1);

				beginIndex++;
			}

			return "";
		} else return "";
	}

	/**
	 * Named types have a name segment between the type and the user name, and getNameFrom,
	 * getUsersNameFrom and getDateFrom shift their reads by it.
	 */
	public static boolean isNamed(String uri) {
		String type = getTypeFrom(uri);

		if ( type.equals(SPREAD) ||
			 type.equals(USERS_NOTE) ||
			 type.equals(GS_RWPACKAGE) ||
			 type.equals(GSQUERY) ||
			 type.equals(CONNECTION) ||
			 type.equals(EXPLANATORY_NOTE) ) {

			return true;
		} else
			return false;
	}
	/**
	 * parse reads a ^ container only for these types.
	 */
	public static boolean hasContainer(String uri) {
		String type = getTypeFrom(uri);
		if ( type.equals(SPREAD) ||
			 type.equals(FIRST_IDAT) ||
			 type.equals(SECOND_IDAT) ||
			 type.equals(THIRD_IDAT) ||
			 type.equals(REGION) ||
			 type.equals(RECTANGLE) ||
			 type.equals(MARKER) ||
			 type.equals(POLYGON) ||
			 type.equals(LINE) ||
			 type.equals(LINE_SEGMENT) ||
			 type.equals(MEMOPAD) ||
			 type.equals(BOOKMARK) ||
			 type.equals(EXPLANATORY_NOTE) ||
			 type.equals(TEXT_SEGMENT) ||
			 type.equals(USERS_NOTE) ||
			 type.equals(GSQUERY) ||
			 type.equals(SHORTCUT) ||
			 type.equals(ANCHOR)
			)

			return true;
		else
			return false;
	}

	/**
	 * Recurses one segment at a time until nothing follows the next /, so the input must end with
	 * /. For example, a/b/ yields b.
	 */
	public static String getLast(String arg) {
		if (rest(arg).equals(""))
			return first(arg);
		else return getLast(rest(arg));
	}

	/**
	 * String.split drops trailing empty tokens, so directory/root/a/ gives three tokens and
	 * returns directory/root/. Input with fewer than two tokens returns null.
	 */
	public static String chopLast(String arg) {
		String[] token = arg.split(SEP1);

		if (token.length < 2) return null;

		String ans = new String();

		for (int i = 0; i < token.length - 1; i++) {
			ans += token[i] + SEP1;
		}

		return ans;
	}

	/**
	 * Like chopLast but drops two tokens, so x/y/z/ becomes x/. Input with fewer than three tokens
	 * returns null.
	 */
	static String chopLastTwo(String arg) {
		String[] token = arg.split(SEP1);

		if (token.length < 3) return null;

		String ans = new String();

		for (int i = 0; i < token.length - 2; i++) {
			ans += token[i] + SEP1;
		}

		return ans;
	}

	public String getType() { return type; }


	/**
	 * A missing or empty preference name falls back to ANONYMOUS_USER.
	 */
	public static String getUsersName() {
		String name = Preference.getInstance().getUserName();
		if (name == null || name.equals("")) 
			return ANONYMOUS_USER;
		else
			return modifyName(name);
	}

	/**
	 * A repeat of the same second increments the shared counter and returns (n). A new second
	 * resets the counter to 0 and returns an empty string.
	 */
	private static String getAdditionalExtension(String date) {
		String s = "";
		if(date.equals(LAST_CREATED_DATE)){
			ADDITIONAL_EXTENSION++;
			s = "(" + Integer.toString(ADDITIONAL_EXTENSION) + ")";
		}else{
		    ADDITIONAL_EXTENSION = 0;
		}
		return s;
	}

	/**
	 * Uses the current instant rendered in GMT, so the stamp does not depend on the machine's time
	 * zone.
	 */
	public static String getDate() {
		Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
		cal.setTime(new Date());
		return getDateFrom(cal);
	}

	/**
	 * Produces a fixed-width yyyyMMddHHmmss string. Calendar.MONTH is zero-based, hence the +1,
	 * and adjust pads single digits, so month index 2 becomes 03.
	 */
	public static String getDateFrom(Calendar cal) {
		String y = Integer.toString(cal.get(Calendar.YEAR));
		String m = adjust(cal.get(Calendar.MONTH) + 1);
		String d = adjust(cal.get(Calendar.DATE));
		String h = adjust(cal.get(Calendar.HOUR_OF_DAY));
		String min = adjust(cal.get(Calendar.MINUTE));
		String sec = adjust(cal.get(Calendar.SECOND));
		return y + m + d + h + min + sec;
	}

	/**
	 * Reads only the first 14 characters at fixed offsets, so a trailing (n) counter is ignored,
	 * and shorter input throws StringIndexOutOfBoundsException.
	 */
	public static Calendar getCalendarFrom(String gmtTime) {
		Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
		int year = new Integer(gmtTime.substring(0, 4)).intValue();
		int month = new Integer(gmtTime.substring(4, 6)).intValue() - 1;
		int date = new Integer(gmtTime.substring(6, 8)).intValue();
		int hourOfDay = new Integer(gmtTime.substring(8, 10)).intValue();
		int minute = new Integer(gmtTime.substring(10, 12)).intValue();
		int second = new Integer(gmtTime.substring(12, 14)).intValue();
		cal.set(year, month, date, hourOfDay, minute, second);
		return cal;
	}

	public static Calendar getLocalCalendar(TimeZone timeZone, Calendar cal) {
		Date utc = cal.getTime();
		Calendar localCal = Calendar.getInstance(timeZone);
		localCal.setTime(utc);
		return localCal;
	}

	/**
	 * Takes a GMT stamp and returns a stamp in the same 14-digit layout, expressed in timeZone's
	 * local time.
	 */
	public static String localizeDate(TimeZone timeZone, String gmtTime) {
		Calendar cal = getCalendarFrom(gmtTime);
		Calendar localCal = getLocalCalendar(timeZone, cal);
		return getDateFrom(localCal);
	}

	private static String adjust(int x) {
		if (x < 10) return "0" + Integer.toString(x);
		else return Integer.toString(x);
	}

	public static final String modifyName(String name) {
		if ( name.equals("") ) return "UNNAMED";
		else return name;
	}

	public static final String getURIWithoutHeader(RWElement elm) {
		return (elm.getURI()).substring ( HEADER.length() );
	}
    
	public static final boolean isARegion(String type) {
		if ( type.equals(RECTANGLE)
			 || type.equals(MARKER)
			 || type.equals(POLYGON)
			 || type.equals(MEMOPAD)
			 || type.equals(BOOKMARK)
			 || type.equals(LINE)
			 )
			return true;

		return false;
	}

	public static final boolean isAnIDAT(String type) {
		if ( type.equals(FIRST_IDAT)
			 || type.equals(SECOND_IDAT)
			 || type.equals(THIRD_IDAT)
			 )
			return true;

		return false;
	}

	public static boolean isATextSegmentURI(String uri) {
		return uri.startsWith("smart://segment");
	}

	/**
	 * Matches a ^usersNote container anywhere in the chain, but any ^explanatory in the chain
	 * excludes the URI. The first, second and third IDAT checks below follow the same rule.
	 */
	public static boolean isATextSegmentFromUsersNote(String uri) {
		if (isATextSegmentURI(uri) && uri.contains("^usersNote") && !uri.contains("^explanatory"))
			return true;
		else
			return false;
	}

	public static boolean isATextSegmentFromFirstIDAT(String uri) {
		if (isATextSegmentURI(uri) && uri.contains("^firstIdat") && !uri.contains("^explanatory"))
			return true;
		else
			return false;
	}

	public static boolean isATextSegmentFromSecondIDAT(String uri) {
		if (isATextSegmentURI(uri) && uri.contains("^secondIdat") && !uri.contains("^explanatory"))
			return true;
		else
			return false;
	}

	public static boolean isATextSegmentFromThirdIDAT(String uri) {
		if (isATextSegmentURI(uri) && uri.contains("^thirdIdat") && !uri.contains("^explanatory"))
			return true;
		else
			return false;
	}

	/**
	 * Any explanatory container in the chain is enough, whatever other containers the chain holds.
	 */
	public static boolean isATextSegmentFromExplanatoryNote(String uri) {
		if (isATextSegmentURI(uri) && uri.contains("^explanatory"))
			return true;
		else
			return false;
	}



	/**
	 * Changes what toString produces and leaves the date and user name as they are.
	 */
	public void setContainer(URIObject uriObj) {
		container = uriObj;
	}

}
