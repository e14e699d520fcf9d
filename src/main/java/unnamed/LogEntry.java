/*
 * One buffered log record holding the tag, the writing thread's id, the formatted time and the
 * message, all set by the constructor.
 */
package unnamed;

final class LogEntry {
  long threadId;
  String timestamp;
  String message;
  String tag;

  public LogEntry(String tag, long threadId, String timestamp, String message) {
    this.threadId = threadId;
    this.timestamp = timestamp;
    this.message = message;
    this.tag = tag;
  }
}
