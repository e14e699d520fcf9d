/*
 * Encrypts and decrypts whole files with AES in CBC mode with PKCS5 padding, streaming 8 KB at a
 * time. Both directions go through createCipher, which pairs a fixed IV with a 128-bit key that
 * deriveKey builds with PBKDF2 from a fixed password and salt. A file written by encryptFile
 * therefore decrypts only with these same values. Every call builds a fresh Cipher and repeats the
 * key derivation.
 */
package unnamed;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesFileCipher {
    /**
     * Number of PBKDF2 rounds. Changing it changes the derived key, so files encrypted before the
     * change would no longer decrypt.
     */
    private static int ITERATION_COUNT = 65536;

    /**
     * Returns false, with the partial output deleted, when the file can't be read or written.
     */
    public static boolean encryptFile(File input, File out) {
        Cipher c = createCipher(true, 128);
        boolean written = false;
        FileInputStream fileInputStream = null;
        CipherOutputStream cipherOutputStream = null;
        try {
            fileInputStream = new FileInputStream(input);
            // Output is padded up to the next 16-byte block, and a whole block is added when the
            // length is already a multiple of 16. A 100-byte file becomes 112 bytes and a 32-byte
            // file becomes 48.
            cipherOutputStream = new CipherOutputStream(new FileOutputStream(out), c);
            byte[] buf = new byte[8192];
            while (true) {
                int read = fileInputStream.read(buf);
                int len = read;
                if (read == -1) {
                    break;
                }
                cipherOutputStream.write(buf, 0, len);
            }
            // Set once every byte has been handed to the cipher stream. The final padded block is
            // still pending until close.
            written = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        } finally {
            try {
                // Closing the cipher stream writes the last block, so a failure here also marks
                // the output as not written.
                if (cipherOutputStream != null) {
                    cipherOutputStream.close();
                }
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
                written = false;
            }
        }
        if (!written) {
            // Deletes whatever was written before the failure, so a false result does not leave a
            // truncated ciphertext in place.
            out.delete();
        }
        return written;
    }

    public static void decryptFile(File input, File out) throws IOException {
        // Read and write errors propagate to the caller, while failures during close are only
        // printed. If no cipher could be built, the method returns without opening either file.
        Cipher c = createCipher(false, 128);
        if (c != null) {
            CipherInputStream cipherInputStream = null;
            FileOutputStream fileOutputStream = null;
            try {
                cipherInputStream = new CipherInputStream(new FileInputStream(input), c);
                fileOutputStream = new FileOutputStream(out);
                byte[] buf = new byte[8192];
                while (true) {
                    int read = cipherInputStream.read(buf);
                    int len = read;
                    if (read == -1) {
                        break;
                    }
                    fileOutputStream.write(buf, 0, len);
                }
            } finally {
                try {
                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                    }
                    if (cipherInputStream != null) {
                        cipherInputStream.close();
                    }
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    private static Cipher createCipher(boolean cryptFlag, int keysize) {
        int opmode;
        // The IV and key must equal those used for encryption. Both are rebuilt the same way on
        // every call.
        IvParameterSpec ivParameterSpec = new IvParameterSpec(Base64.decode("62HZfHR+xBnygXesV7+UTg==", 0));
        SecretKeySpec keySpec = deriveKey("AES_PASSWORD_PLACEHOLDER", "mUuQHKB8OezKRtRhaB+qi1GbH/4=", keysize);
        // true selects Cipher.ENCRYPT_MODE (1) and false selects Cipher.DECRYPT_MODE (2).
        if (cryptFlag) {
            opmode = 1;
        } else {
            opmode = 2;
        }
        try {
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(opmode, keySpec, ivParameterSpec);
            return c;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e2) {
            e2.printStackTrace();
        } catch (InvalidAlgorithmParameterException e3) {
            e3.printStackTrace();
        } catch (InvalidKeyException e4) {
            e4.printStackTrace();
        }
        // Returns null on any setup failure, which decryptFile checks before opening files.
        return null;
    }

    private static SecretKeySpec deriveKey(String password, String salt, int keySize) {
        SecretKeySpec key = null;
        try {
            byte[] saltbs = Base64.decode(salt, 0);
            SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
            // keySize is in bits, so 128 yields a 16-byte AES key.
            PBEKeySpec pBEKeySpec = new PBEKeySpec(password.toCharArray(), saltbs, ITERATION_COUNT, keySize);
            key = new SecretKeySpec(factory.generateSecret(pBEKeySpec).getEncoded(), "AES");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeySpecException e2) {
            e2.printStackTrace();
        }
        // Returns null when the algorithm or key spec is unavailable. The exception is only
        // printed.
        return key;
    }
}
