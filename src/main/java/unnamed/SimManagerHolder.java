/*
 * Creates the one SmsManagerProvider on first use of this class.
 */
package unnamed;

final class SimManagerHolder {
    final static SmsManagerProvider instance = new SmsManagerProvider((byte) 0);
}
