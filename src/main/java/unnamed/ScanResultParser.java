package unnamed;

import com.soldabex.safe.module.callscan.model.entity.ScanResultEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ScanResultParser {

    /**
     * 解析诈骗电话实体列表
     */
    public static List<ScanResultEntity> parseScanResults(JSONObject jsonObject) {
        Response response = ResponseParser.parse(jsonObject);

        List<ScanResultEntity> entities = null;
        if (response.code == 200 &&
                response.messageBody != null && response.messageBody.length() != 0) {
            JSONArray jsonArray = response.messageBody;
            entities = new ArrayList<>(jsonArray.length());
            for (int i = 0, size = jsonArray.length(); i < size; i++) {
                JSONObject obj = jsonArray.optJSONObject(i);
                if (obj != null) {
                    ScanResultEntity entity = new ScanResultEntity();
                    entity.number = obj.optString("phone");
                    entity.status = obj.optInt("status");
                    entity.detail = obj.optString("detail");
                    entity.pushNumbers = obj.optString("pushPhoneList");
                    entities.add(entity);
                }
            }
        }

        return entities;
    }

}
