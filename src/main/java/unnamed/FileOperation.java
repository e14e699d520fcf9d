/*
 * Callback base with per-file and finish hooks; the volatile cancelled flag is seen across
 * threads.
 */
package unnamed;

import java.io.File;

public abstract class FileOperation {

    public volatile boolean cancelled;
    public abstract void onFinish();
    public abstract void onFile(File file);
}
