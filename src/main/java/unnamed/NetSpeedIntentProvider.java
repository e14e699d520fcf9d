package unnamed;

import android.content.Intent;

final class NetSpeedIntentProvider implements IntentProvider{
    final ViewClickListener outer;

    NetSpeedIntentProvider(ViewClickListener outer){
        this.outer = outer;
    }

    @Override
    public Intent toIntent() {
        return ActivityNavigator.createIntent(NetworkSpeedFragment.class);
    }
}
