/*
 * Callback for the SMS module's white-list insert that adds the captured name and number to the
 * local white list store when the module reports success. A failure or any other result leaves the
 * store untouched.
 */
package unnamed;

import com.soldabex.safe.module.tpsafe.model.entity.WhiteListEntity;

final class WhiteListAddCallback implements ResultCallback2
{
    final ContactListBinder owner;
    final String name;
    final String number;
    
    WhiteListAddCallback(final ContactListBinder owner, final String name, final String number) {
        this.owner = owner;
        this.name = name;
        this.number = number;
    }
    
    @Override
    public final void onSuccess(final int n, final String message, final Object obj) {
        final Long n2 = (Long)obj;
        // Both code 100 and a positive returned id are required; for example, code 100 with id 0
        // is ignored.
        if (n == 100 && n2 > 0) {
            final WhiteListEntity whiteListEntity = new WhiteListEntity();
            whiteListEntity.name = this.name;
            whiteListEntity.number = this.number;
            this.owner.whiteListStore.insert(whiteListEntity);
        }
    }
    
    @Override
    public final void onFailure() {
    }
}
