/*
 * Loads the settings once, on the first getInstance call, and then answers every getter from that
 * in-memory Properties table. A getter falls back to its built-in default when its key is absent.
 * Each setter changes the table and then rewrites the whole file from it, with all keys.
 */
package selletec.logical;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * The user's settings, kept in the properties file preference.properties of the working
 * directory. Each setter saves the file at once.
 */
public class Preference {

	public static final String FILE_NAME = "preference.properties";

	private static Preference singleton;

	private Properties properties = new Properties();

	/**
	 * Synchronized so that two threads asking at the same time cannot each build an instance and
	 * read the file twice; every later call returns the same object.
	 */
	public static synchronized Preference getInstance() {
		if (singleton == null) {
			singleton = new Preference();
		}
		return singleton;
	}

	private Preference() {
		File file = new File(FILE_NAME);
		// With no file yet, every getter returns its default. A read error is only printed, and
		// the getters then use their defaults for whatever was not loaded.
		if (file.exists()) {
			try (InputStream in = new FileInputStream(file)) {
				properties.load(in);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private String get(String key, String defaultValue) {
		return properties.getProperty(key, defaultValue);
	}

	private void set(String key, String value) {
		properties.setProperty(key, value);
		// The file is written from the whole table, so keys set by other calls are kept. If
		// writing fails, the new value still holds in memory for this run.
		try (OutputStream out = new FileOutputStream(FILE_NAME)) {
			properties.store(out, "SMART-GS preference");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public String getFirstIDATName() { return get("firstIDATName", "Transcription"); }
	public String getSecondIDATName() { return get("secondIDATName", "Annotation"); }
	public String getThirdIDATName() { return get("thirdIDATName", "Translation"); }

	public String getImageFolderPathString() { return get("imageFolderPath", "./images/"); }
	public String getDscFolderPathString() { return get("dscFolderPath", "./images/"); }
	public String getGsFolderPathString() { return get("gsFolderPath", "./gs/"); }
	/**
	 * The empty default means no default GS file is set; FileMenu's save then asks the user for
	 * one.
	 */
	public String getDefaultGsFilePathString() { return get("defaultGsFilePath", ""); }
	public String getRWBackgroundFilePathString() { return get("rwBackgroundFilePath", "icons/no_image_found_large.png"); }

	public void setGsFolderPathString(String path) { set("gsFolderPath", path); }
	public void setImageFolderPathString(String path) { set("imageFolderPath", path); }
	public void setDscFolderPathString(String path) { set("dscFolderPath", path); }
	public void setDefaultGsFilePath(String path) { set("defaultGsFilePath", path); }
	public void setRWBackgroundFilePathString(String path) { set("rwBackgroundFilePath", path); }

	/**
	 * When true, spread images stay in memory after their editor closes.
	 */
	public boolean shouldLoadAll() { return Boolean.parseBoolean(get("loadAll", "false")); }

	/**
	 * Empty by default, so code reading it gets an empty string, not null, when no user is set.
	 */
	public String getUserName() { return get("userName", ""); }

	/**
	 * One of "yellow", "cyan", "magenta", "green".
	 */
	public String getMemoPadColor() { return get("memoPadColor", "yellow"); }

	public String getWebdavServerPathString() { return get("webdavServerPath", "http://localhost:8080/webdav/"); }
	public String getWebdavUserName() { return get("webdavUserName", ""); }
	public String getWebdavPassword() { return get("webdavPassword", ""); }
	public String getProxyAddress() { return get("proxyAddress", ""); }
	public String getProxyPort() { return get("proxyPort", ""); }
}
