/*
 * Finds the apps whose mobile traffic in a day window is above a limit supplied by the server, and
 * stores a record for each one. uploadBigData reads the per-app traffic logged for a SIM and drops
 * apps that already have a stored record for that window. It posts the remaining package names
 * and, in the asynchronous success callback, compares each app's mobile bytes with the returned
 * flowEnd. Apps are inserted through AppTrafficDao only when flowEnd is positive and they exceed
 * it.
 */
package unnamed;

import com.soldabex.safe.module.heartconnect.model.AppBigDataEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class AppBigDataUploader {
    /**
     * time selects the day, and its start (offset 0) becomes the window start. range is passed
     * unchanged to both the log query and the stored-record query, so 86400000 covers a whole day.
     * Nothing happens when no logs are found.
     */
    public static void uploadBigData(int simIndex, long time, long range) {
        List<TrafficRecord> queryAppTrafficByTime;
        final long dayStartWithOffset = DateUtils.dayStartWithOffset(0, time);
        final List<AppTrafficRecord> logsBetween = LogQuery.DEFAULT_INSTANCE.getLogsBetween(simIndex, dayStartWithOffset, range);

        if (logsBetween.size() != 0) {
            queryAppTrafficByTime = AppTrafficDao.getInstance().queryRecordsByTime(dayStartWithOffset, range);

            // skip apps that already have a stored record
            if (queryAppTrafficByTime != null && queryAppTrafficByTime.size() > 0) {
                // Each stored record removes at most one log entry, the first one with the same
                // package name, because the inner loop breaks after the removal.
                for (TrafficRecord trafficRecord : queryAppTrafficByTime) {
                    Iterator<AppTrafficRecord> iterator = logsBetween.iterator();
                    while (iterator.hasNext()) {
                        if (iterator.next().pkgName.equals(trafficRecord.pkgName)) {
                            iterator.remove();
                            break;
                        }
                    }
                }
            }

            // Checked again because the filtering above can remove every entry, and then no
            // request is sent.
            if (logsBetween.size() != 0) {
                final List<String> packageNames = new ArrayList();
                for (final AppTrafficRecord record : logsBetween) {
                    packageNames.add(record.pkgName);
                }

                final String jsonObj =
                        JsonRequestBuilder.buildPackageListRequest(packageNames);
                // The callback runs after the request finishes and reads logsBetween as the
                // filtering above left it.
                HttpClientHelper.postJson(jsonObj, new Callback() {
                    @Override
                    public final void onSuccess2(Object o) {
                        List<AppBigDataEntity> list = HeartResponseParser.getAppBigDataList((JSONObject) o);
                        if (logsBetween != null && logsBetween.size() != 0 && list != null && list.size() != 0) {
                            for (AppTrafficRecord record : logsBetween) {
                                if (list.size() != 0) {
                                    Iterator<AppBigDataEntity> it = list.iterator();

                                    while (it.hasNext()) {
                                        AppBigDataEntity bigData = it.next();
                                        // A matched entity is removed so that each server entry
                                        // serves one log entry at most, and the return ends the
                                        // loop once all are used. Example: flowEnd 1000 with
                                        // mobile 1500 stores a record, while flowEnd 0 never does.
                                        if (record.pkgName.equals(bigData.pkgName)) {
                                            if (bigData.flowEnd > 0 && record.mobile > bigData.flowEnd) {
                                                TrafficRecord appTrafficRecord = new TrafficRecord(record);
                                                AppTrafficDao.getInstance().insert(appTrafficRecord);
                                            }
                                            it.remove();
                                            break;
                                        }
                                    }
                                } else {
                                    return;
                                }
                            }
                        }
                    }

                    @Override
                    public final void onError(Throwable th) {
                        // Failures are only logged, and nothing is stored.
                        Logger2.debug(tag, "big data failed " + th.getMessage());
                    }
                }, null);
            }
        }
    }

    static final String tag = AppBigDataUploader.class.getSimpleName();
}
