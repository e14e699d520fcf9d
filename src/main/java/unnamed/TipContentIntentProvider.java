/*
 * Builds the same RegisterFragment2 intent as the other login providers: type 1 in the bundle and
 * flags 0.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

final class TipContentIntentProvider implements IntentProvider {
    final HomeTileClickListener outer;

    TipContentIntentProvider(HomeTileClickListener outer) {
        super();
        this.outer = outer;
    }

    @Override
    public Intent toIntent() {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        return ActivityNavigator.createIntentWithFlags(RegisterFragment2.class, bundle, 0);
    }
}
