/*
 * Receives a full scan and reports it to the handler. Each item callback marks the item selected,
 * files it under its result category and posts message 7 with its positive size. Each category's
 * end callback posts message 8 with that category's code, and onStart posts message 5. Because
 * every item starts out selected, CleanNotifier later takes all of them unless selected is cleared
 * in between.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;

import java.util.Locale;

final class ScanNotifier implements FullOperationListener {
    private ScanResults scanResults;
    private WeakHandler handler;

    public ScanNotifier(WeakHandler handler, ScanResults scanResults) {
        this.handler = handler;
        this.scanResults = scanResults;
    }

    @Override
    public final void onScanItem(CleanItem item) {
        item.selected = true;
        scanResults.junkItems.add(item);
        notifyScanning(item);
    }

    @Override
    public final void onScanDone() {
        sendScanState(0);
    }

    @Override
    public final void onReset() {
        sendScanState(3);
    }

    @Override
    public final void onSizeAdded(CleanItem item) {
        item.selected = true;
        scanResults.residueItems.add(item);
        notifyScanning(item);
    }

    @Override
    public final void onCleanFinished() {
        sendScanState(2);
    }

    @Override
    public final void onScanFinished() {
        sendScanState(1);
    }

    @Override
    public final void onItemCleaned(CleanItem item) {
        item.selected = true;
        scanResults.apkItems.add(item);
        notifyScanning(item);
    }

    @Override
    public final void onDeleteFinished() {
        sendScanState(4);
    }

    @Override
    public final void onItemDeleted(CleanItem item) {
        item.selected = true;
        scanResults.processItems.add(item);
        notifyScanning(item);
    }

    @Override
    public final void onItemFound(CleanItem item) {
        item.selected = true;
        scanResults.cacheItems.add(item);
        notifyScanning(item);
    }

    @Override
    public final void onStart() {
        handler.sendEmptyMessage(5);
    }

    /**
     * arg1 is the category code (0 junk, 1 cache, 2 apk, 3 residue, 4 process) and arg2 the fixed
     * 2; CleanNotifier sends the same codes in message 9.
     */
    private void sendScanState(int scanState) {
        Message msg = handler.obtainMessageWithArgs(8, scanState, 2);
        msg.sendToTarget();
    }

    private void notifyScanning(CleanItem mobileItem) {
        mobileItem.progress = 1;
        Message msg = handler.obtainMessage(7);
        Bundle b = msg.getData();
        // Positive here, while CleanNotifier sends the negated size, so the handler's total rises
        // during the scan and falls during the clean.
        b.putLong("size", mobileItem.size);
        b.putString("info", String.format(Locale.getDefault(), "正在扫描 : %s", new Object[] { mobileItem.name }));
        msg.sendToTarget();
    }
}
