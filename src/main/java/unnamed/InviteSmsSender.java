/*
 * Builds an invitation text from the current skin's "hc_invite_sms" template and app name, then
 * opens whatever app handles an ACTION_VIEW smsto: intent with that text prefilled in "sms_body".
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.soldabex.safe.theme.skin.SkinProxy;

public final class InviteSmsSender {

    public static final void sendInviteSms(String number,Context context){
       String content="";

        if(AppConfig.proxyMode) {
            // In proxy mode the template's second argument is the user's own stored phone instead
            // of the recipient, and the recipient is cleared, so the smsto: URI carries no number.
            content= String.format(context.getString(SkinManager.getCurrentSkin(AppHolder.getContext()).getResourceId(SkinProxy.R2.string, "hc_invite_sms")), SkinManager.getCurrentSkin(AppHolder.getContext()).getStringByName("app_name"),HeartPreferences.getInstance().getSelfPhone());
            number = "";
        }
        else
            content=String.format(SkinManager.getCurrentSkin(AppHolder.getContext()).getString(SkinManager.getCurrentSkin(AppHolder.getContext()).getResourceId(SkinProxy.R2.string, "hc_invite_sms")), SkinManager.getCurrentSkin(AppHolder.getContext()).getStringByName("app_name"), number);

        Uri uri = Uri.parse("smsto:" + number);
        Intent it = new Intent(android.content.Intent.ACTION_VIEW, uri);
        it.putExtra("sms_body", content);
        context.startActivity(it);
    }

}
