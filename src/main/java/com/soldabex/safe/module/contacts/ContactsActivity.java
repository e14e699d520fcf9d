/*
 * Screen that shows a ContactsFragment under a toolbar. On a first launch it may also run a
 * contacts sync through the contacts_backup_sdk module while a cancelable loading dialog is shown.
 * The dialog is kept on the view delegate as binding, which is the state shared by onCreate, both
 * sync callbacks and cancelSync. The delegate is also the dialog's cancel listener. When
 * onTypesLoaded arrives, the fragment is replaced so the list reloads, while onSingleResult only
 * closes the dialog.
 */
package com.soldabex.safe.module.contacts;

import android.os.Bundle;

import com.soldabex.safe.base.BaseActivity;
import com.soldabex.safe.component.ui.ToolBar;

import unnamed.AccountHolder;
import unnamed.AppSettings;
import unnamed.ButtonClickCallback;
import unnamed.Contact2;
import unnamed.ContactsBackupBinder;
import unnamed.ContactsBackupModule;
import unnamed.ContactsCancelDelegate;
import unnamed.ContactsFragment;
import unnamed.LoadingDialogBuilder;
import unnamed.Module;
import unnamed.ModuleRegistryHolder;
import unnamed.ReportTypeCallback;
import unnamed.SyncError;

import java.util.List;

/**
 * 通讯录：按字母索引列出手机联系人，可搜索，点击拨号或发短信；有云端备份时先与备份同步
 */
public class ContactsActivity extends BaseActivity<ContactsCancelDelegate, ContactsBackupBinder> implements ReportTypeCallback {

    @Override
    protected Class<ContactsCancelDelegate> getViewDelegateClass() {
        return ContactsCancelDelegate.class;
    }

    @Override
    public ContactsBackupBinder getDataBinder() {
        return new ContactsBackupBinder(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ContactsCancelDelegate delegate = mViewDelegate;
        // View ids and strings are resolved by name through the delegate's proxy instead of R
        // constants.
        ToolBar toolBar = delegate.get(delegate.getProxy().getId("contacts_toolbar"));
        toolBar.setTitle(delegate.getProxy().getString("contacts_browser_title"));
        toolBar.setOnToolbarClickListener(new ButtonClickCallback() {
            @Override
            public void onLeftClicked() {
                finish();
            }
        });
        // Only on a fresh start. After recreation the fragment manager restores the fragment
        // itself, and no second sync is started.
        if (savedInstanceState == null) {
            showContacts();
            Module module = ModuleRegistryHolder.getRegistry().getModule("contacts_backup_sdk");
            // 已备份过通讯录（通讯录备份页），同步时显示加载框，取消即停止同步
            if (module instanceof ContactsBackupModule && AppSettings.isContactUploaded()) {
                // The dialog is set before startSync because both callbacks dismiss binding.dialog
                // without a null check.
                delegate.binding = new LoadingDialogBuilder(this);
                delegate.binding.show();
                // Cancelling the dialog, for example with back, is handed to the delegate.
                delegate.binding.dialog.setOnCancelListener(delegate);
                ((ContactsBackupModule) module).startSync(AccountHolder.getInstance().getAccount(), this);
            }
        }
    }

    private void showContacts() {
        // Replacing under a fixed tag swaps out any earlier fragment, so calling this twice never
        // stacks two lists. commitAllowingStateLoss lets it run from a sync callback even after
        // the state has been saved.
        getSupportFragmentManager().beginTransaction()
                .replace(mViewDelegate.getProxy().getId("contacts_fragment_container"), new ContactsFragment(), "ContactsFragment")
                .commitAllowingStateLoss();
    }

    @Override
    public void onSingleResult(SyncError err) {
        // Only closes the dialog, whatever err holds; the list is not reloaded.
        mViewDelegate.binding.dialog.dismiss();
    }

    /**
     * 同步完成，重新列出联系人
     */
    @Override
    public void onTypesLoaded(List<Contact2> advertisings, List<Contact2> realEstates, List<Contact2> fraudCalls,
                              List<Contact2> deliverCouriers, List<Contact2> carRentals, List<Contact2> mediators, List<Contact2> others) {
        mViewDelegate.binding.dialog.dismiss();
        showContacts();
    }

    /**
     * 取消通讯录同步
     */
    public final void cancelSync() {
        // Checked because binding stays null when no sync was started.
        if (mViewDelegate.binding != null && mViewDelegate.binding.dialog != null) {
            mViewDelegate.binding.dialog.dismiss();
        }
        Module module = ModuleRegistryHolder.getRegistry().getModule("contacts_backup_sdk");
        // The module is looked up again. If it is not a ContactsBackupModule, there is nothing to
        // cancel.
        if (module instanceof ContactsBackupModule) {
            ((ContactsBackupModule) module).cancelSync();
        }
    }
}
