/*
 * Data holder for one certificate: the raw bytes plus md5sum, sha1 and magic strings. All fields
 * are public and null until filled.
 */
package com.soldabex.safe.module.antivirus.model;

/**
 * One signing certificate of an analysed APK, filled in by the native analysis.
 */
public class VirusAnalysisNative$Cert {
    public byte[] cert;
    public String md5sum;
    public String sha1;
    public String magic;
}
