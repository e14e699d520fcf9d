/*
 * Keeps push token providers and message handlers and routes incoming push messages. Providers are
 * looked up by key to get a token; dispatch calls each handler that accepts the message type and
 * lists its topic, then posts a PushMessageRequest built from the message's action and id. Both
 * lists are Vectors, and getPushValue and dispatch copy them to arrays first so a handler or
 * provider added during a pass does not disturb it.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public final class PushServiceImpl implements PushService {

    private List<MessageChannel> handlers;
    private List<PushTokenProvider> tokenProviders;

    // Lets the holder create the single instance.
    PushServiceImpl(byte b) {
        this();
    }

    private PushServiceImpl() {
        handlers = new Vector<>(8);
        tokenProviders = new Vector<>(4);
    }

    @Override
    public final void addTokenProvider(PushTokenProvider provider) {
        if (provider != null && !tokenProviders.contains(provider)) {
            tokenProviders.add(provider);
        }
    }

    @Override
    public final void initProviders(Context context) {
        // Unlike dispatch, this iterates the Vector directly, so adding a provider from inside
        // init would throw ConcurrentModificationException.
        Iterator<PushTokenProvider> p = tokenProviders.iterator();
        while (p.hasNext()) {
            PushTokenProvider provider = p.next();
            provider.init(context);
        }
    }

    @Override
    public final String getPushValue(String name) {
        if (name != null) {
            PushTokenProvider[] ps = new PushTokenProvider[tokenProviders.size()];
            tokenProviders.toArray(ps);
            // The first provider whose key equals name decides; a null name, no match or a null
            // token all yield an empty string, never null.
            for (PushTokenProvider provider : ps) {
                if (name.equals(provider.getKey())) {
                    String token = provider.getToken(AppContext.getContext());
                    return (token == null ? "" : token);
                }
            }
        }
        return "";
    }

    @Override
    public final void addHandler(MessageChannel handler) {
        if (handler != null && !handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    @Override
    public final void dispatch(String topic, int type, PushMessage2 message) {
        // A null topic or message returns before any handler runs and before the request is
        // posted.
        if (topic == null || message == null) {
            return;
        }

        //遍历所有handler, 查找能处理本topic的
        MessageChannel[] handlers = new MessageChannel[this.handlers.size()];
        this.handlers.toArray(handlers);
        for (MessageChannel bpHandler : handlers) {
            if (!bpHandler.accepts(type)) {
                continue;
            }

            String[] topics = bpHandler.getTopics();
            if (topics == null || topics.length == 0) {
                continue;
            }

            // The break stops after the first matching topic, so a handler listing the same topic
            // twice is still called once per message.
            for (String topicElement : topics) {
                if (topic.equals(topicElement)) {
                    //回调
                    try {
                        // A throwing handler is logged and the loop moves on, so one bad handler
                        // cannot keep later ones from running.
                        bpHandler.handle(type, message);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
        }
        // The request is posted whether or not any handler matched; its outcome is only logged.
        PushMessageRequest request = new PushMessageRequest(message.getAction(), message
                .payload.getMessageId());
        HttpClientHelper.postJson(RequestJsonBuilder.buildRequestJson(request), new Callback() {
            @Override
            public void onSuccess2(Object result) {
                Log.d("PushManager", "onSuccess() called with: result = [" + ((JSONObject) result) + "]");
            }

            @Override
            public void onError(Throwable errorMsg) {
                Log.d("PushManager", "onFailure() called with: throwable = [" + errorMsg + "]");
            }
        }, null);
    }

    /** Names callers use for addHandler, dispatch and getPushValue. */
    public final void register(MessageChannel handler) {
        addHandler(handler);
    }

    public final void register(String topic, int type, PushMessage2 message) {
        dispatch(topic, type, message);
    }

    public final void dispatchRequest(String topic, int type, PushMessage2 message) {
        dispatch(topic, type, message);
    }

    public final String getClientId(String name) {
        return getPushValue(name);
    }

    public final String getPushId(String name) {
        return getPushValue(name);
    }
}
