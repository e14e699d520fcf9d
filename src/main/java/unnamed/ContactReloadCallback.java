/*
 * Result handler for a refresh-triggered contact load that reaches the view through the refresh
 * listener. It stops the spinner in both outcomes and, only on success, shows the list, which may
 * be null or empty.
 */
package unnamed;

import com.soldabex.safe.common.phone.ContactEntity;

import java.util.List;

final class ContactReloadCallback implements TaskCallback
{
    final ContactRefreshListener owner;

    ContactReloadCallback(ContactRefreshListener contactRefreshListener)
    {
        this.owner = contactRefreshListener;
    }


    @Override
    public final void onSuccess(final Object obj) {
        final List<ContactEntity> list = (List<ContactEntity>)obj;
        this.owner.view.showRefreshing(false);
        this.owner.view.showContacts(list);
    }


    @Override
    public final void onFailure(final Throwable t) {
        this.owner.view.showRefreshing(false);
    }
}
