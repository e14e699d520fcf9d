/*
 * Single-method interface for anything that can supply an Intent on demand.
 */
package unnamed;

import android.content.Intent;

/**
 * Builds the intent of a screen to open.
 */
public interface IntentCreator {
    Intent createIntent();
}
