/*
 * Supplies the intent for the user-protect link on the about screen, which ActivityNavigator
 * builds for UserTreatyFragment; the stored click listener plays no part in it.
 */
package unnamed;

import android.content.Intent;

final class UserProtectIntentProvider implements IntentProvider {
    final AboutClickListener clickListener;

    UserProtectIntentProvider(AboutClickListener aboutClickListener) {
        this.clickListener = aboutClickListener;
    }

    @Override
    public final Intent toIntent() {
        return ActivityNavigator.createIntent(UserTreatyFragment.class);
    }
}
