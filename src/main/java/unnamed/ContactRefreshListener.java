/*
 * Pull-to-refresh handler that reruns the contact load with the mode and numbers captured at
 * construction. It hands the result to ContactReloadCallback, which updates the stored view. A new
 * task is created on every refresh.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import java.util.List;

public final class ContactRefreshListener implements SwipeRefreshLayout.OnRefreshListener
{
    final ContactListBinder owner;
    final String contactName;
    final List numbers;
    final ContactListDelegate view;
    
    public ContactRefreshListener(final ContactListBinder owner, final String contactName, final List numbers, final ContactListDelegate view) {
        this.owner = owner;
        // contactName is passed as the task's type, so it selects the record, specify or list
        // mode.
        this.contactName = contactName;
        this.numbers = numbers;
        this.view = view;
    }
    
    @Override
    public final void onRefresh() {
        final ContactNumberLoadTask contactNumberLoadTask = new ContactNumberLoadTask(this.owner, this.contactName, this.numbers);
        contactNumberLoadTask.setCallback(new ContactReloadCallback(this));
        TaskManager.getDefault();
        TaskManager.runInNewThread(contactNumberLoadTask);
    }
}
