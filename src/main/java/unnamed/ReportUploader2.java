package unnamed;

import android.content.Context;
import android.content.Intent;

import com.soldabex.safe.common.utils.Network;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens for connectivity-change broadcasts. On each one, if Wi-Fi is up and
 * LogConfig2.reportEnabled is set, it loads every stored ReportEntry and uploads them one at a
 * time. Each upload sends request JSON with message id 102 plus the entry's file. A response code
 * of 200 removes the entry from the list and the store, then starts the next upload. Any other
 * outcome stops the chain, and the remaining entries wait for a later connectivity change.
 */
final class ReportUploader2 {

  CrashRecordStore store;

  ReportUploader2(CrashRecordStore store_) {
    store = store_;
    // The array is captured by the anonymous handler and returned from each getActions call.
    String[] actions = new String[]{"android.net.conn.CONNECTIVITY_CHANGE"};
    BroadcastDispatcherHolder.getDispatcher().register(new ActionHandler() {
      @Override
      public final String[] getActions() {
        return actions;
      }

      @Override
      public final void onAction(Context context, Intent intent) {
        onConnectivityChanged(context);
      }
    });
  }

  final void onConnectivityChanged(Context context) {
    if (false == Network.isWifiConnected(context)) {
      return;
    }
    if (false == LogConfig2.reportEnabled) {
      return;
    }

    // 自动处理
    // 先看看有没有需要处理的
    List<ReportEntry> list = store.loadAllRecords();
    upload(list);
    // The list matches the Object... overload as a single argument, so its own string form is
    // logged. That form includes each entry's toString.
    Logger2.debug("report", list);
  }

  void upload(final List<ReportEntry> list) {
    if (list == null || list.size() == 0) {
      return;
    }

    // Only the head is sent per call; the rest follow one at a time through the success callback.
    final ReportEntry entry = list.get(0);

    String data = RequestJsonBuilder.buildRequestJson(new MessageRequest() {
      @Override public final void writeBody(JSONArray body) throws JSONException {
        JSONObject object = new JSONObject();
        object.put("detail", entry.detail);
        object.put("date", entry.date);
        body.put(object);
      }

      @Override public final int getMessageId() {
        return 102;
      }
    });

    HttpClientHelper.uploadFile(data, entry.filepath, new ProgressCallback() {
      @Override
      public final void onSuccess(Object result) {
        Response responseEntity = ResponseParser.parse((JSONObject) result);
        // Only code 200 advances the chain; any other code leaves this entry in both the list and
        // the store.
        if (responseEntity.code == 200) {
          // 清除已经处理的
          list.remove(entry);
          // The entry is removed from the store as well, so a later loadAllRecords will not upload
          // it again.
          store.removeRecord(entry);
          // 递归处理下一个
          upload(list);
        }
      }

      @Override
      public final void onProgress(int progress) {
      }

      // Errors are ignored, so the chain stops and the unsent entries stay stored for the next
      // trigger.
      @Override public final void onError(Throwable cause) {
      }
    }, null);
  }
}
