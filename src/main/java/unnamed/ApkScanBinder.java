/*
 * Empty data binder that ApkFilesFragment creates and hands to SoftApkScanTask.
 */
package unnamed;

import com.soldabex.safe.base.databind.DataBinder;

public final class ApkScanBinder implements DataBinder {
}
