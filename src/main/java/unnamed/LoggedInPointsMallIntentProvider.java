/*
 * Builds an Intent for a web view screen, passing a title and a URL that embeds the user's own
 * phone number as a query parameter.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

final class LoggedInPointsMallIntentProvider implements IntentProvider {
    final HomeTileClickListener outer;

    LoggedInPointsMallIntentProvider(HomeTileClickListener outer){
        this.outer = outer;
    }

    @Override
    public Intent toIntent() {
        Bundle bundle = new Bundle();
        bundle.putString("module_url_title", "\u79EF\u5206\u5546\u57CE");
        // The stored phone number fills the %s placeholder before ServerAddress.resolve receives
        // the finished URL.
        bundle.putString("module_url", ServerAddress.resolve(String.format("https://mall.example:10453/CommGuard/integral/index?phonenumber=%s"
                , HeartPreferences.getInstance().getSelfPhone())));
        return ActivityNavigator.createIntentWithFlags(WebViewFragment.class, bundle, 0);
    }
}
