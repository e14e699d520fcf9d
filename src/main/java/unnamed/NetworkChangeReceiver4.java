/*
 * Reacts to connectivity broadcasts by fetching pending messages for the saved phone and handing
 * each one to the push service. onAction limits direct fetches through a time stamp shared with
 * HomeModule. Depending on the network type, it either schedules a repeating fetch or starts the
 * idle timer, whose NetworkRetryCallback fetches again. requestMessages is the single fetch path
 * used by all three.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.soldabex.safe.common.utils.Network;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class NetworkChangeReceiver4 extends ActionHandler {
  /**
   * Only the connectivity-change action is declared, and onAction checks for it again.
   */
  final String[] actions = {ConnectivityManager.CONNECTIVITY_ACTION};

  @Override
  public final String[] getActions() {
    return this.actions;
  }

  @Override
  public final void onAction(Context context, Intent intent) {
    // The intent's action must be non-null, since equals is called on it.
    if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
      int netType = Network.getNetworkType(AppHolder.getContext()).value;
      lastEventTime = System.currentTimeMillis();
      // At most one direct fetch runs per 5000 ms: an event 3000 ms after the shared stamp skips
      // the fetch, while one 6000 ms after it fetches and moves the stamp forward.
      if (lastEventTime - HomeModule.lastShownTime > 5000L) {
        HomeModule.lastShownTime = lastEventTime;
        requestMessages();
      }
      // Type 2 schedules a repeating data_task fetch. Type 4 starts the idle timer only when it is
      // not already running, so repeated events add no second listener.
      switch (netType) {
        case 2:
          PeriodicTaskScheduler.instance.schedule("data_task", 10L, 86400L, new Runnable() {
            @Override
            public void run() {
              requestMessages();
            }
          });
          break;
        case 4:
          scanTask = IdleTimerManager.getInstance();
          if (!scanTask.timerRunning) {
            scanTask.addListener(new NetworkRetryCallback(this));
            scanTask.startTimer();
          }
          break;
        default:
          break;
      }
    }
  }


  long lastEventTime;
  List<ItemInfo> messages;

  void requestMessages() {
    String selfPhone = HeartPreferences.getInstance().getSelfPhone();
    HttpClientHelper.postJson(PhoneRequestBuilder.buildRequest(selfPhone), new Callback() {
      @Override
      public void onSuccess2(Object result) {
        JSONObject jobj = (JSONObject) result;
        try {
          // Each response replaces the list, so messages holds only the latest items.
          messages = new ArrayList<ItemInfo>();

          messages.clear();
          List<ItemInfo> items = ItemListParser.parseItems(jobj);
          if (items != null) {
            messages.addAll(items);
          }
          if ((!(messages == null)) && (messages.size() > 0)) {
            for (final ItemInfo item : messages) {
              // Each item's summary must be JSON; one bad summary throws into the catch below and
              // skips all remaining items.
              JSONObject payload = new JSONObject(item.summary);
              final JSONObject object1 = payload;
              PushPayload payload1 = new PushPayload() {
                @Override
                public JSONObject getPayload() {
                  return object1;
                }

                @Override
                public String getAction() {
                  return item.title;
                }

                @Override
                public String getMessageId() {
                  return "polling";
                }
              };
              PushMessage2 message = new PushMessage2(payload1);
              // Each message is registered with its count value, its title as the action and the
              // fixed id "polling".
              PushServiceHolder.service.register("com.soldabex.safe.push_message", item.count, message);
            }

          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      @Override
      public void onError(Throwable error) {
        error.printStackTrace();
      }
    }, null);
  }

  IdleTimerManager scanTask;
}
