package unnamed;

import java.io.File;

/**
 * A File Entry class, include file item and file count
 */
public final class FileEntry {

	/**
	 * Plain mutable holder. Neither field is checked, so file may be null.
	 */
	public File file;
	public int count;

	public FileEntry(File file, int count) {
		this.file = file;
		this.count = count;
	}

}
