/*
 * Shows that HttpClient refuses a self-signed server certificate with its default https factory
 * and accepts it once MySSLSocketFactory is registered for https. A fresh RSA key in a PKCS12
 * store is made with the running JDK's keytool and loaded into an SSLContext. The JDK's
 * HttpsServer then serves it on a loopback port chosen by the system, answering every path with
 * "ok". Protocol.registerProtocol is static, so the registration stays in force for the rest of
 * the JVM.
 */
package webdav.ssl;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.protocol.Protocol;
import org.junit.Test;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

/** A GET to a local HTTPS server whose certificate is self-signed, made here by keytool. */
public class MySSLSocketFactoryTest {
	@Test
	public void acceptsSelfSignedCertificate() throws Exception {
		File store = new File(Files.createTempDirectory("tls").toFile(), "server.p12");
		char[] pass = "changeit".toCharArray();
		// keytool is taken from java.home, with its output shown in the test's console; the
		// certificate is valid for 2 days.
		Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool",
				"-genkeypair", "-keyalg", "RSA", "-alias", "server", "-dname", "CN=localhost",
				"-validity", "2", "-storetype", "PKCS12", "-keystore", store.getPath(),
				"-storepass", "changeit", "-keypass", "changeit").inheritIO().start();
		// Exit code 0 means the key store was written.
		assertEquals(0, keytool.waitFor());
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(store)) {
			keys.load(in, pass);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keys, pass);
		SSLContext context = SSLContext.getInstance("TLS");
		// The server needs only its own key, so no trust managers are given.
		context.init(kmf.getKeyManagers(), null, null);

		// Port 0 is chosen by the system, and backlog 0 means the default.
		HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(context));
		server.createContext("/", exchange -> {
			byte[] body = "ok".getBytes();
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			// Closing the exchange completes the response.
			exchange.close();
		});
		server.start();
		try {
			String url = "https://127.0.0.1:" + server.getAddress().getPort() + "/";
			HttpClient client = new HttpClient();
			try {
				// the default factory refuses the unknown certificate
				client.executeMethod(new GetMethod(url));
				fail();
			} catch (IOException expected) {
			}
			// 443 is only the default port; the URL names its own.
			Protocol.registerProtocol("https", new Protocol("https", new MySSLSocketFactory(), 443));
			GetMethod get = new GetMethod(url);
			assertEquals(200, client.executeMethod(get));
			assertEquals("ok", get.getResponseBodyAsString());
			// Returns the connection to the client's connection manager.
			get.releaseConnection();
		} finally {
			// Stops the server without waiting for open exchanges.
			server.stop(0);
		}
	}
}
