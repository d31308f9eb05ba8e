package webdav;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;

import org.apache.commons.httpclient.Credentials;
import org.apache.commons.httpclient.DefaultHttpMethodRetryHandler;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpHost;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.UsernamePasswordCredentials;
import org.apache.commons.httpclient.auth.AuthScope;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.InputStreamRequestEntity;
import org.apache.commons.httpclient.methods.OptionsMethod;
import org.apache.commons.httpclient.methods.PutMethod;
import org.apache.commons.httpclient.methods.RequestEntity;
import org.apache.commons.httpclient.params.HttpMethodParams;
import org.apache.commons.httpclient.protocol.Protocol;
import org.apache.commons.httpclient.protocol.SSLProtocolSocketFactory;
import org.apache.commons.httpclient.util.URIUtil;
import org.apache.webdav.lib.Lock;
import org.apache.webdav.lib.Property;
import org.apache.webdav.lib.ResponseEntity;
import org.apache.webdav.lib.methods.LockMethod;
import org.apache.webdav.lib.methods.PropFindMethod;
import org.apache.webdav.lib.methods.UnlockMethod;
import org.apache.webdav.lib.properties.LockDiscoveryProperty;

import selletec.logical.Preference;

public class WebDavProcessor {

	protected String host;
	protected int port;
	protected Protocol protocol;

	protected String urlStr;
	protected URL url;

	protected boolean login = false;
	protected boolean ssl = false;

	protected static WebDavProcessor singleton;
	protected HttpClient client = null;

	/**
	 * get singlton instance
	 * 
	 * @param forced
	 *            reset and (re)get instance
	 * @return singleton instance
	 */
	public static WebDavProcessor getInstance(boolean forced) {
		// A forced call drops the current instance, so the connection is rebuilt from the current
		// preferences. A rebuild can fail and return null.
		if (forced) singleton = null;
		return getInstance();
	}

	/**
	 * check, is logged in WebDAV server
	 * 
	 * @return is logged in
	 */
	public static boolean isLogin() {
		// Logged in means only that a singleton exists. getInstance() keeps one only after a login
		// that succeeded.
		if (singleton == null)
			return false;
		else
			return true;
	}

	/**
	 * get singleton instance
	 * 
	 * @return singleton instance
	 */
	public static WebDavProcessor getInstance() {
		if (singleton == null) {
			boolean ssl = false;
			Preference p = Preference.getInstance();
			String urlStr = p.getWebdavServerPathString();
			URL url = null;
			try {
				url = new URL(urlStr);
			} catch (MalformedURLException e1) {
				return null;
			}

			String host = url.getHost();
			int port = url.getPort();
			if (port == -1) {
				// URL.getPort() returns -1 when the URL gives no port. The default port is then
				// picked from the scheme: 443 for https, otherwise 80.
				if (urlStr.startsWith("https")) port = 443;
				else port = 80;
			}

			if (urlStr.startsWith("https")) ssl = true;

			Protocol protocol = Protocol.getProtocol(url.getProtocol());

			String username = p.getWebdavUserName();
			String password = p.getWebdavPassword();

			if (!(urlStr.endsWith("/"))) urlStr += "/";

			String proxyaddress = null;
			int proxyport = -1;
			if (p.getProxyAddress() != null && !p.getProxyAddress().equals("")) proxyaddress = p.getProxyAddress();
			try {
				// A missing or non-numeric proxy port leaves it at -1.
				proxyport = Integer.parseInt(p.getProxyPort());
			} catch (NumberFormatException e) {
			}

			try {
				// https setup
				if (ssl) {
					// Re-registers "https" globally with the port taken from the URL. This affects
					// every HttpClient in the JVM that later resolves "https".
					Protocol.registerProtocol("https", new Protocol("https", new SSLProtocolSocketFactory(), port));
				}

				// create instance
				singleton = new WebDavProcessor(urlStr, url, host, port, protocol, ssl);
				// A failed login leaves singleton null, so isLogin() stays false and the next
				// getInstance() tries again with fresh preferences.
				if (!singleton.login(username, password, proxyaddress, proxyport)) singleton = null;
			} catch (Exception e) {
				singleton = null;
			}
		}
		return singleton;
	}

	/**
	 * constructor
	 * 
	 */
	public WebDavProcessor(String urlStr, URL url, String host, int port, Protocol protocol, boolean ssl) {
		this.urlStr = urlStr;
		this.url = url;
		this.host = host;
		this.port = port;
		this.protocol = protocol;
		this.ssl = ssl;
	}

	/**
	 * login (if you needn't proxy)
	 * 
	 * @param username
	 * @param password
	 * @return boolean
	 * @exception IOException
	 */
	public boolean login(String username, String password) throws IOException {
		return login(username, password, null, -1);
	}

	/**
	 * login
	 * 
	 * @param username
	 * @param password
	 * @param proxyaddress
	 * @param proxyport
	 * @return boolean
	 * @exception IOException
	 */
	@SuppressWarnings("deprecation")
	public boolean login(String username, String password, String proxyaddress, int proxyport) throws IOException {

		System.setProperty("org.apache.commons.logging.Log", "org.apache.commons.logging.impl.SimpleLog");
		System.setProperty("org.apache.commons.logging.simplelog.defaultlog", "error");
		System.setProperty("httpclient.useragent", "SMART-GS");

		// no server url
		if (urlStr == null) return false;
		if (!(urlStr.endsWith("/"))) urlStr += "/";

		Credentials creds = null;
		AuthScope scope = null;
		HttpClient loginClient = new HttpClient();

		// if no password, set empty.
		if (username == null) username = "";
		if (password == null) password = "";

		// set Credentioal and set permanently
		if (!(username.equals(""))) {
			creds = new UsernamePasswordCredentials(username, password);
			scope = new AuthScope(host, port);
			loginClient.getState().setCredentials(scope, creds);
			// Preemptive auth sends the credentials with the first request instead of waiting for
			// a 401 challenge. The scope is limited to the server's host and port.
			loginClient.getParams().setAuthenticationPreemptive(true);
		}

		// if no address, set empty.
		String proxy_host = proxyaddress;
		int proxy_port = proxyport;
		if (proxyaddress == null) proxy_host = "";

		// set proxy and set permanently (now anonymous acceess only for proxy)
		if (!proxy_host.trim().equals("")) {
			AuthScope authscope = new AuthScope(proxy_host, proxy_port);
			HttpHost proxyhost = new HttpHost(proxy_host, proxy_port);
			// The proxy gets empty credentials, so only proxies that need no login are supported.
			Credentials cre = new UsernamePasswordCredentials("", "");
			loginClient.getState().setProxyCredentials(authscope, cre);
			loginClient.getHostConfiguration().setProxy(proxy_host, proxy_port);
		}

		// get http method
		OptionsMethod method = new OptionsMethod(urlStr);
		// Retries the OPTIONS request up to 3 times. It does not retry once the request has been
		// fully sent.
		method.getParams().setParameter(HttpMethodParams.RETRY_HANDLER, new DefaultHttpMethodRetryHandler(3, false));
		method.setDoAuthentication(true);

		// execute method
		try {
			int state = loginClient.executeMethod(method);
			// Only 200 counts as success. Any other status, such as 401 or 204, means not logged
			// in.
			if (state == HttpStatus.SC_OK) {
				login = true;
				// client is set only when login succeeds. Every other method uses it without a
				// check, so calling them before a login that succeeded throws
				// NullPointerException.
				client = loginClient;
			}
			else {
				login = false;
			}
		}
		catch (HttpException he) {
			login = false;
		}
		catch (IOException ioe) {
			ioe.printStackTrace();
			login = false;
		}
		finally {
			method.releaseConnection();
		}

		return login;
	}

	/**
	 * get PropfindInfos<br>
	 * it is same material for listing files.<br>
	 * it is mainly same as file tree structure but it is less information.
	 * 
	 * @param remotePath
	 * @param depth
	 *            use PropFindMethod.DEPTH_?
	 * @return PropFindInfo[]
	 * @exception IOException
	 */
	public PropFindInfo[] getPropFindInfo(String remotePath, int depth) throws IOException {
		return getPropFindInfo(remotePath, null, depth);
	}

	/**
	 * get PropFindInfos<br>
	 * it is same material for listing files.<br>
	 * it is mainly same as file tree structure but it is less information.
	 * 
	 * @param remotePath
	 * @param name
	 *            filename or foldername
	 * @param depth
	 *            use PropFindMethod.DEPTH_?
	 * @return PropFindInfo[]
	 * @exception IOException
	 */
	public PropFindInfo[] getPropFindInfo(String remotePath, String name, int depth) throws IOException {
		String path = getPath(remotePath);
		if (name != null) path += name;
		String requestpath = URIUtil.encodePath(urlStr + path);

		ArrayList<PropFindInfo> list = new ArrayList<PropFindInfo>();
		PropFindMethod propfindMethod = null;
		try {
			// requested properties, including locks
			Vector<String> props = new Vector<String>();
			props.add("lockdiscovery");
			props.add("resourcetype");
			props.add("getlastmodified");
			props.add("getcontentlength");
			props.add("displayname");

			// propfind method with the requested properties
			propfindMethod = new PropFindMethod(requestpath, depth, props.elements());
			propfindMethod.setDoAuthentication(true);

			// execute method
			int state = client.executeMethod(propfindMethod);
			// status is 207(Multi-State)
			if (state == 207) {

				// normal
			}
			else {
				return null;
			}

			// some parameters
			URL requestURL = new URL(requestpath);
			Enumeration<?> responses = propfindMethod.getResponses();
			String selfpath = URIUtil.decode(requestURL.getPath());

			// when using DEPTH_1,query will show multiple responds.
			// canonical path, but with root path
			// as multi path, it may be like below;
			// / ( it means root)
			// /dir ( it does parent)
			// dir (it does self)
			// /dir/dir (if requested list)
			// /dir/file (if requested list)
			//
			// and its top is always means itself, but it isn't root.
			// so when request is DEPTH_1, cancel itself but includes root.
			while (responses.hasMoreElements()) {
				// get path
				ResponseEntity response = (ResponseEntity) responses.nextElement();
				String href = response.getHref();
				// remember source href
				String href_src = href;

				// if there is "/" of begin, it's already canonical.
				// (there isn't protocol and domain)

				// host直下の絶対パスになっている場合もあるので
				// 比較するための相対パスをつくる
				if (href.toLowerCase().startsWith("http") && href.toLowerCase().indexOf("://") != -1) {
					href = href.substring(href.indexOf("://") + "://".length(), href.length());
					href = href.substring(href.indexOf("/"), href.length());
					if (href.startsWith("//")) href = href.substring(1, href.length());
				}

				// if href doesn't end with "/", "/" is added
				// for check with selfpath.
				String rengpath = href;
				if (!rengpath.endsWith("/")) rengpath += "/";

				// if request depth == 0, all of results must be added.
				// if request depth == 1 or 2, cancel request's path.
				// cancel "/[request's homepath]/[request's path]/"results.
				String rengpathDecode = URIUtil.decode(rengpath);

				// A response whose path equals the requested path is the collection itself and is
				// dropped, unless depth is 0. At depth 0 it is the only response, so it must be
				// kept. The compare ignores case and runs on decoded paths, both with a trailing
				// slash.
				if (!((rengpathDecode.toLowerCase()).equals(selfpath.toLowerCase())) || depth == PropFindMethod.DEPTH_0) {

					// set PropFindInfo;
					// PropFindInfo is simple container.
					PropFindInfo propFindInfo = new PropFindInfo();
					// Cuts the server base path from the front of the href, leaving the part
					// relative to the configured URL. This only holds if every returned href
					// starts with that base path; a shorter href would throw here.
					String abstpath = rengpath.substring(url.getPath().length(), rengpath.length());
					propFindInfo.setPath(URIUtil.decode(abstpath));

					// set nodisplay infos; filename
					// if root path, displayname becomes "/"
					if (abstpath.equals("")) {
						propFindInfo.setDisplayname("/");
					}
					// else if requested only 1 files or dirs
					// don't set displayname when request is /dir/file in target
					// /dir.
					// complete path seprate about requested path.
					else if (path.equals("")) {
						String displayname = URIUtil.decode(abstpath);
						if (displayname.endsWith("/")) displayname = displayname.substring(0, displayname.length() - 1);
						if (displayname.startsWith("/")) displayname = displayname.substring(1, displayname.length());

						propFindInfo.setDisplayname(displayname);
					}
					else {
						// When a path was requested, the encoded request path is cut from the
						// front of abstpath. For example, path "docs/" and abstpath
						// "docs/a%20b.txt" give "a%20b.txt", which decodes to "a b.txt". The cut
						// is done in encoded form because abstpath is still encoded.
						String displayname = abstpath.substring(URIUtil.encodePath(path).length(), abstpath.length());
						displayname = URIUtil.decode(displayname);
						if (displayname.endsWith("/")) displayname = displayname.substring(0, displayname.length() - 1);
						if (displayname.startsWith("/")) displayname = displayname.substring(1, displayname.length());
						propFindInfo.setDisplayname(displayname);
					}

					// this way to get property using original source of href.
					Enumeration<?> responseProperties = propfindMethod.getResponseProperties(href_src);
					while (responseProperties.hasMoreElements()) {
						Property property = (Property) responseProperties.nextElement();
						if (property.getLocalName().equals("resourcetype")) {
							// Any resource that is not a collection gets its path reset to the
							// requested path. The path derived from the href is overwritten.
							if (property.getPropertyAsString().equals("COLLECTION")) propFindInfo.setDirectory(true);
							else propFindInfo.setPath(path);
						}
						else if (property.getLocalName().equals("getcontentlength")) {
							try {
								long contentlength = Long.parseLong(property.getPropertyAsString());
								propFindInfo.setContentlength(contentlength);
							}
							catch (NumberFormatException e) {
							}
						}
						else if (property.getLocalName().equals("getlastmodified")) {
							try {
								// Mon, 18 Oct 2010 15:40:02 GMT
								SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
								Date lastmodified = sdf.parse(property.getPropertyAsString());
								propFindInfo.setLastmodified(lastmodified);
							}
							catch (ParseException e) {
							}
						}
						else if (property.getLocalName().equals("lockdiscovery")) {
							if (property instanceof LockDiscoveryProperty) {
								LockDiscoveryProperty lockDiscoveryProperty = (LockDiscoveryProperty) property;
								Lock[] locks = lockDiscoveryProperty.getActiveLocks();
								// The entry is marked locked whenever the active-lock array is
								// non-null, even if that array is empty.
								if (locks != null) {
									propFindInfo.setLock(true);
									for (int i = 0; i < locks.length; i++) {
										propFindInfo.addLocks(locks[i]);
									}
								}
							}
						}
						else if (property.getLocalName().equals("displayname")) {
							// A non-empty server displayname overrides the name derived from the
							// path. It wins only if it comes after resourcetype in the response.
							if (!(property.getPropertyAsString().equals(""))) propFindInfo.setDisplayname(property.getPropertyAsString());
						}
					}

					// add it
					list.add(propFindInfo);
				}
			}

		}
		finally {
			if (propfindMethod != null) propfindMethod.releaseConnection();
		}

		// An empty result gives null, not an empty array. Callers must check for null in both the
		// no-match case and the error case.
		if (list.size() == 0) return null;
		else {
			PropFindInfo[] propFindInfos = new PropFindInfo[list.size()];
			for (int i = 0; i < list.size(); i++)
				propFindInfos[i] = (PropFindInfo) list.get(i);
			return propFindInfos;
		}
	}

	/**
	 * download file<br>
	 * save with remotename as localFile
	 * 
	 * @param remotePath
	 * @param name
	 * @param localFile
	 * @return boolean
	 * @throws IOException
	 */
	public boolean download(String remotePath, String name, File localFile) throws IOException {
		String path = getPath(remotePath);
		String requestpath = URIUtil.encodePath(urlStr + path);

		GetMethod getMethod = null;
		try {
			getMethod = new GetMethod(requestpath + URIUtil.encodePath(name));
			getMethod.setDoAuthentication(true);
			int state = client.executeMethod(getMethod);
			if (state == HttpStatus.SC_OK) {
				// copy;cnanging to file
				FileOutputStream output = new FileOutputStream(localFile);
				byte[] buf = new byte[1024];
				InputStream inputStream = getMethod.getResponseBodyAsStream();
				int len;
				while ((len = inputStream.read(buf)) != -1) {
					output.write(buf, 0, len);
				}

				output.flush();
				output.close();

			}
			else {
				return false;
			}
		}
		finally {
			if (getMethod != null) getMethod.releaseConnection();
		}

		return true;
	}

	/**
	 * download file<br>
	 * save with remotename as localfilepath
	 * 
	 * @param remotePath
	 * @param name
	 * @param localfilepath
	 * @return boolean
	 * @throws IOException
	 */
	public boolean download(String remotePath, String name, String localfilepath) throws IOException {
		String path = getPath(remotePath);
		String requestpath = URIUtil.encodePath(urlStr + path);

		GetMethod getMethod = null;
		try {
			getMethod = new GetMethod(requestpath + URIUtil.encodePath(name));
			getMethod.setDoAuthentication(true);
			int state = client.executeMethod(getMethod);
			if (state == HttpStatus.SC_OK) {
				// copy;cnanging to file
				if (!(localfilepath.endsWith("/"))) localfilepath += "/";
				// The remote name is used as the local file name inside localfilepath. A "/" is
				// added first if the directory path lacks one.
				FileOutputStream output = new FileOutputStream(localfilepath + name);
				byte[] buf = new byte[1024];
				InputStream inputStream = getMethod.getResponseBodyAsStream();
				int len;
				while ((len = inputStream.read(buf)) != -1) {
					output.write(buf, 0, len);
				}

				output.flush();
				output.close();

			}
			else {
				return false;
			}
		}
		finally {
			if (getMethod != null) getMethod.releaseConnection();
		}

		return true;
	}

	/**
	 * upload file
	 * 
	 * @param remotePath
	 * @param name
	 * @param file
	 * @param lockToken
	 * @return boolean
	 * @exception IOException
	 */
	public boolean upload(String remotePath, String name, File file, String lockToken) throws IOException {
		String path = getPath(remotePath);
		String requestpath = URIUtil.encodePath(urlStr + path);

		PutMethod putMethod = null;
		try {
			putMethod = new PutMethod(requestpath + URIUtil.encodePath(name));
			// The WebDAV If header ties the PUT to the held lock. Its URI is built from
			// requestpath plus the unencoded name, while the request itself uses the encoded name.
			if (lockToken != null) putMethod.setRequestHeader("If", "<" + requestpath + name + "> (<" + lockToken + ">)");
			putMethod.setDoAuthentication(true);

			RequestEntity requestEntity = null;
			// If there is no regular file at the local path, nothing is sent and the method
			// returns false.
			if (file.isFile() && file.exists()) {
				long size = file.length();
				FileInputStream fis = new FileInputStream(file);
				requestEntity = new InputStreamRequestEntity(fis, size);
				putMethod.setRequestEntity(requestEntity);

				// execute method
				int state = client.executeMethod(putMethod);

				// Any 2xx status counts as success. A new file is typically 201 and an overwrite
				// 204.
				if (state >= 200 && state < 300) {
					return true;
				}
				else {
					return false;
				}
			}
			else {
				putMethod.releaseConnection();
			}
		}
		finally {
			if (putMethod != null) putMethod.releaseConnection();
		}
		return false;
	}

	/**
	 * lock
	 * 
	 * @param remotePath
	 * @param name
	 * @param owner
	 * @return locktoken
	 * @exception IOException
	 */
	public String lock(String remotePath, String name, String owner) throws IOException {
		String path = getPath(remotePath);
		if (name != null) path += name;
		String requestpath = URIUtil.encodePath(urlStr + path);

		String lockToken = null;
		LockMethod lockMethod = null;
		try {
			// lock with scope 0 and maximum timeout
			lockMethod = new LockMethod(requestpath, owner, (short) 0, Integer.MAX_VALUE);
			lockMethod.setDoAuthentication(true);

			// execute method
			int state = client.executeMethod(lockMethod);
			// Only 200 is accepted. Any other status gives null instead of a token.
			if (state == HttpStatus.SC_OK) {
				lockToken = lockMethod.getLockToken();
			}
			else {
				return null;
			}
		}
		finally {
			if (lockMethod != null) lockMethod.releaseConnection();
		}

		return lockToken;
	}

	/**
	 * unlock
	 * 
	 * @param remotePath
	 * @param name
	 * @param locktoken
	 * @return boolean
	 * @exception IOException
	 */
	public boolean unlock(String remotePath, String name, String locktoken) throws IOException {
		// With no token there is nothing to release, so this counts as success.
		if (locktoken == null) return true;

		String path = getPath(remotePath);
		if (name != null) path += name;
		String requestpath = URIUtil.encodePath(urlStr + path);

		UnlockMethod unlockMethod = null;
		try {
			unlockMethod = new UnlockMethod(requestpath, locktoken);
			unlockMethod.setDoAuthentication(true);

			// execute method
			int state = client.executeMethod(unlockMethod);
			// Only 200 counts as unlocked. Other 2xx answers, such as 204, return false.
			if (state == HttpStatus.SC_OK) {
				return true;
			}
		}
		finally {
			if (unlockMethod != null) unlockMethod.releaseConnection();
		}

		return false;
	}

	/**
	 * get filepath<br>
	 * path is diff to homepath like "/foler","folder", ".\folder", "" or ""
	 * etc... so this method make unique to.
	 * 
	 * @param remotePath
	 * @return canonical remote path
	 */
	public String getPath(String remotePath) {

		String path = remotePath;

		if (path == null) path = "";
		// path is diff to homepath like "/foler","folder", ".\folder", "" or ""
		// etc... so make unique to seached values.
		if (!(path.equals(""))) {
			if (!(path.equals("/"))) {
				if (!(path.endsWith("/"))) path += "/";
			}
			else {
				path = "";
			}
			if (path.startsWith("/")) path = path.substring(1, path.length());
		}

		return path;
	}
}
