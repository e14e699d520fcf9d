/*
 * Waits for the latch, then starts a full scan for type 2 or an installed-apps scan for type 1 on
 * the connection's scanner; any other type starts nothing.
 */
package unnamed;

import com.qihoo.security.services.DeepScanService;

import java.util.concurrent.CountDownLatch;

final class ScanStartRunnable implements Runnable {
    final CountDownLatch latch;
    final int scanType;
    final DeepScanServiceConnection connection;

    ScanStartRunnable(CountDownLatch latch, int scanType, DeepScanServiceConnection connection) {
        this.latch = latch;
        this.scanType = scanType;
        this.connection = connection;
    }

    @Override
    public void run() {

        while (true) {
            try {
                latch.await();// wait until the scan engine is ready
                break;
            } catch (InterruptedException e) {
                // An interrupt is printed and the wait retried, so the scan never starts before
                // the latch opens.
                e.printStackTrace();
            }
        }

        if (scanType == 2) {
            DeepScanService.scanAll(connection.scanner);
        } else if (scanType == 1) {
            DeepScanService.scanInstalledApps(connection.scanner);
        }
    }
}
