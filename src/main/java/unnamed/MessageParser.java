/*
 * Turns server JSON into app models. parseSoftUpdate and parseVirusStatus first run
 * ResponseParser.parse, accept only code 200, and read the first object of MessageBody. The two
 * list parsers instead read the message.list array and build one entity per element. Missing
 * top-level parts yield null or false.
 */
package unnamed;

import android.content.Context;

import com.soldabex.safe.module.msgcenter.model.MCEntity;
import com.soldabex.safe.module.msgcenter.model.NetVirusEntity;
import com.soldabex.safe.module.softupdate.SoftUpdateEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MessageParser {

    /**
     * Returns null unless the code is 200 and MessageBody holds an object at index 0. Absent
     * fields fall back to optString's empty string and optInt's 0.
     */
    public static SoftUpdateEntity parseSoftUpdate(JSONObject messageJson) {
        Response response = ResponseParser.parse(messageJson);
        if (response.code == 200) {
            JSONArray messageBody = response.messageBody;
            if (messageBody != null && messageBody.length() != 0) {
                JSONObject jobj = messageBody.optJSONObject(0);
                if (jobj != null) {
                    SoftUpdateEntity softUpdate = new SoftUpdateEntity();
                    softUpdate.md5 = jobj.optString("");
                    softUpdate.description = jobj.optString("descrition");
                    softUpdate.size = jobj.optString("size");
                    softUpdate.url = jobj.optString("updateUrl");
                    softUpdate.updateLog = jobj.optString("updateLog");
                    softUpdate.versionCode = jobj.optInt("versionCode");
                    return softUpdate;
                }
            }
        }
        return null;
    }

    public static boolean parseVirusStatus(JSONObject messageJson) {
        Response response = ResponseParser.parse(messageJson);
        if (response.code == 200) {
            JSONArray messageBody = response.messageBody;
            if (messageBody != null) {
                JSONObject jobj = messageBody.optJSONObject(0);
                // An empty or non-object MessageBody makes optJSONObject return null and thus
                // gives false; only a status of exactly 1 counts as true.
                return jobj != null && jobj.optInt("status") == 1;
            }
        }
        return false;
    }

	/**
	 * Returns null when message or its list is missing. Otherwise it returns a list, possibly
	 * empty, of type-3 entries. Each entry's title comes from the current skin's virus_push_title
	 * string, and its date and detail come from the element.
	 */
	public static List<MCEntity> parseMessageCenterList(JSONObject messageJson) {
        // Parse message center entities.
		JSONObject jsonObj = messageJson.optJSONObject("message");
        List<MCEntity> msgEntities = null;
		if (jsonObj != null) {
            List<MCEntity> parsed = new ArrayList<MCEntity>();
			JSONArray messageArray = jsonObj.optJSONArray("list");
			if (messageArray != null) {
				for (int i = 0; i < messageArray.length(); i++) {
					JSONObject subMsgObj = messageArray.optJSONObject(i);
					MCEntity msgEntity = new MCEntity();
					msgEntity.msgDate = subMsgObj.optLong("date");
					msgEntity.msgType = 3;
                    Context context = AppHolder.instance.getContext();
					msgEntity.msgTitle = SkinManager.getCurrentSkin(context).getString("virus_push_title");
					msgEntity.msgDes = subMsgObj.optString("detail");
					parsed.add(msgEntity);
				}
				msgEntities = parsed;
			}
		}
        return msgEntities;
	}

    /**
     * Returns null when message or list is missing. Every entity gets the caller-supplied date
     * rather than one from the JSON, plus its virusname and category.
     */
    public static List<NetVirusEntity> parseNetVirusList(JSONObject messageJson, long date) {
        JSONObject jsonObj = messageJson.optJSONObject("message");
        List<NetVirusEntity> msgEntities = null;
        if (jsonObj != null) {
            JSONArray messageArray = jsonObj.optJSONArray("list");
            if (messageArray != null) {
                msgEntities = new ArrayList<NetVirusEntity>();
                for (int i = 0; i < messageArray.length(); i++) {
                    NetVirusEntity entity = new NetVirusEntity();
                    JSONObject subMsgObj = messageArray.optJSONObject(i);
                    entity.date = date;
                    entity.name = subMsgObj.optString("virusname");
                    entity.category = subMsgObj.optString("category");
                    msgEntities.add(entity);
                }
            }
        }
        return msgEntities;
    }
}
