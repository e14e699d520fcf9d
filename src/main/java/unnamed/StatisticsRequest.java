/*
 * Builds the body of message 400 from a list of statistics entities, appending one JSON object per
 * entity with its count, event date and event id.
 */
package unnamed;

import com.soldabex.safe.common.statistics.StatisticsEntity;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StatisticsRequest implements MessageRequest {
    final List entities;

    public StatisticsRequest(List entities) {
        this.entities = entities;
    }

    @Override
    public final void writeBody(final JSONArray array) throws JSONException {
        for (int i = 0; i < entities.size(); i++) {
            Object o = entities.get(i);
            // Each element must be a StatisticsEntity. Another type throws ClassCastException
            // partway through the loop, and objects added before it stay in the array.
            StatisticsEntity statsEnt = (StatisticsEntity) o;
            final JSONObject object = new JSONObject();
            object.put("count", statsEnt.eventCount);
            object.put("eventDate", statsEnt.eventTime);
            object.put("userEventId", statsEnt.eventId);
            array.put(object);
        }
    }

    @Override
    public final int getMessageId() {
        return 400;
    }
}
