/*
 * Result callback that adds the number and name to the white list with the current time when the
 * data it receives is a long above zero; failures are ignored.
 */
package unnamed;

import com.soldabex.safe.module.tpsafe.model.entity.WhiteListEntity;

public final class WhiteListInsertCallback implements ResultCallback2 {
    final ListChecker owner;
    final String number;
    final String name;

    public WhiteListInsertCallback(ListChecker owner, String number, String name) {
        this.owner = owner;
        this.number = number;
        this.name = name;
    }

    @Override
    public final void onSuccess(int code, String message, Object data) {
        // Unboxing needs a Long: another type throws ClassCastException and null throws
        // NullPointerException.
        long dao = (long) data;
        if (dao > 0) {
            WhiteListEntity entity = new WhiteListEntity();
            entity.number = number;
            entity.name = name;
            entity.time = System.currentTimeMillis();
            WhiteListTable.getInstance().insert(entity);
        }
    }

    @Override
    public final void onFailure() {

    }
}
