/*
 * Computes message digests of byte arrays or whole files with java.security.MessageDigest and
 * renders them as lowercase hexadecimal. Both digest paths take one shared lock, so only one
 * digest runs at a time. Both also turn a failure into an empty byte array, which toHex renders as
 * an empty string.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class DigestUtil {

    /**
     * Class-wide monitor shared by digest and digestFile.
     */
    private static final Object LOCK = new Object();

    private static final byte[] HEX_DIGITS = "0123456789abcdef".getBytes();

    private static String toHex(byte[] data) {
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            // Masking drops sign extension, so each byte yields exactly two characters. For
            // example, byte 0xA3 becomes 163, giving high nibble 10 ('a') and low nibble 3 ('3').
            int i = b & 0xFF;
            sb.append((char) HEX_DIGITS[i >>> 4]);
            sb.append((char) HEX_DIGITS[i & 0xF]);
        }
        return sb.toString();
    }

    public static byte[] digest(byte[] data, String algorithm) {
        synchronized (LOCK) {
            byte[] digest = null;
            try {
                MessageDigest digester = MessageDigest.getInstance(algorithm);
                digester.update(data, 0, data.length);
                digest = digester.digest();
            } catch (NoSuchAlgorithmException nsae) {
                nsae.printStackTrace();
                digest = new byte[0];
            }
            return digest;
        }
    }

    private static byte[] digestFile(File data, String algorithm) {
        synchronized (LOCK) {
            byte[] digest = null;
            try {
                MessageDigest digester = MessageDigest.getInstance(algorithm);
                FileInputStream inStream = new FileInputStream(data);
                FileChannel inChannel = inStream.getChannel();
                ByteBuffer buffer = ByteBuffer.allocate(65536);
                // Reads up to 64 KiB at a time. flip exposes only the bytes just read to update,
                // and clear readies the buffer for the next read.
                while ((inChannel.read(buffer)) != -1) {
                    ((Buffer) buffer).flip();
                    digester.update(buffer);
                    ((Buffer) buffer).clear();
                }
                inStream.close();
                digest = digester.digest();
            } catch (Exception e) {
                e.printStackTrace();
                digest = new byte[0];
            }
            return digest;
        }
    }

    public static String digestToHex(byte[] data, String algorithm) {
        return toHex(digest(data, algorithm));
    }

    public static String digestFileToHex(File data, String algorithm) {
        return toHex(digestFile(data, algorithm));
    }
}
