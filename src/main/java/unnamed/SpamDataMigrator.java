/*
 * Copies protection log entries into the newer spam call, spam SMS and surf tables when the
 * lifecycle migration step runs. ProtectLogManager is read for four log types. Each entry becomes
 * one new row with its read state set to 1: fraud calls go to SpamCallDao, harassment and fraud
 * SMS go to SpamSmsDao, and fraud URLs go to SurfTable. Nothing is copied when neither of the two
 * feature flags is set.
 */
package unnamed;

import com.soldabex.safe.module.filter.Rule;
import com.soldabex.safe.module.filter.call.model.entity.SpamCallEntity;
import com.soldabex.safe.module.filter.sms.model.entity.SpamSmsEntity;
import com.soldabex.safe.module.heartconnect.model.ProtectLogEntity;
import com.soldabex.safe.module.heartconnect.model.ProtectType;
import com.soldabex.safe.module.tpsafe.model.entity.SurfEntity;

import java.util.List;

public final class SpamDataMigrator implements LifecycleListener {
    /**
     * prepare has nothing to do; all copying happens in migrate.
     */
    @Override
    public final void prepare() {
    }

    @Override
    public final void migrate() {
        // Either flag alone is enough to run all four copies below, including those for the other
        // feature.
        if (!AppConfig.swindleEnabled && !AppConfig.netSafeEnabled) {
            // 上網保护/防诈防骚扰没开启过，就不要迁移了
            return;
        }

        // 骗拨电话
        List<ProtectLogEntity> swindleCalls = ProtectLogManager.getInstance().queryLogs(ProtectType.SWINDLECALL, 0);
        for (ProtectLogEntity swindleCall : swindleCalls) {
            SpamCallEntity spamCall = new SpamCallEntity();
            spamCall.number = swindleCall.swindle_number;
            spamCall.time = swindleCall.date;
            spamCall.block_reason = Rule.SWINDLE_CALL;
            spamCall.readState = 1;
            SpamCallDao.getInstance().insert(spamCall);
        }

        // 骚扰短信
        List<ProtectLogEntity> spamSmses = ProtectLogManager.getInstance().queryLogs(ProtectType.SPAMSMS, 0);
        for (ProtectLogEntity logEntity : spamSmses) {
            SpamSmsEntity spamSms = new SpamSmsEntity();
            spamSms.address = logEntity.swindle_number;
            spamSms.date = logEntity.date;
            spamSms.body = logEntity.smsBody;
            // content holds the rule value and is tested against BLACK, ALL, CONTACT and WHITE in
            // that order. Anything else, including null, falls back to SMART, because equals on a
            // null argument returns false.
            String filterType = logEntity.content;
            //判断是哪种过滤策略
            spamSms.block_reason = Rule.BLACK.getValue().equals(filterType) ? Rule.BLACK :
                    Rule.ALL.getValue().equals(filterType) ? Rule.ALL :
                            Rule.CONTACT.getValue().equals(filterType) ? Rule.CONTACT :
                                    Rule.WHITE.getValue().equals(filterType) ? Rule.WHITE : Rule.SMART;
            spamSms.readState = 1;
            SpamSmsDao.getInstance().insert(spamSms);
        }

        // 诈骗短信
        List<ProtectLogEntity> swindleSmses = ProtectLogManager.getInstance().queryLogs(ProtectType.SWINDLESMS, 0);
        // Fraud SMS use the same address, date and body mapping as harassment SMS, but the reason
        // is always SWINDLE_SMS.
        for (ProtectLogEntity logEntity : swindleSmses) {
            SpamSmsEntity spamSms = new SpamSmsEntity();
            spamSms.address = logEntity.swindle_number;
            spamSms.date = logEntity.date;
            spamSms.block_reason = Rule.SWINDLE_SMS;
            spamSms.body = logEntity.smsBody;
            spamSms.readState = 1;
            SpamSmsDao.getInstance().insert(spamSms);
        }

        // 诈骗网址
        List<ProtectLogEntity> netSafes = ProtectLogManager.getInstance().queryLogs(ProtectType.NETSAFE, 0);
        // URL entries carry no sender number: connect_number goes to linkedNumber and content
        // becomes the description.
        for (ProtectLogEntity logEntity : netSafes) {
            SurfEntity surf = new SurfEntity();
            surf.date = logEntity.date;
            surf.desc = logEntity.content;
            surf.read_state = 1;
            surf.url = logEntity.url;
            surf.type = logEntity.urlType;
            surf.linkedNumber = logEntity.connect_number;
            SurfTable.getInstance().insert(surf);
        }

    }
}
