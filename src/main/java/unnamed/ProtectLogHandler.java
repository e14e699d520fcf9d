/*
 * Adds the number from a protect-log entry to the whitelist or blacklist through the
 * SmsBlockService module found in the module registry, mirrors an accepted add into the local list
 * table, and reports the outcome by toast. An accepted whitelist add also writes that number's
 * blocked calls back into the system call log and replays its blocked messages through the same
 * service. Follow-up work runs inside ResultCallback2 replies. Each re-stored or deleted log entry
 * is announced with a "my_log_new_data" event.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.provider.CallLog;
import android.widget.Toast;

import com.soldabex.safe.module.heartconnect.model.ProtectLogEntity;
import com.soldabex.safe.module.heartconnect.model.ProtectType;
import com.soldabex.safe.module.tpsafe.model.entity.BlackListEntity;
import com.soldabex.safe.module.tpsafe.model.entity.WhiteListEntity;

import java.util.ArrayList;
import java.util.List;

public final class ProtectLogHandler {
    private static ProtectLogHandler instance;


    /**
     * Set only when the registry holds an SmsBlockService under "ZZX_SMS"; otherwise it stays
     * null. The lookup runs once, in the constructor, so that module must be registered before
     * getInstance() is first called.
     */
    public SmsBlockService listManager;

    private ProtectLogHandler() {
        Module m = ModuleRegistryHolder.getRegistry().getModule("ZZX_SMS");
        if(m!=null&&m instanceof  SmsBlockService){
            listManager=(SmsBlockService) m;
        }
    }

    public static ProtectLogHandler getInstance() {
        if (instance == null) {
            instance = new ProtectLogHandler();
        }
        return instance;
    }


    public final void addToWhiteList(final ProtectLogEntity entity) {
        listManager.insertWhiteList(entity.swindle_number, "", new ResultCallback2() {
            @Override
            public void onSuccess(int errCode, String message, Object result) {
                // Only errCode 100 reads result, a Long: a positive id means the number was added
                // and mirrored into WhiteListTable, -2 that it was already whitelisted, -3 that it
                // is blacklisted. Any other code, or onFailure, gives the generic failure toast.
                Long rid = (Long) result;
                if (errCode == 100) {
                    if (rid > 0) {
                        WhiteListEntity entity_add = new WhiteListEntity();
                        entity_add.number = entity.swindle_number;
                        WhiteListTable.getInstance().insert(entity_add);
                        //提示
                        Toast.makeText(AppHolder.getContext(), "添加白名单成功,且对应的短信和通话记录被恢复", Toast.LENGTH_SHORT).show();

                        //还原通话记录
                        List<ProtectLogEntity> entities = ProtectLogManager.getInstance().queryLogs(ProtectType.HARASSCALL, entity.swindle_number);
                        // Calls to restore are the HARASSCALL and SWINDLECALL logs for this
                        // number, plus the queryLogsExtra results for both types when
                        // isFirstRegister() is true.
                        entities.addAll(ProtectLogManager.getInstance().queryLogs(ProtectType.SWINDLECALL, entity.swindle_number));

                        if (HeartPreferences.getInstance().isFirstRegister()) {
                            entities.addAll(ProtectLogManager.getInstance().queryLogsExtra(ProtectType.HARASSCALL, entity.swindle_number));
                            entities.addAll(ProtectLogManager.getInstance().queryLogsExtra(ProtectType.SWINDLECALL, entity.swindle_number));
                        }

                        for (ProtectLogEntity logEntity : entities) {
                            //写回系统通话记录（未接来电）
                            CallLogDao callLogDao = CallLogDao.getInstance();
                            Context context = AppHolder.getContext();
                            // Locking the CallLogDao singleton serializes this insert with any
                            // other code that synchronizes on it. With no context, the call-log
                            // row is skipped, but the entry is still re-saved and announced.
                            synchronized (callLogDao) {
                                if (context != null) {
                                    ContentValues values = new ContentValues();
                                    values.put("duration", 0);
                                    // An entry with an empty number is written with the
                                    // placeholder "-2" instead of an empty string.
                                    if (!android.text.TextUtils.isEmpty(logEntity.swindle_number)) {
                                        values.put("number", logEntity.swindle_number);
                                    } else {
                                        values.put("number", "-2");
                                    }
                                    values.put("date", logEntity.date);
                                    // Type 3 is CallLog.Calls.MISSED_TYPE and duration is 0, so
                                    // each restored call appears as a missed call at its logged
                                    // date.
                                    values.put("type", 3);
                                    context.getContentResolver().insert(CallLog.Calls.CONTENT_URI, values);
                                }
                            }
                            ProtectLogManager.getInstance().removeLog(logEntity);
                            ProtectLogManager.getInstance().saveLog(logEntity);

                            Event event = new Event("my_log_new_data");
                            event.data = new Object[]{logEntity};
                            EventBusHolder.getInstance().post(event);
                        }

                        //还原短信
                        List<ProtectLogEntity> rmEntitys = new ArrayList<>();

                        List<ProtectLogEntity> entities1 = ProtectLogManager.getInstance().queryLogs(ProtectType.SPAMSMS, entity.swindle_number);
                        List<ProtectLogEntity> entities2 = ProtectLogManager.getInstance().queryLogs(ProtectType.SWINDLESMS, entity.swindle_number);

                        if (HeartPreferences.getInstance().isFirstRegister()) {
                            entities1.addAll(ProtectLogManager.getInstance().queryLogsExtra(ProtectType.SPAMSMS, entity.swindle_number));
                            entities1.addAll(ProtectLogManager.getInstance().queryLogsExtra(ProtectType.SWINDLESMS, entity.swindle_number));
                        }
                        // Both message types end up in entities1. Extra logs are added only when
                        // isFirstRegister() is true, the same rule as for calls.
                        entities1.addAll(entities2);

                        // Only entries whose swindle_number equals the added number exactly are
                        // replayed. Matches are collected first, then sent one by one in the next
                        // loop.
                        for (ProtectLogEntity logEntity : entities1) {
                            if (entity.swindle_number.equals(logEntity.swindle_number)) {
                                rmEntitys.add(logEntity);
                            }
                        }

                        for (final ProtectLogEntity rm : rmEntitys) {
                            listManager.insertSmsBlock(rm.swindle_number, rm.smsBody, rm.date, new ResultCallback2() {
                                @Override
                                public void onSuccess(int errCode, String message, Object results) {
                                    //还原
                                    if (errCode == 100) {
                                        // recordLogEntity runs on errCode 100 and also on
                                        // onFailure. A reply with any other errCode leaves the
                                        // entry unchanged.
                                        recordLogEntity(rm);
                                    }
                                }

                                @Override
                                public void onFailure() {
                                    recordLogEntity(rm);
                                }
                            });
                        }


                    }
                    // These are separate checks on the same rid. A value other than positive, -2
                    // or -3 at errCode 100 shows no toast.
                    if (rid == -2) {
                        Toast.makeText(AppHolder.getContext(), entity.swindle_number + "已存在白名单中", Toast.LENGTH_SHORT).show();
                    }
                    if (rid == -3) {
                        Toast.makeText(AppHolder.getContext(), entity.swindle_number + "已存黑名单中，添加白名单失败", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(AppHolder.getContext(), "添加白名单失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure() {
                Toast.makeText(AppHolder.getContext(), "添加白名单失败", Toast.LENGTH_SHORT).show();
            }
        });
    }




    public final void addToBlackList(final ProtectLogEntity entity) {
        listManager.insertBlackList(entity.swindle_number, "", new ResultCallback2() {
            @Override
            public void onSuccess(int errCode, String message, Object result) {
                Long rid = (Long) result;
                if (errCode == 100) {
                    // A blacklist add stamps the local entry with the current time. Unlike the
                    // whitelist path, it leaves protect logs and the call log untouched.
                    if (rid > 0) {
                        BlackListEntity entity_add = new BlackListEntity();
                        entity_add.number = entity.swindle_number;
                        entity_add.time = System.currentTimeMillis();
                        BlackListDao.getInstance().insert(entity_add);
                        Toast.makeText(AppHolder.getContext(), "添加黑名单成功", Toast.LENGTH_SHORT).show();
                    }
                    if (rid == -2) {
                        Toast.makeText(AppHolder.getContext(), entity.swindle_number + "已存在黑名单中", Toast.LENGTH_SHORT).show();
                    }
                    if (rid == -3) {
                        Toast.makeText(AppHolder.getContext(), entity.swindle_number + "已存白名单中，添加黑名单失败", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(AppHolder.getContext(), "添加黑名单失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure() {
                Toast.makeText(AppHolder.getContext(), "添加黑名单失败", Toast.LENGTH_SHORT).show();
            }
        });
    }



    /** Removes the entry from the protect log and posts "my_log_new_data" so lists reload. */
    public static void deleteLog(ProtectLogEntity entity) {
        // Unlike recordLogEntity, this does not save the entry again or refresh SpamSmsScoreTask.
        ProtectLogManager.getInstance().removeLog(entity);
        Event event = new Event("my_log_new_data");
        event.data = new Object[]{entity};
        EventBusHolder.getInstance().post(event);
    }

    //保存日志记录
    public static void recordLogEntity(ProtectLogEntity entity) {
        // Remove, save, refresh, then post: the same sequence SmsRestoreCallback runs on success,
        // without its toast.
        ProtectLogManager.getInstance().removeLog(entity);
        ProtectLogManager.getInstance().saveLog(entity);
        SpamSmsScoreTask.getInstance().refresh();
        Event event = new Event("my_log_new_data");
        event.data = new Object[]{entity};
        EventBusHolder.getInstance().post(event);
    }
}
