/*
 * Holds one root folder, created with the class, and gathers every note below it by walking the
 * folders depth first, in list order.
 */
package selletec.logical;

import java.util.ArrayList;
import java.util.List;

/**
 * The users' notes of the workspace, under one root directory.
 */
public class UsersNoteTree {

	private static UsersNoteTree singleton = new UsersNoteTree();

	private UsersNoteDirectory root = new UsersNoteDirectory("root");

	public static UsersNoteTree getInstance() {
		return singleton;
	}

	public UsersNoteDirectory getRoot() {
		return root;
	}

	public List<UsersNote> getUsersNotes() {
		ArrayList<UsersNote> notes = new ArrayList<UsersNote>();
		collect(root, notes);
		return notes;
	}

	/**
	 * Resources that are neither notes nor folders are skipped. A nested folder's notes are added
	 * before the entries that follow it.
	 */
	private void collect(UsersNoteDirectory directory, List<UsersNote> notes) {
		for (GSResource resource : directory.getResources()) {
			if (resource instanceof UsersNote) {
				notes.add((UsersNote) resource);
			} else if (resource instanceof UsersNoteDirectory) {
				collect((UsersNoteDirectory) resource, notes);
			}
		}
	}
}
