/*
 * Holds the single FileLogger, created at class load, that Logger2 uses as its backend.
 */
package unnamed;

final class FileLoggerHolder {
  static final FileLogger instance = new FileLogger((byte) 0);
}
