package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide list of migrations, read when a database is first requested.
 */
public final class MigrationRegistry {

	private static MigrationRegistry instance;
	List<Migration> listeners;

	static {
		instance = new MigrationRegistry();
	}

	private MigrationRegistry() {
		this.listeners = new ArrayList<Migration>(6);
	}

	public static MigrationRegistry getInstance() {
		return instance;
	}

	/**
	 * Register a migration that is run when the version of its database changes
	 *
	 * @param listener The listener that need update database
	 */
	public final void register(Migration listener) {
		// Null and duplicates by equals are ignored. A migration registered after its database was
		// first requested does not run for it in this process.
		if (listener != null) {
			synchronized (this) {
				if (!this.listeners.contains(listener)) {
					this.listeners.add(listener);
				}
			}
		}
	}
}
