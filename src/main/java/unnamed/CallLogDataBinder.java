/*
 * Moves numbers picked from the call log into black, white and red list storage, or hands them
 * back to the calling activity. Each bulk method normalizes every number, looks up a contact name
 * for it, stamps the current time and passes the whole batch to a single replaceAll call on the
 * matching DAO. The ViaSms methods instead ask the SMS blocking module, fetched from the module
 * registry when the binder is built, to insert each number. They add a local black or white list
 * row only after that module reports success.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.soldabex.safe.base.databind.DataBinder;
import com.soldabex.safe.common.phone.call.entity.CallLogEntity;
import com.soldabex.safe.module.tpsafe.model.entity.BlackListEntity;
import com.soldabex.safe.module.tpsafe.model.entity.RedListEntity;
import com.soldabex.safe.module.tpsafe.model.entity.WhiteListEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 号码本地数据库交互
 */
public final class CallLogDataBinder implements DataBinder {

    /**
     * Set in the constructor only when the registry returns a module under this key that is an
     * SmsBlockService; otherwise it stays null, and both ViaSms methods need it set.
     */
    private SmsBlockService smsService;

    /* 对黑名单、白名单及红名单数据表的操作 */
    public BlackListDao blackListManager = BlackListDao.getInstance();
    public WhiteListTable whiteListManager = WhiteListTable.getInstance();
    public RedListDao redListManager = RedListDao.getInstance();

    /* 根据号码获取姓名 */
    public ContactHelper contactNameResolver = ContactHelper.getInstance(AppHolder.getContext());

    public CallLogDataBinder() {
        Module zzxModule = ModuleRegistryHolder.getRegistry().getModule("ZZX_SMS");
        if (null != zzxModule && zzxModule instanceof SmsBlockService) {
            smsService = (SmsBlockService) zzxModule;
        }
    }

    /**
     * 设置结果，返回一组被选中的号码
     * @param closeActivity
     * @param entities
     */
    public static void finishWithNumbers(Activity closeActivity, List<CallLogEntity> entities) {
        // Numbers keep the order of the given entities; the list is an ArrayList, so the cast for
        // putStringArrayListExtra holds.
        List<String> numbers = new ArrayList<>();
        for (CallLogEntity entity : entities) {
            numbers.add(entity.number);
        }
        Intent data = new Intent();
        data.putStringArrayListExtra("numbers", (ArrayList<String>) numbers);

        // Result code 100 carries the list under the "numbers" key back to the activity that
        // started this one.
        closeActivity.setResult(100, data);
    }

    /**
     * 加入黑名单
     * @param entities
     */
    public void addToBlackList(List<CallLogEntity> entities) {
        List<BlackListEntity> bentities = new ArrayList<>();

        for (int i = 0; i < entities.size(); i++) {
            BlackListEntity p_btity = new BlackListEntity();
            // The name is looked up with the normalized number, so the lookup and the stored
            // number agree; an empty entity list still reaches replaceAll as an empty batch.
            p_btity.number = PhoneNumbers.normalizeNumber(entities.get(i).number);
            p_btity.name = contactNameResolver.getContactName(p_btity.number);
            p_btity.time = System.currentTimeMillis();
            bentities.add(p_btity);
        }
        // The whole batch goes to the DAO in one call rather than one insert per entry.
        blackListManager.replaceAll(bentities);
    }

    /**
     * 加入白名单
     * @param entities
     */
    public void addToWhiteList(List<CallLogEntity> entities) {
        List<WhiteListEntity> wentities = new ArrayList<>();

        for (int i = 0; i < entities.size(); i++) {
            WhiteListEntity p_btity = new WhiteListEntity();
            // Same steps as addToBlackList, writing WhiteListEntity rows through the white list
            // table.
            p_btity.number = PhoneNumbers.normalizeNumber(entities.get(i).number);
            p_btity.name = contactNameResolver.getContactName(p_btity.number);
            p_btity.time = System.currentTimeMillis();
            wentities.add(p_btity);
        }
        whiteListManager.replaceAll(wentities);
    }

    /**
     * 加入红名单本地库
     * @param entities
     */
    public void addToRedList(List<CallLogEntity> entities) {
        List<RedListEntity> rentities = new ArrayList<>();

        for (int i = 0; i < entities.size(); i++) {
            CallLogEntity e = entities.get(i);
            RedListEntity p_btity = new RedListEntity();
            // Same steps again, producing RedListEntity rows for the red list DAO.
            p_btity.number = PhoneNumbers.normalizeNumber(e.number);
            p_btity.name = contactNameResolver.getContactName(p_btity.number);
            p_btity.time = System.currentTimeMillis();
            rentities.add(p_btity);
        }
        redListManager.replaceAll(rentities);
    }


    /**
     * 通过短信模块加入黑名单到本地数据库
     * @param entities
     */
    public void addToBlackListViaSms(List<CallLogEntity> entities) {
        for (int i = 0; i < entities.size(); i++) {
            CallLogEntity entity = entities.get(i);
            final String number = PhoneNumbers.normalizeNumber(entity.number);
            // Unlike the bulk methods, the name here is looked up with the raw number while the
            // normalized number is sent.
            final String name = contactNameResolver.getContactName(entity.number);
            // One asynchronous request per number; the callback captures this iteration's final
            // number and name, so each result writes its own entry.
            smsService.insertBlackList(number, name, new ResultCallback2() {
                @Override
                public void onSuccess(int i, String s, Object obj) {
                    Long rowId = (Long)obj;
                    // A local row is written only for code 100 with a positive row id, so local
                    // storage follows the entries the module accepted; the time is taken when the
                    // callback runs.
                    if (i == 100 && rowId > 0) {
                        BlackListEntity p_btity = new BlackListEntity();
                        p_btity.number = number;
                        p_btity.name = name;
                        p_btity.time = System.currentTimeMillis();
                        blackListManager.insert(p_btity);
                    }
                }

                @Override
                public void onFailure() {

                }
            });
        }
    }


    /**
     * 通过短信模块加入白名单到本地数据库
     * @param entities
     */
    public void addToWhiteListViaSms(List<CallLogEntity> entities) {

        for (int i = 0; i < entities.size(); i++) {
            CallLogEntity entity = entities.get(i);
            final String number = PhoneNumbers.normalizeNumber(entity.number);
            final String name = contactNameResolver.getContactName(entity.number);
            // Mirrors addToBlackListViaSms for the white list, inserting into the white list table
            // on code 100 with a positive row id.
            smsService.insertWhiteList(number, name, new ResultCallback2() {
                @Override
                public void onSuccess(int i, String s, Object obj) {
                    Long rowId = (Long)obj;
                    if (i == 100 && rowId > 0) {
                        WhiteListEntity p_btity = new WhiteListEntity();
                        p_btity.number = number;
                        p_btity.name = name;
                        p_btity.time = System.currentTimeMillis();
                        whiteListManager.insert(p_btity);
                    }
                }

                @Override
                public void onFailure() {

                }
            });
        }
    }
}
