/*
 * Handles "heart_header_icon_success_or_new_msg" in two modes. When the event has arguments, the
 * first one is read as a HeartEntity. Its new-message flag is stored in HeartConnectCache by
 * follow phone, copied onto the matching page connection, and the list is redrawn. When the event
 * has no arguments, the page is bound again and the fragment's click listeners are rewired.
 */
package unnamed;

import android.text.TextUtils;

import com.soldabex.safe.module.heartconnect.model.HeartEntity;

final class HeartHeaderIconListener extends EventListener {

    final HeartConnectFragment fragment;

    HeartHeaderIconListener(HeartConnectFragment fragment) {
        this.fragment = fragment;
    }

    @Override public String getEventName() {
        return "heart_header_icon_success_or_new_msg";
    }

    @Override public void onEvent(Event event) {
        Object[] messages = event.getArgs();
        HeartEntity tmpEntity = null;
        if (messages != null) {
            // Only the first argument is read, and it is expected to be a HeartEntity.
            tmpEntity = (HeartEntity) messages[0];
            final HeartConnectFragment fragment0 = fragment;

            final HeartEntity entity = tmpEntity;
            final ConnectionPage page = ((ConnectionPage) fragment0.viewDelegate);

            HeartConnectCache.getInstance()
                    .setFlag(entity.getFollowPhone(), entity.isHasNewMsg());

            if (page.adapter != null) {
                // The loop stops at the first connection whose non-empty follow phone equals the
                // event's phone. Connections without a phone are skipped.
                for (int i = 0; i < page.connections.size(); i++) {
                    HeartEntity connection = page.connections.get(i);
                    if (!TextUtils.isEmpty(connection.getFollowPhone()) && connection.getFollowPhone()
                            .equals(entity.getFollowPhone())) {
                        connection.setHasNewMsg(entity.isHasNewMsg());
                        break;
                    }
                }
                // The list is redrawn even when no connection matched.
                page.adapter.notifyDataSetChanged();
            }
        }
        // This path runs only when the event carried no arguments. Listeners are rewired after
        // bind so the freshly bound page has click handlers.
        if (tmpEntity == null) {
            ((HeartConnectPageBinder) fragment.dataBinder).bind(fragment,
                    (ConnectionPage) fragment.viewDelegate);
            fragment.bindBannerListeners();
        }
    }


}
