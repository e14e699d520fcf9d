package unnamed;

/**
 * Passed to a log dump; a non-null callback asks for the file to be written.
 */
public interface DumpCallback {
}
