/*
 * Callback for the SMS module's black-list insert that mirrors a successful insert into the local
 * black list store. The name and number are captured when the request is made, so the stored row
 * matches what was sent. A failure leaves the local store unchanged.
 */
package unnamed;

import com.soldabex.safe.module.tpsafe.model.entity.BlackListEntity;

final class BlackListAddCallback implements ResultCallback2
{
    final ContactListBinder owner;
    final String name;
    final String number;

    BlackListAddCallback(ContactListBinder contactListBinder, String name, String number)
    {
        this.owner = contactListBinder;
        this.name = name;
        this.number = number;
    }

    
    @Override
    public final void onSuccess(final int n, final String message, final Object obj) {
        final Long n2 = (Long) obj;
        // Only code 100 together with a positive returned id counts as success; any other
        // combination is ignored.
        if (n == 100 && n2 > 0) {
            final BlackListEntity blackListEntity = new BlackListEntity();
            blackListEntity.name = this.name;
            blackListEntity.number = this.number;
            this.owner.blackListStore.insert(blackListEntity);
        }
    }
    
    @Override
    public final void onFailure() {
    }
}
