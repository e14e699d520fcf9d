// Stand-in for the Qihoo 360 deep-scan SDK progress record (com.qihoo.security.services.ScanProgress).
package com.qihoo.security.services;

public class ScanProgress {
    /** 0..100 */
    public int percent;
    /** The result of the item just scanned, or null. */
    public ScanResult result;

    public ScanProgress(int percent, ScanResult result) {
        this.percent = percent;
        this.result = result;
    }
}
