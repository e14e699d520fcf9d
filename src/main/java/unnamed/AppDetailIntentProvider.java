/*
 * Builds the intent that opens AppInfoFragment for one installed app, passing the entry as a
 * Serializable under the key app.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import java.io.Serializable;

final class AppDetailIntentProvider implements IntentProvider {

    final int position;
    final AppItemClickListener outer;

    AppDetailIntentProvider(AppItemClickListener listener, int position) {
        outer = listener;
        this.position = position;
    }

    @Override
    public final Intent toIntent() {
        Bundle bundle = new Bundle();
        // The entry is read from allApps when toIntent runs, not when the row was tapped.
        bundle.putSerializable("app", (Serializable) outer.outer.allApps.get(position));
        return IntentFactory.createIntentWithFlags(AppInfoFragment.class, bundle, 0);

    }
}
