/*
 * Both switches start false and are plain mutable static fields, so any code may flip them; the
 * private constructor means no instance is ever created.
 */
package unnamed;

/**
 * How BaseTable replays a database version change. downgrade: this build takes over the database of the older
 * product line, so tables get onDowngrade (their old-table migrations); upgradeDisabled: onUpgrade is skipped.
 * This build upgrades its own database normally.
 */
public final class UpgradeFlags {
    public static boolean downgrade = false;
    public static boolean upgradeDisabled = false;

    private UpgradeFlags() {
    }
}
