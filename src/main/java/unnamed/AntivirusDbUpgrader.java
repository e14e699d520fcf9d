/*
 * Migrates the shared default database. Upgrading from version 1 or earlier drops the av_scanned
 * table; upgrades from any later version change nothing.
 */
package unnamed;

import com.soldabex.safe.config.DbConfig;

public final class AntivirusDbUpgrader implements Migration {

    @Override
    public final DatabaseConfig getConfig() {
        return DbConfig.DEFAULT;
    }

    @Override
    public final void migrate(SqlDatabase database, int oldVersion, int newVersion) {
        if (oldVersion <= 1) {
            database.execSql("DROP TABLE av_scanned");
        }
    }

}
