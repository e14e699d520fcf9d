/*
 * Turns a tap on a home-screen banner into an activity launch. The header view holder creates one
 * of these and registers it on its BannerView, and onResult reads the tapped BannerEntity's type
 * and clickUrl. It then starts either CommonLoadUrlActivity with that URL or an activity class
 * loaded by name, using the banner's context.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;

import com.soldabex.safe.home.common.common_page.CommonLoadUrlActivity;

final class BannerClickListener implements LogResultListener {

    BannerClickListener(HeaderViewHolder4 viewHolder, HomeAdapter adapter) {
        this.viewHolder = viewHolder;
        this.adapter = adapter;
    }

    @Override
    public final void onResult(BannerEntity entity) {
        // A null entity, a type other than 1 or 2, or an empty clickUrl all end without launching
        // anything.
        if (entity != null) {
            String clickUrl = entity.clickUrl;
            // Type 1 opens a web page, type 2 names an activity class
            if (entity.type == 1) {
                if (!TextUtils.isEmpty(clickUrl)) {
                    Intent intent = new Intent(viewHolder.banner.getContext(), CommonLoadUrlActivity.class);
                    // The URL goes in the system_url extra, with isSystemMessage set to false for
                    // banner taps.
                    intent.putExtra("isSystemMessage", false);
                    intent.putExtra("system_url", clickUrl);
                    viewHolder.banner.getContext().startActivity(intent);
                }
            } else if (entity.type == 2) {
                if (!TextUtils.isEmpty(clickUrl)) {
                    Intent intent;
                    try {
                        // For type 2, clickUrl must hold a fully qualified class name; a name that
                        // cannot be loaded is only printed, so the tap does nothing.
                        Class<?> activityClass = Class.forName(clickUrl);
                        // The intent is built against the top activity of the stack but started
                        // from the banner's context.
                        intent = new Intent(ActivityStack.getInstance().getTopActivity(), activityClass);
                        viewHolder.banner.getContext().startActivity(intent);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    final HeaderViewHolder4 viewHolder;
    final HomeAdapter adapter;
}
