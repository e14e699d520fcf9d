/*
 * Provides the contacts main layout, looked up by name, and acts as a dialog cancel listener:
 * cancelling shows a toast and calls cancelSync on the attached context, which must be a
 * ContactsActivity.
 */
package unnamed;

import android.content.DialogInterface;

import com.soldabex.safe.base.view.BaseViewDelegate;
import com.soldabex.safe.module.contacts.ContactsActivity;

public class ContactsCancelDelegate extends BaseViewDelegate implements DialogInterface.OnCancelListener {
    public LoadingDialogBuilder binding;

    @Override
    public int getLayoutId() {
        return getProxy().getLayoutByName("contacts_main_layout");
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        ToastManager.getInstance().showMessage("通讯录同步取消");
        ((ContactsActivity) getAttachedContext()).cancelSync();
    }
}
