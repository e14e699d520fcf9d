/*
 * Encrypts text through a native library under one of several named cipher methods, and offers a
 * helper that puts a fresh random salt in front of the result. The static block loads the library
 * when the class is first used, and encrypt runs in that library. encryptWithRandomSalt builds a
 * salt and passes it to encrypt with the aes-256-cfb name. It then joins the salt and the Base64
 * ciphertext into one string.
 */
package com.soldabex.safe.common.utils;

import android.util.Base64;

import java.security.SecureRandom;

public class Cypher {
    /**
     * Method names that can be passed as the algorithm argument of encrypt.
     */
    public static String tableMethod = "table";
    public static String rc4Method = "rc4";
    public static String rc4Md5Method = "rc4-md5";
    public static String aes128CfbMethod = "aes-128-cfb";
    public static String aes192CfbMethod = "aes-192-cfb";
    public static String aes256CfbMethod = "aes-256-cfb";
    public static String bfCfbMethod = "bf-cfb";
    public static String camellia128CfbMethod = "camellia-128-cfb";
    public static String camellia192CfbMethod = "camellia-192-cfb";
    public static String camellia256CfbMethod = "camellia-256-cfb";
    public static String cast5CfbMethod = "cast5-cfb";
    public static String desCfbMethod = "des-cfb";
    public static String ideaCfbMethod = "idea-cfb";
    public static String rc2CfbMethod = "rc2-cfb";
    public static String seedCfbMethod = "seed-cfb";
    public static String salsa20Method = "salsa20";
    public static String chacha20Method = "chacha20";

    static {
        try{
            System.loadLibrary("cypher");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static String encryptWithRandomSalt(String content){
        // Four random bytes encode to six Base64 characters without padding, so the salt is always
        // the first six characters of the returned string.
        final int nosLen = 4;
        byte[] nos = new byte[nosLen];
        SecureRandom random = new SecureRandom();
        random.nextBytes(nos);
        String texts = Base64.encodeToString(nos,Base64.NO_PADDING);
        // drop the trailing line break of the encoded salt
        String salt = texts.substring(0,texts.length()-1);
        return salt+Base64.encodeToString(encrypt(content,salt,aes256CfbMethod),Base64.NO_PADDING);
    }

    public native static byte[] encrypt(String data, String salt, String algorithm);
}
