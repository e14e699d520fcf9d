/*
 * In-memory ring of the latest 100 log entries, stamped with the writing thread's id and a GMT+8
 * time. When a write brings the queue to 100, it asks Logger2.dump to flush it; that dump runs a
 * TRACE LogWriteTask, which drains the queue as JSON into the trace file. Both drain methods empty
 * the queue, so each entry is output at most once.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MemoryLogBuffer implements LogBuffer {
  private BoundedQueue<LogEntry> entries;
  private SimpleDateFormat dateFormat;

  MemoryLogBuffer(byte unused) {
    this();
  }

  private MemoryLogBuffer() {
    entries = new BoundedQueue<LogEntry>(100);
    dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    // Timestamps are always in GMT+8, whatever the device's own time zone.
    dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
  }

  @Override public final void write(String tag, String message) {
    // which thread
    long threadId = Thread.currentThread().getId();

    // writing when
    long millis = System.currentTimeMillis();
    String timestamp;
    // SimpleDateFormat keeps mutable state, so concurrent writers must take turns formatting.
    synchronized (dateFormat) {
      timestamp = dateFormat.format(new Date(millis));
    }

    LogEntry entry = new LogEntry(tag, threadId, timestamp, message);
    entries.offer(entry);

    // Once the queue is at 100, the oldest entry is evicted on each later offer and size stays
    // 100, so every write triggers another dump until one drains the queue.
    if (entries.size() < 100) return;

    // An empty callback is enough, because LogWriteTask only checks that payload is non-null.
    Logger2.dump(
        // default dump
        new DumpCallback() {
        });
  }

  /**
   * Dumps the buffered entries to the trace file now, the same dump a full buffer schedules.
   */
  public final void flush() {
    Logger2.dump(new DumpCallback() {
    });
  }

  @Override public final String drainJson() {
    JSONArray jsonArray = toJsonArray();
    return jsonArray == null ? null : jsonArray.toString();
  }

  private JSONArray toJsonArray() {
    JSONArray jsonArray = new JSONArray();
    // Each poll removes the entry, and entries added during the loop are picked up as well.
    LogEntry entry  = entries.poll();
    JSONObject json;
    while (entry != null) {
      try {
        json = new JSONObject();
        json.put("Tag", entry.tag);
        json.put("Message", entry.message);
        json.put("ThreadId", entry.threadId);
        json.put("Timestamp", entry.timestamp);
        jsonArray.put(json);
      } catch (JSONException e) {
        e.printStackTrace();
        // On failure the method returns null, and entries already polled are not put back.
        return null;
      }

      entry = entries.poll();
    }
    // An empty queue yields null rather than an empty array, so callers must handle null.
    return jsonArray.length() <= 0 ? null : jsonArray;
  }

  @Override public final String drainJsonIndented(int indentSpaces)  {
    String jsonString = null;
    JSONArray jsonArray = toJsonArray();
    try {
      jsonString = jsonArray == null ? null : jsonArray.toString(indentSpaces);
    } catch (JSONException e) {
      // On failure the result is an error description instead of null, and that text is what gets
      // written out.
      jsonString = String.format("%s, %s", "Failed to stringify jsonArray of logs", e.getMessage());
      e.printStackTrace();
    }

    return jsonString;
  }
}
