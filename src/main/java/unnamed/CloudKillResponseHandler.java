/*
 * Applies the cloud-check response to the entries held by CloudKillCallback. Each returned record
 * whose md5 matches an entry, ignoring case, marks that entry with flag 1 and its detail text and
 * rewrites it in ScannedAppDao. Success, parse failure and transport error all end by delivering
 * the entries to the listener and calling cancel(), unless the scan was cancelled first.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class CloudKillResponseHandler implements ResultCallback<JSONObject> {

    final CloudKillCallback outer;

    CloudKillResponseHandler(CloudKillCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onResult(JSONObject json) {
        // Checked first because cancel() nulls task and entries; cancelled short-circuits before
        // task is read.
        if (outer.cancelled || outer.task.cancelled) {
            return;
        }

        try {
            Response response = ResponseParser.parse(json);
            List<AppInfoEntity> result = null;
            // Only code 200 with a body is read; any other response leaves result null, so entries
            // are delivered unchanged.
            if (response.code == 200 && response.messageBody != null) {
                JSONArray data = response.messageBody;
                final int size = data.length();
                result = new ArrayList<>(size);
                JSONObject item;
                AppInfoEntity entity;
                for (int i = 0; i < size; i++) {
                    item = data.optJSONObject(i);
                    if (item != null) {
                        entity = new AppInfoEntity();
                        // Record fields go into AppInfoEntity fields named differently: md5 into
                        // name and detail into source, the only two used below.
                        entity.name = item.optString("md5");
                        entity.pkgName = item.optString("virusName");
                        entity.versionName = item.optString("affected");
                        entity.signature = item.optString("attack");
                        entity.installPath = item.optString("impact");
                        entity.source = item.optString("detail");
                        result.add(entity);
                    }
                }
            }

            if (result != null) {
                for (AppInfoEntity e : result) {
                    for (VirusAppEntity ae : outer.entries) {
                        // Each record is compared with every entry, so one md5 can mark several
                        // entries.
                        if (e.name.equalsIgnoreCase(ae.md5)) {
                            ae.flag = 1;
                            ae.detail = e.source;
                            // update item
                            ScannedAppDao.getInstance().replace(ae);
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            // A parse failure reports code 6, then falls through so the entries are still
            // delivered below.
            outer.listener.onError(6, "云查杀失败！");
        }

        // result callback
        outer.listener.onResults(outer.entries);
        outer.cancel();
    }

    @Override
    public void onError(Throwable error) {
        error.printStackTrace();
        if (outer.cancelled || outer.task.cancelled) {
            return;
        }

        // Transport failure reports the same code 6 as a parse failure, then delivers the
        // unchanged entries.
        outer.listener.onError(6, "云查杀失败！");
        outer.listener.onResults(outer.entries);
        outer.cancel();
    }
}
