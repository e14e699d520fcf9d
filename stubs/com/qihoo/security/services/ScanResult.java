// Stand-in for the Qihoo 360 deep-scan SDK result record (com.qihoo.security.services.ScanResult).
package com.qihoo.security.services;

public class ScanResult {
    public static final int RISK_SAFE = 0;
    public static final int RISK_LOW = 400;
    public static final int RISK_WARN = 500;
    public static final int RISK_HIGH = 600;
    public static final int RISK_DANGER = 700;
    public static final int RISK_MALWARE = 800;

    public int riskClass;
    public FileInfo fileInfo = new FileInfo();

    public String toString() {
        return fileInfo.filePath + " risk=" + riskClass;
    }

    public static class FileInfo {
        public String filePath;
        public String softDescription;
        public ApkInfo apkInfo = new ApkInfo();
    }

    public static class ApkInfo {
        public String packageName;
    }
}
