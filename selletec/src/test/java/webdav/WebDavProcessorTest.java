package webdav;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Properties;

import org.apache.catalina.Context;
import org.apache.catalina.Wrapper;
import org.apache.catalina.authenticator.BasicAuthenticator;
import org.apache.catalina.servlets.WebdavServlet;
import org.apache.catalina.startup.Tomcat;
import org.apache.tomcat.util.descriptor.web.LoginConfig;
import org.apache.tomcat.util.descriptor.web.SecurityCollection;
import org.apache.tomcat.util.descriptor.web.SecurityConstraint;
import org.apache.webdav.lib.methods.PropFindMethod;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Talks to Tomcat's WebdavServlet on a loopback port, behind BASIC authentication. */
public class WebDavProcessorTest {
	private static Tomcat tomcat;
	private static File tmp;

	@BeforeClass
	public static void startServer() throws Exception {
		tmp = Files.createTempDirectory("dav").toFile();
		File docs = new File(tmp, "docs");
		docs.mkdir();
		tomcat = new Tomcat();
		tomcat.setBaseDir(tmp.getPath());
		// Port 0 lets the system choose a free port, read back after start().
		tomcat.setPort(0);
		// Binds the connector to loopback only.
		tomcat.getConnector().setProperty("address", "127.0.0.1");
		// docs is the servlet's document base, so uploads land there.
		Context ctx = tomcat.addContext("/webdav", docs.getPath());
		Wrapper servlet = Tomcat.addServlet(ctx, "dav", new WebdavServlet());
		servlet.addInitParameter("readonly", "false");
		servlet.addInitParameter("listings", "true"); // PROPFIND is refused without it
		// Sends every path under /webdav to the WebDAV servlet.
		ctx.addServletMappingDecoded("/*", "dav");
		tomcat.addUser("alice", "secret");
		tomcat.addRole("alice", "dav");
		SecurityCollection all = new SecurityCollection();
		all.addPattern("/*");
		SecurityConstraint constraint = new SecurityConstraint();
		constraint.addAuthRole("dav");
		constraint.addCollection(all);
		// Every path requires role dav.
		ctx.addConstraint(constraint);
		ctx.addSecurityRole("dav");
		ctx.setLoginConfig(new LoginConfig("BASIC", "dav", null, null));
		// This valve checks the BASIC credentials for the constraint above.
		ctx.getPipeline().addValve(new BasicAuthenticator());
		// The server must be started before getLocalPort returns the chosen port.
		tomcat.start();

		// the settings Preference reads at first use, kept beside the others in the working directory
		File pref = new File("preference.properties");
		Properties p = new Properties();
		// Any existing file is loaded first so the keys other tests wrote, such as the folder
		// paths, survive the rewrite.
		if (pref.exists()) {
			try (InputStream in = new FileInputStream(pref)) {
				p.load(in);
			}
		}
		p.setProperty("webdavServerPath", "http://127.0.0.1:" + tomcat.getConnector().getLocalPort() + "/webdav/");
		p.setProperty("webdavUserName", "alice");
		p.setProperty("webdavPassword", "secret");
		try (OutputStream out = new FileOutputStream(pref)) {
			p.store(out, null);
		}
	}

	@AfterClass
	public static void stopServer() throws Exception {
		tomcat.stop();
		tomcat.destroy();
	}

	@Test
	public void exchange() throws Exception {
		WebDavProcessor dav = WebDavProcessor.getInstance(true);
		assertTrue(WebDavProcessor.isLogin());
		File local = new File(tmp, "a.txt");
		Files.writeString(local.toPath(), "hello dav");
		// null is passed as the lock token for a file that is not locked.
		assertTrue(dav.upload("/", "a.txt", local, null));

		// The test expects the collection itself to be left out of the DEPTH_1 listing; 9 is the
		// byte length of "hello dav".
		PropFindInfo[] list = dav.getPropFindInfo("/", PropFindMethod.DEPTH_1);
		assertEquals(1, list.length);
		assertEquals("a.txt", list[0].getDisplayname());
		assertEquals(9, list[0].getContentlength());
		assertFalse(list[0].isDirectory() || list[0].isLock());
		assertNotNull(list[0].getLastmodified());
		// "" with a name addresses the same root file as "/".
		PropFindInfo file = dav.getPropFindInfo("", "a.txt", PropFindMethod.DEPTH_0)[0];
		assertEquals("a.txt", file.getPath());
		assertEquals(9, file.getContentlength());

		File copy = new File(tmp, "copy.txt");
		assertTrue(dav.download("", "a.txt", copy));
		assertEquals("hello dav", Files.readString(copy.toPath()));
		File folder = new File(tmp, "in");
		folder.mkdir();
		// Given a directory path, download writes the file into it under its own name.
		assertTrue(dav.download("", "a.txt", folder.getPath()));
		assertEquals("hello dav", Files.readString(new File(folder, "a.txt").toPath()));

		String token = dav.lock("", "a.txt", "alice");
		assertNotNull(token);
		PropFindInfo locked = dav.getPropFindInfo("", PropFindMethod.DEPTH_1)[0];
		assertTrue(locked.isLock());
		assertEquals(token, locked.getLocks().get(0).getLockToken());
		// While the file is locked, upload succeeds when given the lock's token.
		assertTrue(dav.upload("", "a.txt", local, token));
		assertTrue(dav.unlock("", "a.txt", token));
		assertFalse(dav.getPropFindInfo("", PropFindMethod.DEPTH_1)[0].isLock());

		// a locked file whose name needs escaping, and no descriptor left open on what was sent
		File spaced = new File(tmp, "b c.txt");
		Files.writeString(spaced.toPath(), "spaced");
		assertTrue(dav.upload("", "b c.txt", spaced, null));
		token = dav.lock("", "b c.txt", "alice");
		assertTrue(dav.upload("", "b c.txt", spaced, token));
		assertTrue(dav.unlock("", "b c.txt", token));
		// On Linux each entry in /proc/self/fd links to a file this process has open, and its
		// canonical path resolves the link, so no match means both uploaded files were closed.
		for (File fd : new File("/proc/self/fd").listFiles()) {
			assertNotEquals(spaced.getCanonicalPath(), fd.getCanonicalPath());
			assertNotEquals(local.getCanonicalPath(), fd.getCanonicalPath());
		}
	}

	@Test
	public void refusedLogin() {
		// Re-adding the user with a new password makes the stored credentials fail, so
		// getInstance(true) is expected to return null.
		tomcat.addUser("alice", "changed");
		try {
			assertNull(WebDavProcessor.getInstance(true));
			assertFalse(WebDavProcessor.isLogin());
		} finally {
			tomcat.addUser("alice", "secret");
		}
	}
}
