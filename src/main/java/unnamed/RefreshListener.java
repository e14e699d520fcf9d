/*
 * Handles pull-to-refresh by starting a new ContactsLoadTask on its own thread. RefreshCallback
 * reads view and f from this object to apply the result.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    
    final ContactsDataBinder binder;
    final ContactsView view;
    final SearchFragment f;
    
    public RefreshListener(ContactsDataBinder binder, ContactsView view, SearchFragment f) {
        
        this.binder = binder;
        this.view = view;
        this.f = f;
    }
    
    @Override
    public final void onRefresh() {
        
        ContactsLoadTask loadTask = new ContactsLoadTask();
        loadTask.setCallback(new RefreshCallback(this));
        TaskManager.getDefault();
        TaskManager.runInNewThread(loadTask);
    }
}
