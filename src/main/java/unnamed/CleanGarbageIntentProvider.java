package unnamed;

import android.content.Intent;

final class CleanGarbageIntentProvider implements IntentProvider{
    final ViewClickListener outer;

    CleanGarbageIntentProvider(ViewClickListener outer){
        this.outer = outer;
    }

    @Override
    public Intent toIntent() {
        return ActivityNavigator.createIntent(OptimizeFragment.class);
    }
}
