/*
 * An IntentProvider created with a HomeTileClickListener; toIntent returns an ActivityNavigator
 * intent for NetworkSpeedFragment, built from the class alone.
 */
package unnamed;

import android.content.Intent;

final class NetSpeedIntentProvider implements IntentProvider{
    final HomeTileClickListener outer;

    NetSpeedIntentProvider(HomeTileClickListener outer){
        this.outer = outer;
    }

    @Override
    public Intent toIntent() {
        return ActivityNavigator.createIntent(NetworkSpeedFragment.class);
    }
}
