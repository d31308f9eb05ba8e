package org.apache.webdav.lib.methods;

import java.io.IOException;
import java.io.OutputStream;

import org.apache.commons.httpclient.HttpConnection;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpMethodBase;
import org.apache.commons.httpclient.HttpState;
import org.apache.commons.httpclient.util.EncodingUtil;

/**
 * Stands in for slide-webdavlib 2.1's own HttpRequestBodyMethodBase, which was built for
 * commons-httpclient 2.0. Under httpclient 3.1 that class sends its body without a Content-Length
 * header (3.1 no longer asks getRequestContentLength()), so servers ignore the XML of PROPFIND,
 * LOCK and the other XMLResponseMethodBase methods. This one adds the header itself. Only the
 * members the jar's subclasses call or override are kept.
 */
public abstract class HttpRequestBodyMethodBase extends HttpMethodBase {
	private byte[] body;

	public HttpRequestBodyMethodBase() {
		super();
	}

	public HttpRequestBodyMethodBase(String uri) {
		super(uri);
	}

	/** Holds the body, encoded in the request charset. */
	public void setRequestBody(String body) {
		this.body = EncodingUtil.getBytes(body, getRequestCharSet());
	}

	protected boolean isRequestContentAlreadySet() {
		return body != null;
	}

	protected int getRequestContentLength() {
		return body == null ? 0 : body.length;
	}

	/** Adds Content-Length from getRequestContentLength(), which lets a subclass make its body. */
	protected void addRequestHeaders(HttpState state, HttpConnection conn)
			throws IOException, HttpException {
		super.addRequestHeaders(state, conn);
		setRequestHeader("Content-Length", String.valueOf(getRequestContentLength()));
	}

	protected boolean writeRequestBody(HttpState state, HttpConnection conn)
			throws IOException, HttpException {
		if (body != null) {
			OutputStream out = conn.getRequestOutputStream();
			out.write(body);
			out.flush();
		}
		return true;
	}

	public void recycle() {
		super.recycle();
		body = null;
	}
}
