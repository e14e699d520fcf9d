package unnamed;

import com.soldabex.safe.common.phone.call.entity.CallLogEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class CallLogPayloadWriter implements MessageRequest {

    final List callLogs;
    final String type;

    CallLogPayloadWriter(List callLogs, String type) {
        this.callLogs = callLogs;
        this.type = type;
    }

    @Override
    public void writeBody(JSONArray array) throws JSONException {
        // 按号码分组
        Map map = new HashMap();
        Iterator iterator = callLogs.iterator();
        List list;
        while (iterator.hasNext()) {
            CallLogEntity keySet = (CallLogEntity) iterator.next();
            list = (List) map.get(keySet.number);
            if (list == null) {
                list = new ArrayList();
                map.put(keySet.number, list);
            }
            list.add(keySet);
        }
        iterator = map.keySet().iterator();
        String phone;
        while (iterator.hasNext()) {
            phone = (String) iterator.next();
            JSONObject object = new JSONObject();
            object.put("phone", phone);
            object.put("type", type);
            // The same own phone is read for every object.
            object.put("heartPhone", HeartPreferences.getInstance().getSelfPhone());
            JSONArray infoArray = new JSONArray();
            list = (List) map.get(phone);
            if (list != null && list.size() != 0) {
                Iterator entityIterator = list.iterator();

                while (entityIterator.hasNext()) {
                    CallLogEntity entity = (CallLogEntity) entityIterator.next();
                    JSONObject timeObj = new JSONObject();
                    // The key names are swapped in meaning: "date" holds the call time and "time"
                    // holds the duration.
                    timeObj.put("date", entity.time);
                    timeObj.put("time", entity.duration);
                    infoArray.put(timeObj);
                }
                object.put("info", infoArray);
                array.put(object);
            }
        }
    }

    @Override
    public int getMessageId() {
        return 3;
    }

}
