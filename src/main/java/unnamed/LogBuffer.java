/*
 * Contract for an in-memory log store: write adds a tagged message, and both drain methods empty
 * the store into JSON text.
 */
package unnamed;

public interface LogBuffer {

    String drainJson();

    String drainJsonIndented(int indentSpaces);

    void write(String tag, String message);
}
