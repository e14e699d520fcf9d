/*
 * Lets callers supply their own Intent to the ActivityNavigator start helpers.
 */
package unnamed;

import android.content.Intent;

/**
 * Intent Provider，利用此接口自行创建Intent
 */
public interface IntentProvider {
    Intent toIntent();
}
