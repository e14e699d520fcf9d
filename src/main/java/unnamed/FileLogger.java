package unnamed;

import android.net.Uri;
import android.os.Environment;

import com.soldabex.safe.common.logger.LoggerLevel;
import com.soldabex.safe.common.logger.LoggerMode;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Backend that copies each write into the shared memory buffer and echoes it to logcat.
 */
final class FileLogger implements LogBackend {

  /**
   * Fixed at Verbose, so write() always logs at verbose level.
   */
  private LoggerLevel level = LoggerLevel.Verbose;
  private LogLevelHolder levelHolder = new LogLevelHolder(level);

  FileLogger(byte unused) {
    this();
  }

  private FileLogger() {
  }

  @Override
  public final int write(String tag, String message) {
    // When file logging is off, the message reaches neither the buffer nor logcat.
    if (false == LogConfig2.fileLogEnabled) {
      return 0;
    }

    // write into buffer 
    // then dump when exceeding limit
    MemoryLogBufferHolder.getInstance().write(tag, message + "\n");
    // The buffered copy ends with a newline; logcat receives the message unchanged.
    return Logger2.log(tag, level, null, message);
  }

  @Override
  public final void dump(DumpCallback callback) {
    // Always runs in TRACE mode on the task manager thread, so the call returns before the file is
    // written.
    LogWriteTask task = new LogWriteTask(this, LoggerMode.TRACE);
    task.payload = callback;
    TaskManager.getDefault().execute(task);
  }

  public final void dumpLogcat(DumpCallback callback) {
    if (callback == null) {
      return;
    }

    // The name holds only the time of day, so two dumps in the same second share one file.
    String fileName =
        String.format("trace_%s.txt", new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date()));
    File logFile = createLogFile(fileName);
    if (logFile == null) {
      return;
    }

    // Get the executing process
    Process logcat = null;
    FileOutputStream os = null;
    try {
      // Setting the starting cmd
      final String[] cmd = new String[] { "logcat", "-d", "-v", "time" };
      // With -d, logcat prints its current contents and exits, so the read loop below ends.
      logcat = Runtime.getRuntime().exec(cmd);
      BufferedReader br = new BufferedReader(new InputStreamReader(logcat.getInputStream()));

      // Set the temporary variables
      String line;
      StringBuilder sb = new StringBuilder();

      while ((line = br.readLine()) != null) {
        sb.append(line).append("\n");
      }
      // Opened without append, so an existing file of the same name is overwritten.
      os = new FileOutputStream(logFile, false);
      // Write the collected output to the log file.
      os.write(sb.toString().getBytes());
      os.flush();
      Uri.fromFile(logFile);
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      // The logcat process and the stream are released even when reading or writing fails.
      if (logcat != null) logcat.destroy();
      if (os != null) try {
        os.close();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Returns an existing file with this name, or a newly created one. Returns null when storage is
   * unmounted, the directory can't be made, or creation fails.
   */
  static File createLogFile(String fileName) {
    // Checks whether the external storage is mounted
    File fileDir = null;
    String state = Environment.getExternalStorageState();
    File file;
    if (state.equals(Environment.MEDIA_MOUNTED)) {
      // Constructor with the save path
      fileDir = new File(LogConfig2.getLogDirectory());
      if (fileDir.exists() || fileDir.mkdirs()) {

        file = new File(fileDir, fileName);

        // Return the file if it already exists, otherwise create it
        if (file.exists()) return file;
        try {
          return file.createNewFile() ? file : null;
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
    // return null if other case, including file not able to create etc
    return null;
  }
}
