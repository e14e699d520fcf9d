/*
 * Holds the single MemoryLogBuffer, created at class load and shared by FileLogger and
 * LogWriteTask.
 */
package unnamed;

public final class MemoryLogBufferHolder {
  private static final MemoryLogBuffer instance = new MemoryLogBuffer((byte) 0);

  public static MemoryLogBuffer getInstance() {
    return instance;
  }
}
