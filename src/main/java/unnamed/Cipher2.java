/*
 * encode returns the same array it was given, neither copied nor changed.
 */
package unnamed;

/**
 * Encoder of scan-log entries. Entries are written as they are.
 */
final class Cipher2 {

    final byte[] encode(byte[] data) {
        return data;
    }
}
