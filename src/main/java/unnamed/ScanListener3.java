/*
 * Base scan callbacks: reset, and progress either added to the total or given as an absolute
 * value.
 */
package unnamed;

public interface ScanListener3 {
    void reset();

    void onProgress(int progress, boolean relative);
}
