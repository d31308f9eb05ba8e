package selletec.logical;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import selletec.logical.filter.ImageFileDirFilterForSpreadTree;
import selletec.logical.visitor.Visitor;

/**
 * A folder of the images folder: its sub-folders and its image files (Spreads), in name order.
 */
public class SpreadDirectory extends GSResource {

	private SpreadDirectory parent;
	private File file;
	private String path;
	private List<GSResource> resources;

	/**
	 * The images folder itself, the root of the tree.
	 */
	public SpreadDirectory(File file) {
		this(null, file);
	}

	public SpreadDirectory(SpreadDirectory parent, File file) {
		this.parent = parent;
		this.file = file;
		// Each level appends its folder name and a slash to the parent's path: the root is "",
		// then "book/", then "book/ch1/".
		this.path = (parent == null) ? "" : parent.getPath() + file.getName() + "/";
		this.name = (parent == null) ? "root" : file.getName();
		setURIs();
	}

	/**
	 * Relative to the images folder: "" for the root, otherwise ending in "/".
	 */
	public String getPath() {
		return path;
	}

	public File getFile() {
		return file;
	}

	public SpreadDirectory getParent() {
		return parent;
	}

	public List<GSResource> getResources() {
		// Built once and then cached. A folder that cannot be listed (list returns null) yields an
		// empty list.
		if (resources == null) {
			resources = new ArrayList<GSResource>();
			String[] names = file.list(new ImageFileDirFilterForSpreadTree());
			if (names != null) {
				// File.list gives no fixed order, so the names are sorted to fix both the tree
				// order and the spread numbering.
				Arrays.sort(names);
				for (String n : names) {
					File f = new File(file, n);
					if (f.isDirectory()) {
						// loaded at once, so the spreads are numbered in the order of the tree
						SpreadDirectory directory = new SpreadDirectory(this, f);
						directory.getResources();
						resources.add(directory);
					} else {
						resources.add(new Spread(this, f));
					}
				}
			}
		}
		return resources;
	}

	/**
	 * Every Spread below this directory, depth first.
	 */
	public List<Spread> getSpreads() {
		List<Spread> spreads = new ArrayList<Spread>();
		for (GSResource r : getResources()) {
			if (r instanceof Spread) {
				spreads.add((Spread) r);
			} else {
				// getResources adds only Spreads and SpreadDirectories, so this cast holds.
				spreads.addAll(((SpreadDirectory) r).getSpreads());
			}
		}
		return spreads;
	}

	@Override
	public String createURI() {
		return URIObject.HEADER + URIObject.SPREAD_DIRECTORY + URIObject.SEP1 + "root" + URIObject.SEP1 + path;
	}

	@Override
	public String createOldVersionURI() {
		return path;
	}

	@Override
	public void accept(Visitor visitor) {
		visitor.visit(this);
	}
}
