/*
 * Fetches one page over HTTPS with commons-httpclient, sending "https" connections through
 * MySSLSocketFactory on port 443, and prints the status code and body to standard output.
 */
package webdav.ssl;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.protocol.Protocol;

/**
 * SSL 接続のテスト用サンプルです.
 */
public class SampleHttpClient {
	private static String PATH = "/groupware/login/login.go?AD=init";
	private static String HOST = "sp.groupware.example";

	public static void main(String[] args) {
		try {
			HttpClient client = new HttpClient();

			// The protocol registry is static, so this must run before executeMethod for the
			// request to use this factory.
			Protocol.registerProtocol("https", 
				new Protocol("https", new MySSLSocketFactory(), 443));

			HttpMethod method = new GetMethod("https://" + HOST + PATH);
			int statusCode = client.executeMethod(method);
			System.out.println("statusCode = " + statusCode);
			String result = method.getResponseBodyAsString();
			System.out.println(result);
			method.releaseConnection();
		}
		catch(Exception e) {
			e.printStackTrace();
		}

	}
}
