/*
 * Adapts the external SMS blocking SDK to the app's Module and SmsBlockService interfaces.
 * initialize starts the SDK's service and configures blocking inside a Task, installing
 * SmsBlockForwarder as the block listener, so blocked messages flow on to InterceptListenerHolder.
 * The insert and login methods require a non-null ResultCallback2 and translate the SDK's CallBack
 * into it, dropping the failure status. The delete, clear and mode methods pass empty callbacks,
 * so their outcome is never reported.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.zzx.intercept.api.CallBack;
import com.zzx.intercept.api.SDKBlockConfig;
import com.zzx.intercept.api.SDKBlockManager;
import com.zzx.intercept.api.ToolUtils;
import com.zzx.intercept.module.oauth.manager.OAuthManager;
import com.zzx.intercept.sdk.service.MainService;

import android.content.Intent;

public final class SmsBlockSdk implements Module, SmsBlockService {
    /**
     * Throws before any SDK call, so a missing callback fails at the caller rather than later,
     * when the SDK reports a result.
     */
    private static void requireListener(Object listener) {
        if (listener == null) {
            throw new RuntimeException("listener cant be null");
        }
    }

    @Override
    public final void insertSmsBlock(String number, String body, long dateInMillis, final ResultCallback2 listener) {
        requireListener(listener);
        SDKBlockManager.insertSmsBlock(AppHolder.getContext(), number, body, dateInMillis, new CallBack() {
            @Override
            public void onSuccess(int statusCode, String statusMessage, Object result) {
                // The SDK result is cast to String here, so a result of another type throws
                // ClassCastException inside this callback.
                listener.onSuccess(statusCode, statusMessage, (String) result);
            }

            @Override
            public void onFailure(int statusCode, String statusMessage) {
                // The SDK status code and message are dropped; callers only learn that the call
                // failed.
                listener.onFailure();
            }
        });
    }

    @Override
    public final void insertBlackList(String number, String name, final ResultCallback2 listener) {
        requireListener(listener);
        SDKBlockManager.insertBlackList(AppHolder.getContext(), number, name, new CallBack() {
            @Override
            public void onSuccess(int statusCode, String statusMessage, Object result) {
                // Unlike insertSmsBlock, the black-list result is cast to Long.
                listener.onSuccess(statusCode, statusMessage, (Long) result);
            }

            @Override
            public void onFailure(int statusCode, String statusMessage) {
                listener.onFailure();
            }
        });
    }

    @Override
    public final void deleteBlackList(String number) {
        // Both callbacks are empty, so the caller gets no signal of success or failure.
        SDKBlockManager.deleteBlackList(AppHolder.getContext(), number, new CallBack() {
            @Override
            public void onSuccess(int statusCode, String statusMessage, Object result) {
            }

            @Override
            public void onFailure(int statusCode, String statusMessage) {
            }
        });
    }

    @Override
    public final void insertWhiteList(String number, String name, final ResultCallback2 listener) {
        requireListener(listener);
        SDKBlockManager.insertWhiteList(AppHolder.getContext(), number, name, new CallBack() {
            @Override
            public void onSuccess(int statusCode, String statusMessage, Object result) {
                listener.onSuccess(statusCode, statusMessage, (Long) result);
            }

            @Override
            public void onFailure(int statusCode, String statusMessage) {
                listener.onFailure();
            }
        });
    }

    @Override
    public final void deleteWhiteList(String number) {
        SDKBlockManager.deleteWhiteList(AppHolder.getContext(), number, new CallBack() {
            @Override
            public void onSuccess(int statusCode, String statusMessage, Object result) {
            }

            @Override
            public void onFailure(int statusCode, String statusMessage) {
            }
        });
    }

    @Override
    public final void clearBlackList() {
        // Same pattern as the delete methods: the result of clearing is discarded.
        SDKBlockManager.clearBlackList(AppHolder.getContext(), new CallBack<Object>() {
            @Override
            public void onSuccess(int statusCode, String statusMessage, Object result) {
            }

            @Override
            public void onFailure(int statusCode, String statusMessage) {
            }
        });
    }

    @Override
    public final void clearWhiteList() {
        SDKBlockManager.clearWhiteList(AppHolder.getContext(), new CallBack<Object>() {
            @Override
            public void onSuccess(int statusCode, String statusMessage, Object result) {
            }

            @Override
            public void onFailure(int statusCode, String statusMessage) {
            }
        });
    }

    @Override
    public final void setBlockMode(int mode) {
        SDKBlockManager.setBlockMode(AppHolder.getContext(), mode, new CallBack<Object>() {
            @Override
            public void onSuccess(int statusCode, String statusMessage, Object result) {
            }

            @Override
            public void onFailure(int statusCode, String statusMessage) {
            }
        });
    }

    @Override
    public final void oneKeyLogin(int loginType, int from, final ResultCallback2 listener) {
        requireListener(listener);
        OAuthManager.oneKeyLogin(AppHolder.getContext(), loginType, from, new CallBack<Object>() {
            @Override
            public void onSuccess(int statusCode, String statusMessage, Object result) {
                // The raw result is passed through uncast, unlike the insert methods.
                listener.onSuccess(statusCode, statusMessage, result);
            }

            @Override
            public void onFailure(int statusCode, String statusMessage) {
                listener.onFailure();
            }
        });
    }

    @Override
    public final String decryptAes(String keyInString, String data) {
        // Delegates to the SDK helper, with the key given as a string.
        return ToolUtils.AES_Decrypt(keyInString, data);
    }

    @Override
    public final String getName() {
        // Fixed module identifier returned through the Module interface.
        return "ZZX_SMS";
    }

    @Override
    public final void initialize() {
        // The work is handed to the default TaskManager as a Task whose result is null; exceptions
        // are caught and printed, so initialize never reports a failure.
        TaskManager.getDefault().execute(new Task() {
            @Override
            protected Object compute() throws Exception {
                try {
                    // The service is started before init, with the host package identifiers as
                    // extras.
                    Intent intent = new Intent(AppHolder.getContext(), MainService.class);
                    intent.putExtra("pkName", "com.soldabex.safe");
                    intent.putExtra("appID", AppHolder.getContext().getPackageName());
                    AppHolder.getContext().startService(intent);

                    SDKBlockConfig config = new SDKBlockConfig();
                    // The mode and status values are passed to the SDK as given; autoNotify is off
                    // and each blocked message goes to SmsBlockForwarder.
                    config.defaltMode = 1;
                    config.defaltStatus = 2;
                    config.autoNotify = false;
                    config.blockListener = new SmsBlockForwarder();
                    SDKBlockManager.init(AppHolder.getContext(), config);

                    // Installed after init, routing the SDK's uncaught exceptions to CrashHandler.
                    SDKBlockManager.setUncaughtExceptionHandler(CrashHandler.getInstance());
                } catch (Exception ignore) {
                    ignore.printStackTrace();
                }
                return null;
            }
        });
    }

    /**
     * Commands are ignored by this module.
     */
    @Override
    public final void handleCommand(Context context, int command, Bundle... otherInfo) {
    }
}
