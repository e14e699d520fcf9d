// Stand-in for the com.zzx.intercept SDK: its AES helper serves only the vendor one-key login, which
// this stand-in refuses, so nothing is decrypted (null).
package com.zzx.intercept.api;

public final class ToolUtils {
    private ToolUtils() {
    }

    public static String AES_Decrypt(String key, String data) {
        return null;
    }
}
