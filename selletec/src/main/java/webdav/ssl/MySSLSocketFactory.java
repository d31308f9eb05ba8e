/*
 * Supplies TLS sockets to Apache Commons HttpClient through its SecureProtocolSocketFactory
 * interface. All four createSocket variants go through getContext, which builds one SSLContext on
 * first use and keeps it. Its trust manager has empty check methods, so any server certificate
 * chain is accepted.
 */
package webdav.ssl;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.apache.commons.httpclient.params.HttpConnectionParams;
import org.apache.commons.httpclient.protocol.SecureProtocolSocketFactory;

/**
 * サーバの証明書を(自己署名でも)検証せずに受け入れるSSLソケットファクトリ.
 * SampleHttpClient 用です.
 */
public class MySSLSocketFactory implements SecureProtocolSocketFactory {
	/**
	 * Null until the first socket is asked for, then reused by every later call.
	 */
	private SSLContext context;

	private SSLContext getContext() throws IOException {
		if (context == null) {
			// Check methods that return without throwing make JSSE treat the chain as accepted.
			TrustManager acceptAll = new X509TrustManager() {
				public void checkClientTrusted(X509Certificate[] chain, String authType) {
				}

				public void checkServerTrusted(X509Certificate[] chain, String authType) {
				}

				public X509Certificate[] getAcceptedIssuers() {
					return new X509Certificate[0];
				}
			};
			try {
				context = SSLContext.getInstance("TLS");
				context.init(null, new TrustManager[] { acceptAll }, null);
			} catch (GeneralSecurityException e) {
				// Wrapped so callers handle only IOException, as the interface's methods declare.
				throw new IOException(e);
			}
		}
		return context;
	}

	public Socket createSocket(String host, int port) throws IOException {
		return getContext().getSocketFactory().createSocket(host, port);
	}

	public Socket createSocket(String host, int port, InetAddress localAddress,
			int localPort) throws IOException {
		return getContext().getSocketFactory().createSocket(host, port,
				localAddress, localPort);
	}

	public Socket createSocket(String host, int port, InetAddress localAddress,
			int localPort, HttpConnectionParams params) throws IOException {
		int timeout = params.getConnectionTimeout();
		// A connection timeout of 0 means no limit, so the plain connect path is used.
		if (timeout == 0) {
			return createSocket(host, port, localAddress, localPort);
		}
		// With a timeout, an unconnected socket is made first so bind and connect can take the
		// local address and the timeout separately.
		Socket socket = getContext().getSocketFactory().createSocket();
		socket.bind(new InetSocketAddress(localAddress, localPort));
		socket.connect(new InetSocketAddress(host, port), timeout);
		return socket;
	}

	public Socket createSocket(Socket socket, String host, int port,
			boolean autoClose) throws IOException {
		return getContext().getSocketFactory().createSocket(socket, host, port,
				autoClose);
	}
}
