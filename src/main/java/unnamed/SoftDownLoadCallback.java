/*
 * Handles the reply to the download-list request. It parses the MessageBody array into
 * SoftDownItem objects, then either fills the list view or shows the no-content view.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

final class SoftDownLoadCallback implements Callback {

    final SoftDownloadFragment outer;


    SoftDownLoadCallback(SoftDownloadFragment softdown) {
        outer = softdown;
    }

    @Override
    public final void onSuccess2(Object obj) {
        JSONObject body = (JSONObject) obj;
        JSONArray jsonArray;
        ArrayList<SoftDownItem> softList = null;
        // The progress layout is hidden on both the success path and the error path.
        outer.progressLayout.setVisibility(View.GONE);
        // A missing MessageBody leaves softList null, which the check below treats as no content.
        jsonArray = body.optJSONArray("MessageBody");
        if (jsonArray == null) {
            softList = null;
        } else {
            softList = new ArrayList<SoftDownItem>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                SoftDownItem item = new SoftDownItem();
                // Missing fields come back as empty strings from optString and as 0 from optLong,
                // rather than throwing.
                item.name = jsonObject.optString("name");
                item.packageName = jsonObject.optString("packageName");
                item.version = jsonObject.optString("version");
                item.fileUrl = jsonObject.optString("fileUrl");
                item.imgUrl = jsonObject.optString("imgUrl");
                item.md5 = jsonObject.optString("md5");
                item.size = jsonObject.optLong("size");
                // The description comes from the descrition key.
                item.description = jsonObject.optString("descrition");
                softList.add(item);
            }
        }
        if (EmptyChecks.isEmptyCollection(softList)) {
            outer.noContentView.setVisibility(View.VISIBLE);
        } else {
            // The contents are replaced in place because the adapter holds this same list object;
            // assigning a new list here would leave the adapter showing the old data.
            outer.downloadList.clear();
            outer.downloadList.addAll(softList);
            outer.listView.setVisibility(View.VISIBLE);
            outer.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onError(Throwable throwable) {
        outer.progressLayout.setVisibility(View.GONE);
        outer.noContentView.setVisibility(View.VISIBLE);
    }
}
