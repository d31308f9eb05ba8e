/*
 * Keeps the workspace's connections in one instance, made when the class loads and reached through
 * getInstance.
 */
package selletec.reasoning_web.logical;

import java.util.ArrayList;
import java.util.List;

import reasoning_web.logical.Connection;

/**
 * The connections of the workspace.
 */
public class GS_RWRepository {

	private static GS_RWRepository singleton = new GS_RWRepository();

	private List<Connection> connections = new ArrayList<Connection>();

	public static GS_RWRepository getInstance() {
		return singleton;
	}

	/**
	 * This is the live list, not a copy, so changes made through it change the repository.
	 */
	public List<Connection> getConnections() {
		return connections;
	}

	public void addConnection(Connection connection) {
		connections.add(connection);
	}

	public void removeConnection(Connection connection) {
		connections.remove(connection);
	}
}
