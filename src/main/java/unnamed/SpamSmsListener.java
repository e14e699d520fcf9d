/*
 * Callback that receives a count together with one spam SMS entity.
 */
package unnamed;

import com.soldabex.safe.module.filter.sms.model.entity.SpamSmsEntity;

public interface SpamSmsListener {
    void onSpamSms(int count, SpamSmsEntity spamSms);
}
