/*
 * Second step of a first online load: it turns the server's virus list into type-3 entries and
 * appends the stored entries carried from the first step. It passes the result to requestPage,
 * whose page items are later put in front.
 */
package unnamed;

import com.soldabex.safe.module.msgcenter.model.MCEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class VirusListCallback implements Callback {
    final MessageCenterBinder binder;
    final List cached;
    final MessageListDelegate view;

    VirusListCallback(MessageCenterBinder binder, List cached, MessageListDelegate view) {
        this.binder = binder;
        this.cached = cached;
        this.view = view;
    }

    @Override
    public final void onSuccess2(Object object) {
        List<MCEntity> entities = null;
        final JSONObject json = (JSONObject) object;
        // A null body, a null parsed response and an empty list all fall through to the empty list
        // below instead of stopping the chain.
        if (json != null) {
            final Response response = ResponseParser.parse(json);
            if (response != null) {
                final JSONArray virusArray = response.messageBody;
                if (virusArray != null && virusArray.length() != 0) {
                    entities = new ArrayList<MCEntity>();
                    for (int i = 0; i < virusArray.length(); i++) {
                        final JSONObject item = virusArray.optJSONObject(i);
                        final MCEntity entity = new MCEntity();
                        entity.msgType = 3;
                        entity.msgTitle = SkinManager.getCurrentSkin(AppHolder.getContext()).getString("virus_push_title");
                        entity.msgDes = item.optString("detail");
                        entity.msgDate = item.optLong("date");
                        entity.detailUrl = item.optString("id");
                        entities.add(entity);
                    }
                }
            }
        }
        // For example, 2 virus items and 5 carried entries pass on 7, with the virus items first.
        if (entities == null) {
            entities = new ArrayList<>();
        }
        if (cached != null) {
            entities.addAll(cached);
        }
        binder.requestPage(view, entities);
    }

    @Override
    public final void onError(Throwable error) {
        // A failed virus request still continues the chain and passes on only the carried entries.
        binder.requestPage(view, cached);
    }
}
