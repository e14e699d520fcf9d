/*
 * One-method callback interface; implementations can be lambdas.
 */
package unnamed;

import java.util.List;

/**
 * Receives the extra mark types offered by the server, or null when they could not be loaded.
 */
public interface NameListListener {
    void showOtherTypes(List<MarkType> types);
}
