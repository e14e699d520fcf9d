/*
 * Contract for a log backend: write records a tagged message, and dump writes out what has been
 * buffered.
 */
package unnamed;

interface LogBackend {

    void dump(DumpCallback callback);

    int write(String tag, String message);
}
