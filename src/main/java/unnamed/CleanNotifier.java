/*
 * Drives the cleaning run for the five result categories. For each category it gives the caller
 * the selected items, reports each removed item to the handler as progress, and posts that
 * category's end state. It uses the same lists and state codes as ScanNotifier, so message 9's
 * code names the category the scan filled: 0 junk, 1 cache, 2 apk, 3 residue, 4 process. Message 6
 * from startClean lets the handler snapshot the total before sizes start falling.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class CleanNotifier implements CombinedListManager {
    private ScanResults scanResults;
    private WeakHandler handler;

    public CleanNotifier(WeakHandler handler, ScanResults scanResults) {
        this.handler = handler;
        this.scanResults = scanResults;
    }

    @Override
    public final void startClean() {
        // Message 6 makes OptimizeHandler copy its running total into cleanedSize and clear its
        // finished flag, so it has to come before any removal messages.
        handler.sendEmptyMessage(6);
    }

    @Override
    public final void clearAll() {
        sendCleanState(0);
    }

    @Override
    public final void removeItem(CleanItem item) {
        notifyCleaning(item);
    }

    @Override
    public final List getItems() {
        ArrayList arrayList = new ArrayList();
        for ( CleanItem item:
                scanResults.junkItems) {
            if (item.selected) {
                arrayList.add(item);
            }
        }
        // The whole list is cleared, selected items or not, so a second call returns an empty
        // list. Example: junkItems [a selected, b unselected] returns [a] and leaves junkItems
        // empty.
        scanResults.junkItems.clear();
        return arrayList;
    }

    @Override
    public final void clearAll2() {
        sendCleanState(3);
    }

    @Override
    public final void removeItem2(CleanItem item) {
        notifyCleaning(item);
    }

    @Override
    public final List getItems2() {
        ArrayList arrayList = new ArrayList();
        for ( CleanItem item:
                scanResults.residueItems) {
            if (item.selected) {
                arrayList.add(item);
            }
        }
        scanResults.residueItems.clear();
        return arrayList;
    }

    @Override
    public final void clearAll3() {
        sendCleanState(4);
    }

    @Override
    public final void removeItem3(CleanItem item) {
        notifyCleaning(item);
    }

    @Override
    public final List getItems3() {
        ArrayList arrayList = new ArrayList();
        for ( CleanItem item:
                scanResults.processItems) {
            if (item.selected) {
                arrayList.add(item);
            }
        }
        scanResults.processItems.clear();
        return arrayList;
    }

    @Override
    public final void clearAll4() {
        sendCleanState(2);
    }

    @Override
    public final void removeItem4(CleanItem item) {
        notifyCleaning(item);
    }

    @Override
    public final List getItems4() {
        ArrayList arrayList = new ArrayList();
        for ( CleanItem item:
                scanResults.apkItems) {
            if (item.selected) {
                arrayList.add(item);
            }
        }
        scanResults.apkItems.clear();
        return arrayList;
    }

    @Override
    public final void clearAll5() {
        sendCleanState(1);
    }

    @Override
    public final void removeItem5(CleanItem item) {
        notifyCleaning(item);
    }

    @Override
    public final List getItems5() {
        ArrayList arrayList = new ArrayList();
        for ( CleanItem item:
                scanResults.cacheItems) {
            if (item.selected) {
                arrayList.add(item);
            }
        }
        scanResults.cacheItems.clear();
        return arrayList;
    }

    /**
     * arg1 carries the category code and arg2 the fixed 2; OptimizeHandler passes both to
     * updateItemState and then checks whether the clean task has ended.
     */
    private void sendCleanState(int cleanState) {
        Message msg = handler.obtainMessageWithArgs(9, cleanState, 2);
        msg.sendToTarget();
    }

    private void notifyCleaning(CleanItem mobileItem) {
        mobileItem.progress = 1;
        Message msg = handler.obtainMessage(7);
        Bundle b = msg.getData();
        // Cleaned items reduce the running total, so the size is sent negated
        b.putLong("size", mobileItem.size * -1L);
        // The info text names the item being cleaned; the handler shows it next to the new total.
        b.putString("info", String.format(Locale.getDefault(), "正在清理 : %s", new Object[] { mobileItem.name }));
        msg.sendToTarget();
    }
}
