/*
 * File helpers: copying through a channel or a stream, recursive deletion and recursive size
 * totals. The copy methods print exceptions and return normally, so callers get no failure signal.
 * Delete and size recurse into directories through listFiles.
 */
package unnamed;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;

/**
 * 文件工具类
 */

public final class FileUtils {

	public static void copyFile(File src, File dst) {
		FileInputStream inputStream = null;
		FileOutputStream outputStream = null;

		try {
			inputStream = new FileInputStream(src);
			outputStream = new FileOutputStream(dst);

			FileChannel inChannel = inputStream.getChannel();
			FileChannel outChannel = outputStream.getChannel();
			inChannel.transferTo(0, inChannel.size(), outChannel);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Output is closed before input, each in its own try, so one failing close doesn't
			// skip the other.
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static void copyStreamToFile(InputStream sourceStream, File target) {
		OutputStream outputStream = null;
		try {
			outputStream = new BufferedOutputStream(new FileOutputStream(target), 8192);
			byte[] buffer = new byte[8192];
			int bytesRead;
			while ((bytesRead = sourceStream.read(buffer)) != -1) {
				outputStream.write(buffer, 0, bytesRead);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				// The caller's source stream is closed here, so it can't be reused afterwards.
				if (sourceStream != null) {
					sourceStream.close();
				}
				if (outputStream != null) {
					outputStream.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static boolean deleteFile(File file) {
		if (file == null) {
			return false;
		}
		// A missing file counts as already deleted, so the result is true.
		if (!file.exists()) {
			return true;
		}
		if (file.isFile()) {
			return file.delete();
		}
		if (file.isDirectory()) {
			final File[] files = file.listFiles();
			// listFiles gives null for an unreadable directory; the directory delete is still
			// attempted.
			if (files == null) {
				return file.delete();
			}
			for (File f : files) {
				// Stops at the first child that fails, leaving earlier children removed and the
				// directory in place.
				if (!deleteFile(f)) {
					return false;
				}
			}
		}
		return file.delete();
	}

	public static long getSize(File file) {
		long result = 0;
		if (file == null || !file.exists()) {
			return 0;
		}
		if (file.isFile()) {
			return file.length();
		}
		// Directories sum their children recursively; unreadable ones add 0.
		if (file.isDirectory()) {
			final File[] files = file.listFiles();
			if (files != null) {
				for (File f : files) {
					result += getSize(f);
				}
			}
		}
		return result;
	}

}
