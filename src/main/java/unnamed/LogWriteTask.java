/*
 * Background task that FileLogger.dump hands to TaskManager; compute writes one log file chosen by
 * mode. LOGCAT delegates to FileLogger.dumpLogcat. TRACE appends the drained memory buffer, as
 * JSON indented four spaces, to a per-day trace file. GENERAL_INFO writes the SDK level, model and
 * manufacturer to deviceInfo.txt. EXCEPTION writes the stack trace held in the exception field.
 * Every mode except LOGCAT exits early when payload is null, and the task's result is always null.
 */
package unnamed;

import android.net.Uri;
import android.os.Build;

import com.soldabex.safe.common.logger.LoggerMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

final class LogWriteTask extends Task {
  final FileLogger logger;
  private LoggerMode mode;
  /**
   * Set by the caller after construction; a null payload makes the file-writing modes return
   * without writing anything.
   */
  DumpCallback payload;
  private java.lang.Exception exception;

  public LogWriteTask(FileLogger l, LoggerMode m) {
    logger = l;
    mode = m;
  }

  @Override protected final Object compute() throws java.lang.Exception {
    return writeOutput();
  }

  private Void writeOutput() {
    File logFile;
    FileLogger logger = this.logger;
    String fileName;

    switch (mode) {
    case LOGCAT:
      logger.dumpLogcat(payload);
      break;
    case TRACE:
      if (payload == null) return null;
      // writing output
      fileName = String.format("trace_%s.txt",
          new SimpleDateFormat("yyyy_MM_dd", Locale.getDefault()).format(new Date()));
      // The name uses only the date, so every dump on the same day resolves to the same trace
      // file.
      logFile = FileLogger.createLogFile(fileName);
      // null when the file could not be created
      if (logFile != null) {
        FileOutputStream fos = null;
        try {
          // Opened in append mode, so each dump adds its batch to the end of that day's file.
          fos = new FileOutputStream(logFile, true);
          // Draining removes the entries from the shared buffer, so each entry is written at most
          // once.
          fos.write(MemoryLogBufferHolder.getInstance().drainJsonIndented(4).getBytes());
          fos.flush();
          Uri.fromFile(logFile);
        } catch (java.lang.Exception e) {
          e.printStackTrace();
        } finally {
          // A failed close is ignored, because the bytes were already flushed.
          if (fos != null) try {
            fos.close();
          } catch (java.lang.Exception e) {
            // ignore
          }
        }
      }
      break;
    case GENERAL_INFO:
      if (payload == null) return null;
      // writing output
      logFile = FileLogger.createLogFile("deviceInfo.txt");
      // null when the file could not be created
      if (logFile != null) {
        PrintWriter pw = null;
        try {
          String builder = "Android Version:" + Build.VERSION.SDK_INT + "\n" +
              "Device model:" + Build.MODEL + "\n" +
              "Manufacture:" + Build.MANUFACTURER + "\n";
          // PrintWriter(File) truncates the file, so deviceInfo.txt holds only the latest write.
          pw = new PrintWriter(logFile);
          pw.write(builder);
          pw.flush();
          Uri.fromFile(logFile);
        } catch (java.lang.Exception e) {
          e.printStackTrace();
        } finally {
          if (pw != null) {
            pw.close();
          }
        }
      }
      break;
    case EXCEPTION:
      if (payload == null) return null;
      // writing output
      fileName = String.format("exception-%s.txt",
          new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date()));
      // The name has one-second resolution, so two dumps in the same second reuse one file, and
      // the second dump overwrites the first.
      logFile = FileLogger.createLogFile(fileName);
      // null when the file could not be created
      if (logFile != null) {
        PrintWriter writer = null;
        try {
          writer = new PrintWriter(logFile);
          exception.printStackTrace(writer);
          writer.flush();
          Uri.fromFile(logFile);
        } catch (java.lang.Exception e) {
          e.printStackTrace();
        } finally {
          if (writer != null) {
            writer.close();
          }
        }
      }
      break;
    }

    return null;
  }
}
