/*
 * Checks whether a phone number can go into a list. An invalid number, or one already in the red,
 * white or black list, is reported with a toast and returns true; otherwise the method returns
 * false. The lists are searched in red, white, black order, so the first match picks the message.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.Toast;

import com.soldabex.safe.base.databind.DataBinder;
import com.soldabex.safe.module.tpsafe.model.entity.BlackListEntity;
import com.soldabex.safe.module.tpsafe.model.entity.RedListEntity;
import com.soldabex.safe.module.tpsafe.model.entity.WhiteListEntity;

public final class ListChecker implements DataBinder {
    /**
     * Set once in the constructor; stays null if no matching module is registered.
     */
    public SmsBlockService smsService;

    public ListChecker() {
        Module register = ModuleRegistryHolder.getRegistry().getModule("ZZX_SMS");
        if (register != null && register instanceof SmsBlockService) {
            smsService = (SmsBlockService) register;
        }
    }

    public static boolean isInAnyList(String number) {
        final String err;
        // A non-empty error string from PhoneNumbers rejects the number before any list is
        // searched.
        if (!TextUtils.isEmpty(err = PhoneNumbers.getNumberError(number))) {
            Toast.makeText(AppHolder.getContext(), number + " " + err, Toast.LENGTH_SHORT).show();
            return true;
        }

        RedListEntity redListItem = (RedListEntity) RedListDao.getInstance().queryFirst(number);
        if (redListItem != null) {
            // The red list notice uses a short toast, while the white and black notices below use
            // a long one.
            Toast.makeText(AppHolder.getContext(), number + "存在于红名单", Toast.LENGTH_SHORT).show();
            return true;
        }

        WhiteListEntity whiteListItem = (WhiteListEntity) WhiteListTable.getInstance().queryFirst(number);
        if (whiteListItem != null) {
            Toast.makeText(AppHolder.getContext(), number + "存在于白名单", Toast.LENGTH_LONG).show();
            return true;
        }

        BlackListEntity mBlackListItem = (BlackListEntity) BlackListDao.getInstance().queryFirst(number);
        if (mBlackListItem != null) {
            Toast.makeText(AppHolder.getContext(), number + "存在于黑名单", Toast.LENGTH_LONG).show();
            return true;
        }

        return false;
    }
}
