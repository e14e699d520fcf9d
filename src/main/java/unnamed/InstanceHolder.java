/*
 * Holds the single VirusScanManager, created when this class is first loaded.
 */
package unnamed;

final class InstanceHolder {

    static final VirusScanManager INSTANCE = new VirusScanManager();
}
