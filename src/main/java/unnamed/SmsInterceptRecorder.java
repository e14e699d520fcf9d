/*
 * Stores each intercepted SMS as a SpamSmsEntity, then tells the registered SmsLogListener, if
 * any, that the log changed. It maps the SDK's block description text to a Rule, picks a display
 * name, and inserts the entity through SpamSmsDao.
 */
package unnamed;

import com.soldabex.safe.common.phone.sms.SmsEntity;
import com.soldabex.safe.module.filter.Rule;
import com.soldabex.safe.module.filter.sms.model.entity.SpamSmsEntity;
import com.soldabex.safe.module.tpsafe.model.entity.BlackListEntity;

public final class SmsInterceptRecorder implements SmsInterceptListener {
    @Override
    public final void onSmsIntercepted(String address, String body, long date, String blockDesc) {
        // SMART is the fallback for any description not listed below, including null.
        Rule status = Rule.SMART;
        if ("只拦截黑名单".equals(blockDesc)) {
            status = Rule.BLACK;
        } else if ("全部拦截".equals(blockDesc)) {
            status = Rule.ALL;
        } else if ("只接收联系人".equals(blockDesc)) {
            status = Rule.CONTACT;
        } else if ("只接收白名单".equals(blockDesc)) {
            status = Rule.WHITE;
        } else if ("关键字拦截".equals(blockDesc)) {
            status = Rule.INTERCEPT_KEYWORD;
        } else if ("黑名单拦截".equals(blockDesc)) {
            status = Rule.SMART_BLACK;
        } else if ("伪基站拦截".equals(blockDesc)) {
            status = Rule.PSEUDO_SMS;
        }

        SpamSmsEntity entity = new SpamSmsEntity();
        entity.address = address;
        BlackListEntity blackListEntity = (BlackListEntity) BlackListDao.getInstance().queryFirst(new String[]{entity.address});
        if (blackListEntity != null)
            if (blackListEntity.name != null)
                entity.name = blackListEntity.name;
        // A contact name overrides the black-list name unless it is null or one of the two fixed
        // unknown-number labels.
        String name = ContactHelper.getInstance(AppHolder.getContext()).getContactName(entity.address);
        if (name != null && !"陌生号码".equals(name) && !"未知号码".equals(name))
            entity.name = name;

        entity.body = body;
        entity.date = date;
        // New records start as unread (0), which SpamSmsAdapter shows with the orange point.
        entity.readState = 0;
        entity.block_reason = status;
        SpamSmsDao.getInstance().insert(entity);

        SmsLogListener l = SmsLogCallbackHolder.DEFAULT.getCallback();
        if (l != null) {
            SmsEntity e = new SmsEntity();
            e.address = address;
            e.body = body;
            e.date = date;
            l.onSmsLogChanged();
        }
    }
}
