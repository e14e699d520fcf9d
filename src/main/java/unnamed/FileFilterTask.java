/*
 * Base for a file-processing task with a suffix filter; cancel sets a volatile flag other threads
 * see.
 */
package unnamed;

import com.soldabex.safe.common.statfs.FileFilterHelper;

import java.io.File;

public abstract class FileFilterTask {

	public volatile boolean cancelled;

	public abstract FileFilterHelper.Suffix getSuffix();

	public abstract void processFile(File file);

	public final void cancel() {
		this.cancelled = true;
	}

}
