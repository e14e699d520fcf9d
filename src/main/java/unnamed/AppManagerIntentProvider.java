/*
 * An IntentProvider created with a HomeTileClickListener; toIntent returns an ActivityNavigator
 * intent for SoftManagerPagerFragment, built from the class alone.
 */
package unnamed;

import android.content.Intent;

final class AppManagerIntentProvider implements IntentProvider{
    final HomeTileClickListener outer;

    AppManagerIntentProvider(HomeTileClickListener outer){
        this.outer = outer;
    }

    @Override
    public Intent toIntent() {
        return ActivityNavigator.createIntent(SoftManagerPagerFragment.class);
    }
}
