package com.soldabex.safe.module.contacts;

import android.os.Bundle;

import com.soldabex.safe.base.BaseActivity;
import com.soldabex.safe.component.ui.ToolBar;

import unnamed.ButtonClickCallback;
import unnamed.ContactsBackupBinder;
import unnamed.ContactsBackupModule;
import unnamed.ContactsCancelDelegate;
import unnamed.ContactsFragment;
import unnamed.Module;
import unnamed.ModuleRegistryHolder;

/**
 * 通讯录：按字母索引列出手机联系人，可搜索，点击拨号或发短信
 */
public class ContactsActivity extends BaseActivity<ContactsCancelDelegate, ContactsBackupBinder> {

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
        ToolBar toolBar = delegate.get(delegate.getProxy().getId("contacts_toolbar"));
        toolBar.setTitle(delegate.getProxy().getString("contacts_browser_title"));
        toolBar.setOnToolbarClickListener(new ButtonClickCallback() {
            @Override
            public void onLeftClicked() {
                finish();
            }
        });
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(delegate.getProxy().getId("contacts_fragment_container"), new ContactsFragment(), "ContactsFragment")
                    .commitAllowingStateLoss();
        }
    }

    /**
     * 取消通讯录同步
     */
    public final void cancelSync() {
        if (mViewDelegate.binding != null && mViewDelegate.binding.dialog != null) {
            mViewDelegate.binding.dialog.dismiss();
        }
        Module module = ModuleRegistryHolder.getRegistry().getModule("contacts_backup_sdk");
        if (module instanceof ContactsBackupModule) {
            ((ContactsBackupModule) module).cancelSync();
        }
    }
}
