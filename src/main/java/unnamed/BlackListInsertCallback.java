/*
 * Result callback that stores the number and name in the local blacklist with the current time
 * when the reported data is a positive long; onFailure does nothing.
 */
package unnamed;

import com.soldabex.safe.module.tpsafe.model.entity.BlackListEntity;

public final class BlackListInsertCallback implements ResultCallback2 {
    final ListChecker owner;
    final String number;
    final String name;

    public BlackListInsertCallback(ListChecker owner, String number, String name) {
        this.owner = owner;
        this.number = number;
        this.name = name;
    }

    @Override
    public final void onSuccess(int code, String message, Object data) {
        // data must be a boxed Long: another type throws ClassCastException, and null throws
        // NullPointerException on unboxing.
        long dao = (long) data;
        if (dao > 0) {
            BlackListEntity entity = new BlackListEntity();
            entity.number = number;
            entity.name = name;
            entity.time = System.currentTimeMillis();
            BlackListDao.getInstance().insert(entity);
        }
    }

    @Override
    public final void onFailure() {

    }
}
