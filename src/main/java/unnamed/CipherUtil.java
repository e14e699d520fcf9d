/*
 * decrypt undoes encrypt when both get the same key. The key's UTF-8 bytes must form a valid AES
 * key length; a 16-character ASCII key gives 16 bytes, while non-ASCII characters change the count
 * and can make init throw.
 */
package unnamed;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (ECB, PKCS5 padding) with a 16-byte text key; cipher text is Base64 without line breaks, URL safe.
 */
public final class CipherUtil {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private CipherUtil() {}

    public static String encrypt(String plain, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(UTF8), "AES"));
        byte[] out = cipher.doFinal(plain.getBytes(UTF8));
        // An 11-byte plain text pads to one 16-byte block, which Base64 writes as 24 characters,
        // padding included.
        return Base64.encodeToString(out, Base64.NO_WRAP | Base64.URL_SAFE);
    }

    public static String decrypt(String encrypted, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(UTF8), "AES"));
        // The flags must match encrypt's, because URL-safe text uses - and _ in place of + and /.
        byte[] in = Base64.decode(encrypted, Base64.NO_WRAP | Base64.URL_SAFE);
        return new String(cipher.doFinal(in), UTF8);
    }
}
