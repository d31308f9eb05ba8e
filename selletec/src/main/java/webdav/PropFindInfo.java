/*
 * Holds what one PROPFIND response reported for a file or folder: path, display name, folder flag,
 * size, last-modified time and lock state, plus the Lock objects collected through addLocks. It is
 * a plain bean with no checks between fields, so the lock flag and the locks list are set
 * independently.
 */
package webdav;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.webdav.lib.Lock;

/**
 * PROPFINDで得たファイルまたはフォルダ1つの情報
 */
public class PropFindInfo {
	private String path;
	private String displayname;
	private boolean directory;
	private long contentlength;
	private Date lastmodified;
	private boolean lock;
	/**
	 * Starts empty and is never reassigned; getLocks hands out this same list, so changes made
	 * through it show here.
	 */
	private List<Lock> locks = new ArrayList<Lock>();

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getDisplayname() {
		return displayname;
	}

	public void setDisplayname(String displayname) {
		this.displayname = displayname;
	}

	public boolean isDirectory() {
		return directory;
	}

	public void setDirectory(boolean directory) {
		this.directory = directory;
	}

	public long getContentlength() {
		return contentlength;
	}

	public void setContentlength(long contentlength) {
		this.contentlength = contentlength;
	}

	public Date getLastmodified() {
		return lastmodified;
	}

	public void setLastmodified(Date lastmodified) {
		this.lastmodified = lastmodified;
	}

	public boolean isLock() {
		return lock;
	}

	public void setLock(boolean lock) {
		this.lock = lock;
	}

	public List<Lock> getLocks() {
		return locks;
	}

	public void addLocks(Lock lock) {
		locks.add(lock);
	}
}
