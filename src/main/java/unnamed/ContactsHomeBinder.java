/*
 * Drives the contacts sync screen. It holds the flow state, the result lists and counts the screen
 * reads, and the error path that stops the loading view. startSyncFromServer either pulls from the
 * server, if contacts were already uploaded, or first fetches a token with requestAuthToken. That
 * token is stored in a system account through AccountSyncManager, and AcLoginCallback,
 * ServerLoginCallback and ContactsListCallback then carry the flow through upload, comparison and
 * FINISHED. view and sync are used without null checks, so both must be set before any start
 * method runs.
 */
package unnamed;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import com.soldabex.safe.base.databind.DataBinder;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class ContactsHomeBinder implements DataBinder {

    /**
     * 正在同步通讯录
     */
    static final int SYNCING_FROM_SERVER = 1;

    /**
     * 正在比较通讯录
     */
    static final int COMPARING = 2;

    /**
     * 正在授权
     */
    static final int AUTHORIZING = 3;

    /**
     * 同步、比较结束
     */
    static final int FINISHED = 4;

    private static final String TAG = "ContactsHomeBinder";
    /**
     * These are the sizes of the six diff lists from the last comparison. ContactsListCallback
     * writes them on a worker thread.
     */
    public int localDeleteCount;
    public int remoteUpdateCount;
    public int remoteAddCount;
    public int localUpdateCount;
    public int localAddCount;
    public int remoteDeleteCount;
    /**
     * ContactsListCallback fills and sorts these lists: sameContacts holds same plus local adds
     * and updates; localContacts holds remote adds, updates and deletes; localAndSameContacts
     * holds same plus remote adds and updates; remoteContacts holds local adds, updates and
     * deletes.
     */
    public List<Contact2> sameContacts = new ArrayList<>();
    public List<Contact2> localContacts = new ArrayList<>();
    public List<Contact2> localAndSameContacts = new ArrayList<>();
    public List<Contact2> remoteContacts = new ArrayList<>();
    /**
     * 账号名称
     */
    public String accountName;
    ServerLoginCallback serverLoginCallback;
    /**
     * 当前状态
     */
    int state = COMPARING;
    /**
     * getActivity casts this delegate's attached context to Activity, so the delegate must be
     * attached to an Activity.
     */
    public ContactsHomeDelegate view;
    /**
     * Created on the first successful token fetch and reused afterwards.
     */
    AcLoginCallback loginCallback;
    public AccountSyncManager sync;
    private ContactsListCallback syncCallback;

    /**
     * 获取通讯录同步回调
     */
    private ContactsListCallback getSyncCallback() {
        if (syncCallback == null) {
            syncCallback = new ContactsListCallback(this);
        }
        return syncCallback;
    }

    final Activity getActivity() {
        return (Activity) view.getAttachedContext();
    }

    /**
     * Acts only while the activity is alive and not finishing; otherwise it does nothing and state
     * stays as it was. When it acts, it shows a toast, logs the message, stops the loading view
     * and sets FINISHED.
     */
    final void showError(int errorCode, String msg) {
        final Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            Resources resources = activity.getResources();
            String message = null;
            // While comparing, only the code goes into the message. Otherwise a non-empty msg is
            // passed as a second format argument after a newline, so code 5 with "timeout" puts
            // "timeout" on its own line.
            if (state == COMPARING) {
                message = resources.getString(SkinResources.getStringId("contacts_compare_error"), errorCode);
            } else {
                message = resources.getString(SkinResources.getStringId("contacts_sync_error"), errorCode,
                        msg == null || msg.isEmpty() ? "" : "\n" + msg);
            }
            ToastManager.getInstance().showMessage(message);
            Logger2.error(TAG, message);
            ContactsHomeDelegate homeView = view;
            Logger2.error("ContactsHomeView", "onError() called");
            homeView.isSyncing = false;
            homeView.loadingView.stopImmediately();
            state = FINISHED;
        }
    }

    /**
     * 开始从服务器同步
     */
    public final void startSyncFromServer() {
        // Once contacts have been uploaded, a sync pulls from the server. Before that, the first
        // run must authorize, and the upload then starts from AcLoginCallback after login.
        if (AppSettings.isContactUploaded()) {
            this.state = SYNCING_FROM_SERVER;
            final AccountSyncManager accountSyncManager = sync;
            final String accountName = this.accountName;
            final ReportTypeCallback callback = this.getSyncCallback();
            if (AccountSyncManager.isNetworkAvailable(accountSyncManager.context)) {
                accountSyncManager.serviceUrl = accountName;
                accountSyncManager.syncListener = callback;
                // The syncListener is ContactsListCallback. Its success handler, in
                // SYNCING_FROM_SERVER state, records the sync time and starts the comparison.
                new Thread(new CacheClearRunnable(accountSyncManager)).start();
            } else {
                // Without a network the callback gets code 2 at once on this thread, and
                // ContactsListCallback shows it as an error.
                callback.onSingleResult(new SyncError(2, "network is unavailble!"));
            }
        } else {
            this.state = AUTHORIZING;
            this.requestAuthToken();
        }
    }

    /**
     * 开始比较
     */
    public final void startCompare() {
        // If contacts have not been uploaded, this does nothing and leaves state unchanged.
        if (AppSettings.isContactUploaded()) {
            this.state = COMPARING;
            final AccountSyncManager accountSyncManager = sync;
            final String accountName = this.accountName;
            final ReportTypeCallback callback = this.getSyncCallback();
            if (AccountSyncManager.isNetworkAvailable(accountSyncManager.context)) {
                accountSyncManager.serviceUrl = accountName;
                accountSyncManager.compareListener = callback;
                new Thread(new CompareContactsTask(accountSyncManager)).start();
            } else {
                callback.onSingleResult(new SyncError(2, "network is unavailble!"));
            }
        }
    }

    /**
     * 获取TOKEN
     */
    final void requestAuthToken() {
        // Posts a token request for accountName. On HTTP 200 the token is the access_token field
        // of the first object in the message body.
        final String accountName = this.accountName;
        HttpHelper.requestJson(RequestJsonBuilder.buildRequestJson(new AuthTokenJsonEntry(accountName)), new Callback() {
            @Override
            public final void onSuccess2(Object result) {
                Response response = ResponseParser.parse((JSONObject) result);
                String token = null;
                // A 400 response sets the marker "400", which maps to 0x3EA below. Other non-200
                // codes, or a 200 with an empty body, leave token null, which maps to 0x3E9.
                if (response.code != 200) {
                    // 200外的情况，需要处理
                    if (response.code == 400) {
                        token = "400";
                    }
                } else {
                    JSONArray jsonArray = response.messageBody;
                    if (jsonArray != null && jsonArray.length() != 0) {
                        JSONObject first = jsonArray.optJSONObject(0);
                        if (first != null) {
                            // optString returns an empty string when the key is missing, so such a
                            // token still goes on to the login step.
                            token = first.optString("access_token");
                        }
                    }
                }

                if (token == null) {
                    showError(0x3E9, "");
                } else if (token.equals("400")) {
                    showError(0x3EA, "");
                } else {
                    AccountSyncManager syncManager = sync;
                    Activity activity = getActivity();
                    String name = accountName;
                    String accessToken = token;
                    // 把TOKEN保存到DAVDroid
                    if (loginCallback == null) {
                        loginCallback = new AcLoginCallback(ContactsHomeBinder.this);
                    }
                    TaskCallback2 loginListener = loginCallback;
                    if (AccountSyncManager.isNetworkAvailable(activity)) {
                        // 不是第零次登陆AccountManager，先清除
                        Account[] accounts = AccountManager.get(syncManager.context).getAccounts();
                        boolean isAccountPresent = false;
                        for (int i = 0, accountsSize = accounts.length; i < accountsSize; ++i) {
                            Account account = accounts[i];
                            if (!TextUtils.isEmpty(account.name) && !TextUtils.isEmpty(account.type) && account.name.equals(name) && account.type.equals(syncManager.baseUrl)) {
                                isAccountPresent = true;
                                break;
                            }
                        }
                        if (isAccountPresent) {
                            AccountSetupCallback pendingSetup = new AccountSetupCallback(syncManager, name, accessToken, loginListener);
                            final Account account = new Account(name, syncManager.baseUrl);
                            syncManager.callback = pendingSetup;
                            AccountManager accountManager = AccountManager.get(activity);
                            // The removeAccount overload that takes an Activity and returns a
                            // Bundle exists from API 22. Older versions use the boolean-result
                            // overload.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                                accountManager.removeAccount(account, activity, new BundleResultCallback(syncManager), null);
                            } else {
                                accountManager.removeAccount(account, new BooleanResultCallback(syncManager), null);
                            }
                        } else {
                            // 第0次登陆AccountManager
                            syncManager.startAccountSetup(name, accessToken, loginListener);
                        }
                    } else {
                        // Without a network the login callback gets code 2, which AcLoginCallback
                        // shows together with the message.
                        loginListener.onResult(new SyncError(2, "network is unavailble!"));
                    }
                }
            }

            @Override
            public final void onError(Throwable th) {
                Logger2.error(TAG, "onFailure: ", th);
                // A failed token request always maps to 0x3E8.
                showError(0x3E8, "");
            }
        });
    }

}
