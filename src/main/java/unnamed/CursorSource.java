/*
 * Exposes a cursor with its position, row count, state and source URI.
 */
package unnamed;

import android.database.Cursor;
import android.net.Uri;

public interface CursorSource {
    Cursor getCursor();

    int getIndex();

    int getCount();

    int getState();

    Uri getUri();

}
