/*
 * Plugs contacts sync into the app. initialize sets up the shared AccountSyncManager with the app
 * context, the package name as account type, a certificate manager and a hostname verifier. It
 * also subscribes to login changes so that logging out clears the upload flag and the sync time.
 * handleCommand requires a logged-in phone and requests the accounts and contacts-write
 * permissions; refresh opens the contacts screen in a new task.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import at.bitfire.cert4android.CustomCertManager;

import com.soldabex.safe.base.BaseActivity;
import com.soldabex.safe.module.contacts.ContactsContainer;

import java.util.Collections;

/**
 * 通讯录同步模块
 */
public final class ContactsModule implements Module, Refreshable {

    private LoginStateChangeEvent loginStateEvent = new LoginStateChangeEvent(new ThemeListener() {
        @Override
        public final void onChanged(boolean loginStatus) {
            // Only a logout clears state. Afterwards, startSyncFromServer sees no upload and
            // begins with authorization again.
            if (!loginStatus) {
                // 注销，清除通讯录同步监控信息
                AppSettings.setContactUploadResult(false);
                AppSettings.setLatestSyncContactTime(0L);
            }
        }
    });

    @Override
    public final String getName() {
        return "contacts";
    }

    @Override
    public final void initialize() {

        Context context = AppHolder.getContext();
        AccountSyncManager manager = AccountSyncManager.getInstance();
        String packageName = context.getPackageName();
        manager.context = context;
        // baseUrl holds the package name, and ContactsHomeBinder matches system accounts whose
        // type equals it.
        manager.baseUrl = packageName;
        // A previous certificate manager is closed before it is replaced.
        if (manager.certManager != null) {
            manager.certManager.close();
        }
        ContactsDbHelper dbHelper = new ContactsDbHelper(context);
        try {
            SQLiteDatabase readableDatabase = dbHelper.getReadableDatabase();
            // z is the inverse of the stored distrustSystemCerts setting, which defaults to false,
            // so z is true unless that setting is on.
            boolean z = !new SettingsReader(readableDatabase).getBoolean("distrustSystemCerts", false);
            manager.certManager = new CustomCertManager(context, z);
            Object configDefault = SyncConfig.DEFAULT;
            CustomCertManager certManager = manager.certManager;
            AccountSyncManager.connectionConfig = new SyncConfig(certManager);
            AccountSyncManager.hostnameVerifier = manager.certManager.hostnameVerifier(DefaultHostnameVerifier.INSTANCE);
        } finally {
            // dbHelper is closed even when reading the settings throws.
            if (Collections.singletonList(dbHelper).get(0) != null) {
                dbHelper.close();
            }
        }


        EventBusHolder.getInstance().register(loginStateEvent);



    }

    @Override
    public final void handleCommand(Context context, int req, Bundle... args) {
        // A stored self phone equal to the text "null" counts as not logged in.
        if (HeartPreferences.getInstance().getSelfPhone().equals("null")) {
            ToastUtils.showToast(SkinResources.getStringId("common_login_required"));
        } else {
            // 通讯录同步权限检查
            ((BaseActivity) ActivityStack.getInstance().getTopActivity()).requestPermission(this,
                    SkinResources.getStringId("contacts_no_permission"),
                    Manifest.permission.GET_ACCOUNTS, Manifest.permission.WRITE_CONTACTS);

        }
    }

    @Override
    public final void refresh() {
        Context appContext = AppHolder.getContext();
        Intent intent = new Intent(appContext, ContactsContainer.class);
        // NEW_TASK is needed because the activity is started from the application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("title", SkinResources.getStringId("contacts_title"));
        intent.putExtra("launchFragment",
                ContactsSyncFragment.class);
        appContext.startActivity(intent);
    }
}
