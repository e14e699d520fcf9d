package unnamed;

import android.content.Intent;

final class AppManagerIntentProvider implements IntentProvider{
    final ViewClickListener outer;

    AppManagerIntentProvider(ViewClickListener outer){
        this.outer = outer;
    }

    @Override
    public Intent toIntent() {
        return ActivityNavigator.createIntent(SoftManagerPagerFragment.class);
    }
}
