/*
 * Turns SMS records chosen by the user into phone-list entries or spam records. addToBlackList,
 * addToWhiteList and addToRedList copy each message's normalised number and name, with the current
 * time, into list entities and write them through the matching DAO's replaceAll. reportSpam stores
 * messages as reported spam and posts a UI update event. blockSms and unblockSms go through the
 * "ZZX_SMS" module first and write the local black or white list only after it reports success.
 */
package unnamed;

import com.soldabex.safe.base.databind.DataBinder;
import com.soldabex.safe.common.phone.sms.SmsEntity;
import com.soldabex.safe.module.filter.Rule;
import com.soldabex.safe.module.filter.sms.model.entity.SpamSmsEntity;
import com.soldabex.safe.module.tpsafe.model.entity.BlackListEntity;
import com.soldabex.safe.module.tpsafe.model.entity.RedListEntity;
import com.soldabex.safe.module.tpsafe.model.entity.WhiteListEntity;

import java.util.ArrayList;
import java.util.List;

public final class SmsListManager implements DataBinder {
    public RedListDao redListDao = RedListDao.getInstance();
    public WhiteListTable whiteListDao = WhiteListTable.getInstance();
    public BlackListDao blackListDao = BlackListDao.getInstance();
    public ContactHelper smsDatabase = ContactHelper.getInstance(AppHolder.getContext());
    /**
     * Set only when the registry holds a "ZZX_SMS" module that implements SmsBlockService.
     * Otherwise it stays null, and blockSms and unblockSms need it to be set.
     */
    private SmsBlockService smsService;

    public SmsListManager() {
        Module m = ModuleRegistryHolder.getRegistry().getModule("ZZX_SMS");
        if (m != null && m instanceof SmsBlockService) {
            smsService = (SmsBlockService) m;
        }
    }

    // 将指定的短信添加到黑名单中
    public void addToBlackList(List<SmsEntity> blackListEntities) {
        List<BlackListEntity> list = new ArrayList<>();
        // All entries are built first and then written in one replaceAll call; an empty input
        // passes an empty list.
        for (int i = 0; i < blackListEntities.size(); i++) {
            BlackListEntity entity = new BlackListEntity();
            SmsEntity blackListEntity = blackListEntities.get(i);
            // The time is read per item, so entries from one batch can differ by a few
            // milliseconds.
            entity.time = System.currentTimeMillis();
            entity.number = PhoneNumbers.normalizeNumber(blackListEntity.address);
            // With no contact name, the raw address is stored as the name.
            entity.name = blackListEntity.name == null ? blackListEntity.address : blackListEntity.name;
            list.add(entity);
        }
        blackListDao.replaceAll(list);
    }

    // 将指定的短信添加到白名单中
    public void addToWhiteList(List<SmsEntity> whiteListEntities) {
        List<WhiteListEntity> whiteListEntity = new ArrayList<>();
        for (int i = 0; i < whiteListEntities.size(); i++) {
            WhiteListEntity entity = new WhiteListEntity();
            SmsEntity whiteListInfo = whiteListEntities.get(i);
            entity.time = System.currentTimeMillis();
            // Normalised the same way as the black list numbers, so both lists store numbers in
            // one form.
            entity.number = PhoneNumbers.normalizeNumber(whiteListInfo.address);
            entity.name = whiteListInfo.name == null ? whiteListInfo.address : whiteListInfo.name;
            whiteListEntity.add(entity);
        }
        whiteListDao.replaceAll(whiteListEntity);
    }

    // 将指定的短信添加到红名单中
    public void addToRedList(List<SmsEntity> redListEntities) {
        List<RedListEntity> redListEntity = new ArrayList<>();
        for (int i = 0; i < redListEntities.size(); i++) {
            RedListEntity entity = new RedListEntity();
            SmsEntity item = redListEntities.get(i);
            entity.time = System.currentTimeMillis();
            // Same mapping as the black and white lists, written through the red list DAO.
            entity.number = PhoneNumbers.normalizeNumber(item.address);
            entity.name = item.name == null ? item.address : item.name;
            redListEntity.add(entity);
        }
        redListDao.replaceAll(redListEntity);
    }

    // 将举报的短信记录为骚扰短信
    public static void reportSpam(List<SmsEntity> dataList) {
        // A null or empty list does nothing: no database write and no event.
        if (dataList != null && dataList.size() != 0) {
            List<SpamSmsEntity> spamSmsEntities = new ArrayList<>();
            for (int i = 0; i < dataList.size(); i++) {
                SpamSmsEntity spamCall = new SpamSmsEntity();
                SmsEntity smsEntity = dataList.get(i);
                spamCall.date = smsEntity.date;
                spamCall.body = smsEntity.body;
                spamCall.address = smsEntity.address;
                spamCall.name = smsEntity.name;
                // Marked with the report rule and read state 1, so these rows are not counted
                // among the unread rows, which are queried with state 0.
                spamCall.block_reason = Rule.REPORT_SMS;
                spamCall.readState = 1;
                spamSmsEntities.add(spamCall);
            }
            // 将骚扰短信写入数据库
            SpamSmsDao.getInstance().replaceAll(spamSmsEntities);
            // 发起数据库更新的监听
            Event updateEvent = new Event("update_spam_sms_log_ui");
            // Posted after the write, so subscribers that reload from the DAO see the new rows.
            EventBusHolder.getInstance().post(updateEvent);
        }
    }

    // 短信拦截代码通过短信服务拦截
    public void blockSms(List<SmsEntity> blockList){
        // One asynchronous module call per message; the local insert happens only inside the
        // callback.
        for (int i = 0; i < blockList.size(); i++) {
            SmsEntity blockEntity = blockList.get(i);
            final String number = PhoneNumbers.normalizeNumber(blockEntity.address);
            final String name = blockEntity.name == null ? blockEntity.address : blockEntity.name;
            smsService.insertBlackList(number, name, new ResultCallback2() {
                @Override public void onSuccess(int i, String s, Object o) {
                    Long rowId = (Long) o;
                    // The result object is cast to Long as a row id. Result code 100 with a
                    // positive row id counts as success: (100, 7) inserts locally, while (100, -1)
                    // or any other code inserts nothing.
                    if (i == 100 && rowId > 0) {
                        BlackListEntity blackListEntity = new BlackListEntity();
                        blackListEntity.time = System.currentTimeMillis();
                        blackListEntity.number = number;
                        blackListEntity.name = name;
                        // 将信息存入本地数据库
                        blackListDao.insert(blackListEntity);
                    }
                }

                // On failure nothing is written locally.
                @Override public void onFailure() {

                }
            });
        }
    }

    // 解除拦截短信
    public void unblockSms(List<SmsEntity> unblockList) {
        // Unblocking adds each number to the white list through the module, mirroring blockSms,
        // with the same success check before the local insert.
        for (int i = 0; i < unblockList.size(); i++) {
            SmsEntity unblockEntity = unblockList.get(i);
            final String number = PhoneNumbers.normalizeNumber(unblockEntity.address);
            final String name = unblockEntity.name == null ? unblockEntity.address : unblockEntity.name;
            smsService.insertWhiteList(number, name, new ResultCallback2() {
                @Override public void onSuccess(int i, String s, Object o) {
                    Long rowId = (Long) o;
                    if (i == 100 && rowId > 0) {
                        WhiteListEntity whiteListEntity = new WhiteListEntity();
                        whiteListEntity.time = System.currentTimeMillis();
                        whiteListEntity.number = number;
                        whiteListEntity.name = name;
                        // 将信息存入本地数据库
                        whiteListDao.insert(whiteListEntity);
                    }
                }

                @Override public void onFailure() {
                }
            });
        }
    }
}
