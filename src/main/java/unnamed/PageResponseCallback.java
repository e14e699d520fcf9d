/*
 * Ends every online load: it turns a server page into type-0 entries and gives the view that page
 * followed by any entries carried from earlier steps.
 */
package unnamed;

import com.soldabex.safe.module.msgcenter.model.MCEntity;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class PageResponseCallback implements Callback {
    final MessageCenterBinder binder;
    final List cached;
    final MessageListDelegate view;

    PageResponseCallback(MessageCenterBinder binder, List cached, MessageListDelegate view) {
        this.binder = binder;
        this.cached = cached;
        this.view = view;
    }

    @Override
    public final void onSuccess2(Object object) {
        List<MCEntity> entities = null;
        final Response response = ResponseParser.parse((JSONObject) object);
        // Entries are built only for a code of 200 with a non-empty body; otherwise the page adds
        // nothing, but the carried entries are still shown.
        if (response.code == HttpURLConnection.HTTP_OK) {
            final JSONArray array = response.messageBody;
            if (array != null && array.length() != 0) {
                entities = new ArrayList<MCEntity>();
                for (int i = 0; i < array.length(); i++) {
                    final MCEntity entity = new MCEntity();
                    JSONObject json = (JSONObject) array.opt(i);
                    entity.detailUrl = json.optString("jumpUrl");
                    entity.msgDate = json.optLong("createTime");
                    entity.msgDes = json.optString("description");
                    entity.msgTitle = json.optString("subject");
                    entity.picUrl = json.optString("downImageUrl");
                    entity.createUser = json.optString("createUser");
                    entity.msgType = 0;
                    entities.add(entity);
                }
            }
        }
        // An empty list replaces null so that addAll works and a successful response never hands
        // null to the view. Page items come first: 10 page items plus 3 carried entries give 13,
        // with the carried 3 last.
        if (entities == null) {
            entities = new ArrayList<>();
        }
        if (cached != null) {
            entities.addAll(cached);
        }
        view.appendMessages(entities);
    }

    @Override
    public final void onError(Throwable error) {
        // On failure only the carried entries are shown, and this is null when nothing was
        // carried.
        view.appendMessages(cached);
    }
}
