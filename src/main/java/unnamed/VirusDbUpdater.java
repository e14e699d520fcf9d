/*
 * Each call builds a new File and creates the database folder if it is missing.
 */
package unnamed;

import java.io.File;

/**
 * Target of a downloaded virus database.
 */
final class VirusDbUpdater {

    final File getDbFile() {
        return new File(VirusDbUpdateChecker.getDbPath());
    }
}
