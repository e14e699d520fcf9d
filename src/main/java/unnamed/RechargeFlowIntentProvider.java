/*
 * Builds the WebViewFragment intent for the recharge page. The bundle holds a fixed title and the
 * recharge address after ServerAddress.resolve, and no user data is added to the address.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

final class RechargeFlowIntentProvider implements IntentProvider{
    final HomeTileClickListener outer;

    RechargeFlowIntentProvider(HomeTileClickListener outer) {
        super();
        this.outer = outer;
    }

    @Override
    public Intent toIntent() {
        Bundle bundle = new Bundle();
        bundle.putString("module_url_title", "充流量");
        bundle.putString("module_url", ServerAddress.resolve("http://mall.example:10453/CommGuard/buy/index"));
        return ActivityNavigator.createIntentWithFlags(WebViewFragment.class, bundle, 0);
    }
}
