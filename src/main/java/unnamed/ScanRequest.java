package unnamed;

/**
 * Root type of the scan callbacks handed to a TaskFactory; each factory casts it to the listener
 * type it serves.
 */
public interface ScanRequest {
}
