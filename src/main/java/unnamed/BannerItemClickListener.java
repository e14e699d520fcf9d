/*
 * Opens the target of a tapped banner, choosing how by the banner's numeric type. Type 1 loads
 * clickUrl in CommonLoadUrlActivity, and type 2 treats clickUrl as a fully qualified class name
 * and starts that activity. A null entity, an empty URL or any other type does nothing.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;

import com.soldabex.safe.home.common.common_page.CommonLoadUrlActivity;

final class BannerItemClickListener implements LogResultListener {
    final HomeFragment3 fragment;

    BannerItemClickListener(HomeFragment3 arg1) {
        super();
        fragment = arg1;
    }

    @Override
    public void onResult(BannerEntity entity) {
        if(entity != null) {
            String url = entity.clickUrl;
            if(entity.type == 1) {
                if(!TextUtils.isEmpty(url)) {
                    // The extras mark this as a non-system message and pass the URL under the
                    // system_url key.
                    Intent urlIntent = new Intent(fragment.getContext(), CommonLoadUrlActivity.class);
                    urlIntent.putExtra("isSystemMessage", false);
                    urlIntent.putExtra("system_url", url);
                    fragment.startActivity(urlIntent);
                }
            }
            else if(entity.type == 2) {
                if(!TextUtils.isEmpty(url)) {
                    try {
                        // If no class has this name, the exception is only printed, so the tap has
                        // no visible effect.
                        Class jumpTo = Class.forName(url);
                        Intent classIntent = new Intent(fragment.getContext(), jumpTo);
                        fragment.startActivity(classIntent);
                    }
                    catch(ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
