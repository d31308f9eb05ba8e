/*
 * Wraps an Apache commons-httpclient and WebDAV client around one server root read from the
 * preferences. getInstance builds a shared instance, registers HTTPS when the URL asks for it, and
 * logs in with an OPTIONS request on the root. Only a 200 answer stores the HttpClient that every
 * later request uses, so a successful login must come before getPropFindInfo, download, upload,
 * lock or unlock. Each of those passes the caller's folder through getPath to get a root-relative
 * prefix, appends the object name, URL-encodes the result against urlStr, sends one request and
 * releases the connection in a finally block.
 */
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

/**
 * WebDAV操作クラス
 */
public class WebDavProcessor {
	/**
	 * 接続先のアダレス WebDAVのルートディレクトリをさす
	 */
	protected URL url;

	/**
	 * ホスト名
	 */
	protected String host;

	/**
	 * ポート番号
	 */
	protected int port;

	/**
	 * プロトコル
	 */
	protected Protocol protocol;

	/**
	 * 接続先のアダレス WebDAVのルートディレクトリをさす
	 */
	protected String urlStr;

	/**
	 * ログインに成功しているか
	 */
	protected boolean login = false;

	/**
	 * HTTPS接続 : true
	 */
	protected boolean ssl = false;

	/**
	 * Shared instance: it is assigned just before the login attempt and set back to null if that
	 * login fails or throws, or when getInstance(true) is called.
	 */
	protected static WebDavProcessor singleton;

	/**
	 * WEBDAV用のHTTPクライアント
	 */
	protected HttpClient client = null;

	/**
	 * Passing true drops the cached instance, so the lookup re-reads the preferences and logs in
	 * again.
	 */
	public static WebDavProcessor getInstance(boolean reset) {
		if (reset) {
			singleton = null;
		}

		return getInstance();
	}

	/**
	 * Reports only whether a shared instance exists, which getInstance leaves in place only after
	 * login returned true; the login field is not consulted.
	 */
	public static boolean isLogin() {
		if (singleton == null) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Returns null when the preference URL is malformed, when login fails or when anything throws
	 * while connecting; once an instance exists it is returned without contacting the server.
	 */
	public static WebDavProcessor getInstance() {
		if (singleton == null) {
			boolean useSsl = false;
			Preference preference = Preference.getInstance();
			String urlStr = preference.getWebdavServerPathString();

			URL parsedUrl = null;
			try {
				parsedUrl = new URL(urlStr);
			} catch (MalformedURLException e1) {
				return null;
			}

			// ホスト名の決定
			String host = parsedUrl.getHost();

			// ポート番号の決定
			int port = parsedUrl.getPort();
			if (port == -1) {
				if (urlStr.startsWith("https")) {
					port = 443;
				} else {
					port = 80;
				}
			}

			// https接続のチェック
			if (urlStr.startsWith("https")) {
				useSsl = true;
			}

			// プロトコルの決定
			Protocol protocol = Protocol.getProtocol(parsedUrl.getProtocol());

			// ユーザ名とパスワード
			String username = preference.getWebdavUserName();
			String password = preference.getWebdavPassword();

			// 末尾に/を追加
			if (!urlStr.endsWith("/")) {
				// The root needs a trailing slash so that the prefixes from getPath, which have
				// their leading slash removed, can be appended directly.
				urlStr = urlStr + "/";
			}

			// プロキシの情報
			String proxyaddress = null;
			int proxyport = -1;
			// An empty proxy address counts as no proxy, and an unparsable port leaves proxyport
			// at -1 because the exception is swallowed.
			if (preference.getProxyAddress() != null
					&& !preference.getProxyAddress().equals("")) {
				proxyaddress = preference.getProxyAddress();
			}
			try {
				proxyport = Integer.parseInt(preference.getProxyPort());
			} catch (NumberFormatException e) {
			}

			try {
				if (useSsl) {
					// Registers https in the library's static protocol registry with the resolved
					// port before the client is created and used.
					Protocol.registerProtocol("https", new Protocol("https",
							new SSLProtocolSocketFactory(), port));
				}

				singleton = new WebDavProcessor(urlStr, parsedUrl, host, port,
						protocol, useSsl);

				// A false login result discards the instance, so the next getInstance call starts
				// over.
				if (!singleton
						.login(username, password, proxyaddress, proxyport)) {
					singleton = null;
				}
			} catch (Exception e) {
				singleton = null;
			}
		}

		return singleton;
	}

	/**
	 * コンストラクタ
	 */
	public WebDavProcessor(String urlStr, URL url, String host, int port,
			Protocol protocol, boolean ssl) {
		// getInstance has already added the trailing slash to urlStr; login adds it again for
		// callers that construct an instance directly.
		this.urlStr = urlStr;
		this.url = url;
		this.host = host;
		this.port = port;
		this.protocol = protocol;
		this.ssl = ssl;
	}

	/**
	 * ログインする
	 * 
	 * @param username ユーザー名
	 * @param password パスワード
	 * @return ログインの成否
	 * @throws IOException
	 */
	public boolean login(String username, String password) throws IOException {
		// Overload without a proxy: the null address makes login skip proxy configuration.
		return login(username, password, null, -1);
	}

	/*
	 * ログインする
	 */
	public boolean login(String username, String password,
			                 String proxyaddress, int proxyport)
			throws IOException {
		// These system properties apply process-wide and are set on every login: they select
		// simple logging at error level and set the user agent that commons-httpclient sends.
		System.setProperty("org.apache.commons.logging.Log",
				"org.apache.commons.logging.impl.SimpleLog");
		System.setProperty(
				"org.apache.commons.logging.simplelog.defaultlog", "error");
		System.setProperty("httpclient.useragent", "SMART-GS");
		if (urlStr == null) {
			return false;
		}
		if (!urlStr.endsWith("/")) {
			urlStr = urlStr + "/";
		}
		// ユーザ名、パスワードの設定
		Credentials loginCredentials = null;
		AuthScope loginAuthScope = null;
		HttpClient newClient = new HttpClient();
		// Null credentials become empty strings. An empty username registers no credentials, so
		// requests go out unauthenticated; otherwise Basic credentials are bound to this host and
		// port and sent preemptively, with the first request rather than after a 401 challenge.
		if (username == null) {
			username = "";
		}
		if (password == null) {
			password = "";
		}
		if (!username.equals("")) {
			loginCredentials = new UsernamePasswordCredentials(username,
					password);
			loginAuthScope = new AuthScope(host, port);
			newClient.getState().setCredentials(loginAuthScope,
					loginCredentials);
			// 認証のプリエンプティブ設定
			newClient.getParams().setAuthenticationPreemptive(true);
		}
		// Proxyの設定
		String proxyHost = proxyaddress;
		int proxyPort = proxyport;
		if (proxyaddress == null) {
			proxyHost = "";
		}
		// A blank or whitespace-only address skips proxy setup; otherwise empty proxy credentials
		// are registered for that host and port, and every request is routed through the proxy.
		if (!proxyHost.trim().equals("")) {
			// Proxyのログイン情報
			AuthScope authScope = new AuthScope(proxyHost, proxyPort);
			new HttpHost(proxyHost, proxyPort);
			UsernamePasswordCredentials usernamePasswordCredentials = new UsernamePasswordCredentials(
					"", "");
			newClient.getState().setProxyCredentials(authScope,
					usernamePasswordCredentials);
			// プロキシの設定
			newClient.getHostConfiguration().setProxy(proxyHost, proxyPort);
		}
		// The OPTIONS request on the root is the login probe, and only status 200 counts as
		// success. The retry handler allows up to 3 retries but never resends a request that was
		// already fully sent.
		OptionsMethod method = new OptionsMethod(urlStr);

		// メソッドの再接続ポリシーの設定
		method.getParams().setParameter("http.method.retry-handler",
				new DefaultHttpMethodRetryHandler(3, false));
		method.setDoAuthentication(true);
		// リクエストを投げる
		try {
			int state = newClient.executeMethod(method);
			if (state == HttpStatus.SC_OK) {
				login = true;

				// Only a successful probe replaces client, so a failed re-login on an existing
				// instance keeps the old client while login becomes false.
				client = newClient;
			} else {
				login = false;
			}
		} catch (HttpException he) {
			login = false;
		} catch (IOException ioe) {
			ioe.printStackTrace();
			login = false;
		} finally {
			method.releaseConnection();
		}
		return login;
	}

	/**
	 * ファイルまたはフォルダの情報の取得を行う
	 * 
	 * @param inputPath 取得対象のファイルが含まれているパス
	 * @param depth 再帰的に処理した場合の深さ
	 * @return 情報を格納したPropFindInfoの配列
	 * @throws IOException
	 */
	public PropFindInfo[] getPropFindInfo(String inputPath, int depth)
			throws IOException {
		// Passes no object name, so the folder at inputPath itself is queried.
		return getPropFindInfo(inputPath, null, depth);
	}

	/**
	 * ファイルまたはフォルダの情報の取得を行う
	 * 
	 * @param inputPath
	 *            取得対象のファイルが含まれているパス
	 * @param name
	 *            取得対象のファイル名
	 * @param depth
	 *            再帰的に処理した場合の深さ
	 * @return 情報を格納したPropFindInfoの配列
	 * @throws IOException
	 */
	public PropFindInfo[] getPropFindInfo(String inputPath, String name,
			int depth) throws IOException {

		// getPath turns '/docs' into 'docs/', and an optional name is appended, giving
		// 'docs/a.txt' relative to urlStr.
		String path = getPath(inputPath);
		// オブジェクト名を足す
		if (name != null) {
			path = path + name;
		}

		// エスケープ仕様にあわせたパスにする
		String requestpath = URIUtil.encodePath(urlStr + path);
		ArrayList list = new ArrayList();
		PropFindMethod propfindMethod = null;
		try {
			// リクエストするためにPropertyを指定
			Vector props = new Vector();
			props.add("lockdiscovery");
			props.add("resourcetype");
			props.add("getlastmodified");
			props.add("getcontentlength");
			props.add("displayname");
			propfindMethod = new PropFindMethod(requestpath, depth, props
					.elements());
			propfindMethod.setDoAuthentication(true);
			// client exists only after a successful login, so this call depends on login having
			// succeeded first.
			int state = client.executeMethod(propfindMethod);
			// 207 Multi-Status というレスポンス以外は取得失敗
			if (state != HttpStatus.SC_MULTI_STATUS) {
				// Any status other than 207 Multi-Status returns null, the same result as an empty
				// listing.
				return null;
			}
			// パス情報を取得ルールに従って変換する
			URL requestURL = new URL(requestpath);
			// レスポンスを取得する
			Enumeration responses = propfindMethod.getResponses();
			// リクエストのルートパス Decode
			String selfpath = URIUtil.decode(requestURL.getPath());
			// 値を取り出す
			while (responses.hasMoreElements()) {
				ResponseEntity response = (ResponseEntity) responses
						.nextElement();
				String href = response.getHref();
				String hrefSrc = href;
				// レスポンスのパスは http: から始まる場合があるのでホスト部分を除く
				if (href.toLowerCase().startsWith("http")
						&& href.toLowerCase().indexOf("://") != -1) {
					String temp = href.substring(href.indexOf("://")
							+ "://".length(), href.length());
					href = temp
							.substring(temp.indexOf("/"), temp.length());
					// A leftover double slash at the start is reduced to a single one.
					if (href.startsWith("//")) {
						href = href.substring(1, href.length());
					}
				}
				String rengpath = href;
				// Decode
				String rengpathDecode = null;
				// 途中であるパスはスラッシュ(/)で終わる
				if (!rengpath.endsWith("/")) {
					rengpath = rengpath + "/";
				}
				rengpathDecode = URIUtil.decode(rengpath);

				// With a depth other than 0, the entry for the requested folder itself is skipped,
				// so only its children are returned; with depth 0 it is kept. The comparison
				// ignores case.
				if (rengpathDecode.toLowerCase().equals(selfpath.toLowerCase())
						&& depth != PropFindMethod.DEPTH_0) {
					// フォルダ自身の場合は詳報を取得しない
					continue;
				}
				PropFindInfo propFindInfo = new PropFindInfo();
				// Cuts off the length of the configured root's path, keeping the still-encoded
				// remainder: with root path '/dav' and href '/dav/docs/a.txt/', abstpath is
				// '/docs/a.txt/'.
				String abstpath = rengpath.substring(url.getPath().length(),
						rengpath.length());
				// Decode
				propFindInfo.setPath(URIUtil.decode(abstpath));
				// フォルダ名を設定 [displayname]
				if (abstpath.equals("")) {
					// An empty remainder means the entry is the root itself, which is shown as
					// '/'.
					propFindInfo.setDisplayname("/");
				} else {
					// At the root, the whole decoded remainder becomes the name. Below a folder,
					// the encoded length of the requested path is cut off first. In both cases one
					// trailing slash and one leading slash are removed.
					if (path.equals("")) {
						// ルートの場合
						String displayname = URIUtil.decode(abstpath);
						if (displayname.endsWith("/")) {
							displayname = displayname.substring(0, displayname
									.length() - 1);
						}
						if (displayname.startsWith("/")) {
							displayname = displayname.substring(1, displayname
									.length());
						}
						propFindInfo.setDisplayname(displayname);
					} else {
						// ディレクトリ毎の処理 ディレクトリの情報から
						String displayname = abstpath.substring(URIUtil
								.encodePath(path).length(), abstpath.length());
						// Decode
						displayname = URIUtil.decode(displayname);
						// 最後がスラッシュの場合は省く
						if (displayname.endsWith("/")) {
							displayname = displayname.substring(0, displayname
									.length() - 1);
						}
						// Removing the leading slash covers a root configured without a trailing
						// slash: for path 'docs/' and abstpath '/docs/a.txt/', the cut yields
						// '/a.txt/', which ends as 'a.txt'.
						if (displayname.startsWith("/")) {
							displayname = displayname.substring(1, displayname
									.length());
						}
						propFindInfo.setDisplayname(displayname);
					}
				}
				// プロパティの取得
				Enumeration responseProperties = propfindMethod
						.getResponseProperties(hrefSrc);
				// Properties are looked up by the href exactly as the server sent it, before the
				// host part was removed.
				while (responseProperties.hasMoreElements()) {
					Property property = (Property) responseProperties
							.nextElement();
					// ファイルタイプ
					if (property.getLocalName().equals("resourcetype")) {
						// Only a resource type reading 'COLLECTION' marks a directory. For
						// anything else, the path is replaced by the requested path from getPath,
						// which is neither encoded nor extended with the entry's own name.
						if (property.getPropertyAsString().equals("COLLECTION")) {
							propFindInfo.setDirectory(true);
						}
						else {
							// コレクションでない場合はリクエストしたパスを設定する
							propFindInfo.setPath(path);
						}
					}
					// ファイルサイズの取得
					else if (property.getLocalName().equals("getcontentlength")) {
						try {
							// A non-numeric length leaves the field unset.
							long contentlength = Long.parseLong(property
									.getPropertyAsString());
							propFindInfo.setContentlength(contentlength);
						} catch (NumberFormatException e) {
							// 数値でない場合は、設定しない
						}
					}
					// 最終更新日の取得
					else if (property.getLocalName()
							.equals("getlastmodified")) {
						try {
							// Parses the HTTP date pattern with a new formatter for each property,
							// in the US locale so that English day and month names match; any
							// other format leaves the field unset.
							SimpleDateFormat sdf = new SimpleDateFormat(
									"EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
							Date lastmodified = sdf
									.parse(property.getPropertyAsString());
							propFindInfo.setLastmodified(lastmodified);
						} catch (ParseException e) {
							// フォーマットが異なる場合は、設定しない
						}
					}
					// ロック情報
					else if (property.getLocalName().equals("lockdiscovery")) {
						if (property instanceof LockDiscoveryProperty) {
							LockDiscoveryProperty lockDiscoveryProperty = (LockDiscoveryProperty) property;
							Lock[] locks = lockDiscoveryProperty
									.getActiveLocks();
							// Any non-null array, even an empty one, marks the entry as locked,
							// and each active lock is copied into it.
							if (locks != null) {
								propFindInfo.setLock(true);
								for (int i = 0; i < locks.length; i++) {
									propFindInfo.addLocks(locks[i]);
								}
							}
						}
					}
					// Displayname
					else if (property.getLocalName().equals("displayname")) {
						// A non-empty displayname from the server overrides the name derived from
						// the path.
						if (!property.getPropertyAsString().equals("")) {
							propFindInfo.setDisplayname(property
									.getPropertyAsString());
						}
					}
				}
				list.add(propFindInfo);
			}
		} finally {
			if (propfindMethod != null) {
				// リソースの開放
				propfindMethod.releaseConnection();
			}
		}
		// An empty result, such as a childless folder at depth 1, returns null rather than an
		// empty array.
		if (list.size() == 0) {
			return null;
		}
		PropFindInfo[] propFindInfos = new PropFindInfo[list.size()];
		for (int i = 0; i < list.size(); i++) {
			propFindInfos[i] = (PropFindInfo) list.get(i);
		}
		return propFindInfos;
	}

	/**
	 * ファイルダウンロード
	 * 
	 * @param inputPath ファイルが含まれているパス
	 * @param name ファイル名
	 * @param file 書き出しファイル
	 * @return ダウンロードの成否
	 * @throws IOException
	 */
	public boolean download(String inputPath, String name, File file)
			throws IOException {
		// パスの変換
		String path = getPath(inputPath);
		// エスケープ仕様にあわせたパスにする
		String requestpath = URIUtil.encodePath(urlStr + path);
		GetMethod getMethod = null;
		FileOutputStream fo = null;
		try {
			// The name is encoded separately and appended to the already-encoded folder URL.
			getMethod = new GetMethod(requestpath + URIUtil.encodePath(name));
			getMethod.setDoAuthentication(true);
			int state = client.executeMethod(getMethod);
			// Any status other than 200 returns false before the local file is opened.
			if (state != HttpStatus.SC_OK) {
				return false;
			}
			// ファイルを書き込む
			fo = new FileOutputStream(file);
			byte[] buf = new byte[1024];
			InputStream is = getMethod.getResponseBodyAsStream();
			int len;
			// Copies the body in 1024-byte chunks until read returns -1 at the end of the stream.
			while ((len = is.read(buf)) != -1) {
				fo.write(buf, 0, len);
			}
			// 書き出しを行う
			fo.flush();
			fo.close();
		} finally {
			if (fo != null) {
				fo.close();
			}
			if (getMethod != null) {
				// リソースの開放
				getMethod.releaseConnection();
			}
		}
		// True only after the whole body has been written; I/O errors propagate as exceptions.
		return true;
	}

	/**
	 * ファイルダウンロード
	 * 
	 * @param inputPath ファイルが含まれているパス
	 * @param name ファイル名
	 * @param outputpath 書き出しパス
	 * @return ダウンロードの成否
	 * @throws IOException
	 */
	public boolean download(String inputPath, String name, String outputpath)
			throws IOException {
		// パスの変換
		String path = getPath(inputPath);
		// エスケープ仕様にあわせたパスにする
		String requestpath = URIUtil.encodePath(urlStr + path);
		GetMethod getMethod = null;
		FileOutputStream fo = null;
		try {
			getMethod = new GetMethod(requestpath + URIUtil.encodePath(name));
			getMethod.setDoAuthentication(true);
			int state = client.executeMethod(getMethod);
			if (state != HttpStatus.SC_OK) {
				return false;
			}
			// A trailing slash is added to outputpath and the local file keeps the remote name, so
			// '/tmp' and 'a.txt' give '/tmp/a.txt'.
			if (!outputpath.endsWith("/")) {
				outputpath = outputpath + "/";
			}
			// ファイルを書き込む
			fo = new FileOutputStream(outputpath + name);
			byte[] buf = new byte[1024];
			InputStream is = getMethod.getResponseBodyAsStream();
			int len;
			while ((len = is.read(buf)) != -1) {
				fo.write(buf, 0, len);
			}
			// 書き出しを行う
			fo.flush();
			fo.close();
		} finally {
			if (fo != null) {
				fo.close();
			}
			if (getMethod != null) {
				// リソースの開放
				getMethod.releaseConnection();
			}
		}
		return true;
	}

	/**
	 * ファイルアップロード。同名の場合は上書きする
	 * 
	 * @param inputPath ファイルが含まれているパス
	 * @param name ファイル名
	 * @param file アップロードファイル
	 * @param lockToken ロックトークン
	 * @return アップロードの成否
	 * @throws IOException
	 */
	public boolean upload(String inputPath, String name, File file,
			String lockToken) throws IOException {
		// パスの変換
		String path = getPath(inputPath);
		// エスケープ仕様にあわせたパスにする
		String requestpath = URIUtil.encodePath(urlStr + path);
		PutMethod putMethod = null;
		FileInputStream fis = null;
		try {
			putMethod = new PutMethod(requestpath + URIUtil.encodePath(name));
			// With a lock token, the WebDAV If header is sent as '<target url> (<token>)', naming
			// the locked resource and the token that holds its lock.
			if (lockToken != null) {
				putMethod.setRequestHeader("If", "<" + requestpath + URIUtil.encodePath(name)
						+ "> (<" + lockToken + ">)");
			}
			putMethod.setDoAuthentication(true);
			RequestEntity requestEntity = null;
			// Only an existing regular file is sent, with its length as the content length; a
			// folder or a missing file returns false without any request.
			if (file.isFile() && file.exists()) {
				// ファイルのサイズを取得する
				long size = file.length();
				// ファイルをストリームを読み込む
				fis = new FileInputStream(file);
				// リクエストエンティティの作成
				requestEntity = new InputStreamRequestEntity(fis, size);
				putMethod.setRequestEntity(requestEntity);
				// 実行
				int state = client.executeMethod(putMethod);
				// Any 2xx status counts as success, such as 201 when a new file is created or 204
				// when one is overwritten.
				if (state >= 200 && state < 300) {
					return true;
				}
			} else {
				// ファイルを指定せずにフォルダ毎アップロードした場合に失敗する
				// リソースの開放
				putMethod.releaseConnection();
			}
		} finally {
			if (fis != null) {
				fis.close();
			}
			if (putMethod != null) {
				// リソースの開放
				putMethod.releaseConnection();
			}
		}
		return false;
	}

	/**
	 * ファイルまたはフォルダにロック
	 * 
	 * @param inputPath ファイルまたはフォルダが含まれているパス
	 * @param name ファイル名またはフォルダ名
	 * @param owner オーナー
	 * @return ロックトークン ロックに失敗した場合はnull
	 * @throws IOException
	 */
	public String lock(String inputPath, String name, String owner)
			throws IOException {
		String path = getPath(inputPath);
		if (name != null) {
			path = path + name;
		}
		// エスケープ仕様にあわせたパスにする
		String requestpath = URIUtil.encodePath(urlStr + path);
		String lockToken = null;
		LockMethod lockMethod = null;
		try {
			// Requests an exclusive lock with Integer.MAX_VALUE as the timeout, and any status
			// other than 200 yields null instead of a token.
			lockMethod = new LockMethod(requestpath, owner, LockMethod.SCOPE_EXCLUSIVE,
					Integer.MAX_VALUE);
			lockMethod.setDoAuthentication(true);
			int state = client.executeMethod(lockMethod);
			// 200以外はエラーロックに失敗したと考える
			if (state != HttpStatus.SC_OK) {
				return null;
			}
			// ロックトークンを取得
			lockToken = lockMethod.getLockToken();
		} finally {
			if (lockMethod != null) {
				// リソースの開放
				lockMethod.releaseConnection();
			}
		}
		// This token is the value that upload and unlock expect as their lock token.
		return lockToken;
	}

	/**
	 * ファイルまたはフォルダのアンロック
	 * 
	 * @param inputPath
	 *            ファイルまたはフォルダが含まれているパス
	 * @param name
	 *            ファイル名またはフォルダ名
	 * @param locktoken
	 *            ロックトークン
	 * @return アンロックの成否
	 * @throws IOException
	 */
	public boolean unlock(String inputPath, String name, String locktoken)
			throws IOException {
		// A null token means nothing is locked, so success is reported without contacting the
		// server.
		if (locktoken==null) {
			return true;
		}
		String path = getPath(inputPath);
		if (name != null) {
			path = path + name;
		}
		// エスケープ仕様にあわせたパスにする
		String requestpath = URIUtil.encodePath(urlStr + path);
		UnlockMethod unlockMethod = null;
		try {
			unlockMethod = new UnlockMethod(requestpath, locktoken);
			unlockMethod.setDoAuthentication(true);
			int state = client.executeMethod(unlockMethod);
			// 200と204以外はエラーアンロックに失敗したと考える
			if (state == HttpStatus.SC_OK || state == HttpStatus.SC_NO_CONTENT) {
				// Only 200 and 204 count as a successful unlock; every other status falls through
				// to false.
				return true;
			}
		} finally {
			if (unlockMethod != null) {
				// リソースの開放
				unlockMethod.releaseConnection();
			}
		}
		return false;
	}

	/**
	 * パス、ファイル名を変換する
	 * 
	 * @param inputPath
	 *            パス
	 * @return パス
	 */
	public String getPath(String inputPath) {
		// Normalises the input to a root-relative folder prefix: null, '' and '/' give '', while
		// '/docs' and 'docs/' both give 'docs/'. At most one leading slash is removed.
		String path = inputPath;
		if (path == null) {
			path = "";
		}
		if (!path.equals("")) {
			if (!path.equals("/")) {
				if (!path.endsWith("/")) {
					path = path + "/";
				}
			} else {
				path = "";
			}
			if (path.startsWith("/")) {
				path = path.substring(1, path.length());
			}
		}
		return path;
	}
}
