/*
 * An IntentProvider created with a HomeTileClickListener; toIntent returns an ActivityNavigator
 * intent for OptimizeFragment, built from the class alone.
 */
package unnamed;

import android.content.Intent;

final class CleanGarbageIntentProvider implements IntentProvider{
    final HomeTileClickListener outer;

    CleanGarbageIntentProvider(HomeTileClickListener outer){
        this.outer = outer;
    }

    @Override
    public Intent toIntent() {
        return ActivityNavigator.createIntent(OptimizeFragment.class);
    }
}
