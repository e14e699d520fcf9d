/*
 * Links the callback stub to a listener that may be assigned later.
 */
package unnamed;

import com.qihoo.security.services.IScanCallback;

final class ScanCallbackHolder {
    IScanCallback callback;
    ScanListener2 listener;

    ScanCallbackHolder() {
        this.callback = new unnamed.ScanCallbackStub(this);
    }
}
