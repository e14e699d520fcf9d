/*
 * Builds one weekly report for the seven days ending at startTime, stores it, adds a type-2 prompt
 * entry to the message-center timeline and posts a main-thread weekly_report event carrying that
 * prompt. It counts calls and SMS through ReportStatistics and sorts protection logs into URL,
 * payment and number statistics. It then reads traffic records and derives an event count and a
 * score from 0 to 100. The window is written to ReportStatistics' static fields first, and every
 * later query passes those fields.
 */
package unnamed;

import com.soldabex.safe.common.event.EventMode;
import com.soldabex.safe.module.heartconnect.model.ProtectLogEntity;
import com.soldabex.safe.module.heartconnect.model.ProtectType;
import com.soldabex.safe.module.msgcenter.model.MCEntity;
import com.soldabex.safe.module.msgcenter.model.SafeReportEntity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

final class WeeklyReportTask extends Task {
    final WeeklyReportManager manager;
    final long startTime;

    WeeklyReportTask(WeeklyReportManager manager, long start) {
        this.manager = manager;
        this.startTime = start;
    }

    @Override
    protected final Object compute() throws Exception {
        ReportStatistics.endTime = startTime;
        // 604800000 ms is 7 × 24 × 3600 × 1000, so beginTime lies exactly seven days before
        // endTime.
        ReportStatistics.beginTime = startTime - 604800000L;   //减去7天
        // 本地数据
        SafeReportEntity entity = new SafeReportEntity();
        entity.createTime = startTime;   //设置创建时间
        entity.swindleCall = ReportStatistics.countSwindleCalls();
        entity.harassCall = ReportStatistics.countHarassCalls();
        entity.swindleSms = ReportStatistics.countSwindleSms();
        entity.spamSms = ReportStatistics.countSpamSms();
        // 恶意网址
        List<ProtectLogEntity> safeUrls = ProtectLogManager.getInstance().queryLogs(ProtectType.NETSAFE, 0, ReportStatistics.beginTime, ReportStatistics.endTime);
        int[] amounts = new int[2];
        if (safeUrls.size() == 0) {
            amounts[0] = 0;
            amounts[1] = 0;
        } else {
            int angling = 0;
            for (int i = 0; i < safeUrls.size(); i++) {
                final ProtectLogEntity urlInfo = safeUrls.get(i);
                final String urlType = urlInfo.urlType;
                // Each NETSAFE log whose urlType is one of these four strings counts toward
                // amounts[0], and every other log toward amounts[1]. For example, 5 logs with 2
                // matches give anglingUrl 2, otherDanderUrl 3 and netSafeWarn 5.
                if ("恶意扣费".equals(urlType) || "恶意传播".equals(urlType)
                        || "资费消耗".equals(urlType)
                        || "诱骗欺诈".equals(urlType)) {
                    ++angling;
                }
            }
            amounts[0] = angling;
            amounts[1] = safeUrls.size() - angling;
        }
        entity.netSafeWarn = amounts[0] + amounts[1];
        entity.anglingUrl = amounts[0];
        entity.otherDanderUrl = amounts[1];
        // 安全支付
        Map.Entry<String, Integer> topPay = null;
        List<ProtectLogEntity> pay = ProtectLogManager.getInstance().queryLogs(ProtectType.SAFEADDRESS, 1, ReportStatistics.beginTime, ReportStatistics.endTime);
        // A null result leaves addressCount and addressNum unset.
        topPay = ReportStatistics.findMostFrequent(pay);
        if (topPay != null) {
            entity.addressCount = topPay.getValue();
            entity.addressNum = topPay.getKey();
        }
        // 最安全电话或短信
        Map.Entry<String, Integer> topNumber = null;
        List<ProtectLogEntity> calls = ProtectLogManager.getInstance().queryLogs(ProtectType.SWINDLECALL, 1, ReportStatistics.beginTime, ReportStatistics.endTime);
        List<ProtectLogEntity> sms = ProtectLogManager.getInstance().queryLogs(ProtectType.SWINDLESMS, 1, ReportStatistics.beginTime, ReportStatistics.endTime);
        // Call and SMS logs are merged before findMostFrequent, so a single number is chosen
        // across both kinds.
        List<ProtectLogEntity> both = new ArrayList<>();
        both.addAll(calls);
        both.addAll(sms);
        topNumber = ReportStatistics.findMostFrequent(both);   //获取最安全电话  以及拦截次
        if (topNumber != null) {
            entity.mostSafeCount = topNumber.getValue();
            entity.mostSafeNumber = topNumber.getKey();
        }
        // 流量统计
        List<AppTrafficRecord> t = LogQuery.DEFAULT_INSTANCE.getLogsBefore(0, ReportStatistics.beginTime, 4);
        // Up to the first four records fill firstPack through forPack in list order; slots beyond
        // the list size stay unset.
        if (t != null) {
            int size = t.size();
            if (size > 0) {
                final AppTrafficRecord item = t.get(0);
                entity.firstPack = item.pkgName;
            }

            if (size > 1) {
                final AppTrafficRecord item = t.get(1);
                entity.secPack = item.pkgName;
            }
            if (size > 2) {
                final AppTrafficRecord item = t.get(2);
                entity.thiPack = item.pkgName;
            }
            if (size > 3) {
                final AppTrafficRecord item = t.get(3);
                entity.forPack = item.pkgName;
            }
        }
        // 本周流量总额
        EquipTrafficRecord totalInfo = LogLookup.DEFAULT_INSTANCE.getLogById(0, ReportStatistics.beginTime);
        // A missing record and a non-positive mobile value both give 0.
        entity.totalTraffic = totalInfo != null ? (totalInfo.mobile > 0 ? totalInfo.mobile : 0) : 0;
        // 流量异常个数
        List<TrafficRecord> trafficRecord = AppTrafficDao.getInstance().queryRecordsByTime(ReportStatistics.beginTime, 604800000L);
        // The query passes the window start and the same seven-day millisecond constant; a null
        // result counts as 0.
        entity.trafficEvent = trafficRecord != null ? trafficRecord.size() : 0;
        // 安全事件个数
        List<ProtectLogEntity> swindleCall = ProtectLogManager.getInstance().queryLogs(ProtectType.SWINDLECALL, 1, ReportStatistics.beginTime, ReportStatistics.endTime);
        List<ProtectLogEntity> swindleSms = ProtectLogManager.getInstance().queryLogs(ProtectType.SWINDLESMS, 1, ReportStatistics.beginTime, ReportStatistics.endTime);
        List<ProtectLogEntity> netSafeEvent = ProtectLogManager.getInstance().queryLogs(ProtectType.NETSAFE, 1, ReportStatistics.beginTime, ReportStatistics.endTime);
        // otherSafeCount comes from the sizes of the call and SMS log lists, apart from the
        // swindleCall and swindleSms counts taken from ReportStatistics, and both go into
        // eventCount.
        entity.otherSafeCount = swindleCall.size() + swindleSms.size();
        entity.eventCount = entity.swindleCall + entity.harassCall + entity.swindleSms + entity.spamSms + entity.otherSafeCount + entity.trafficEvent;
        // 安全得分
        int score = 100 - (20 * entity.swindleCall + 10 * entity.harassCall + 20 * entity.swindleSms + 10 * entity.spamSms
                + 10 * entity.netSafeWarn + 10 * entity.trafficEvent + 10 * entity.otherSafeCount);
        // The score subtracts 20 for each swindle call or swindle SMS and 10 for each harass call,
        // spam SMS, URL warning, traffic event and other count, and this line floors it at 0. For
        // example, 1 swindle call, 2 spam SMS and 3 URL warnings give 100 − (20 + 20 + 30) = 30,
        // while 3 swindle calls with 3 swindle SMS give −20, stored as 0.
        entity.safeScore = score < 0 ? 0 : score;
        //插入数据
        Logger2.error(WeeklyReportManager.TAG, " entity " + entity.toString());  //获取完毕
        SafeReportDaoHolder.INSTANCE.insert(entity);
        MCEntity prompt = new MCEntity();
        prompt.msgDes = "安全事件" + entity.eventCount + "次，安全指数" + entity.safeScore;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startTime);
        // The title takes YEAR and WEEK_OF_YEAR of startTime from a default-locale Calendar, so
        // the week number follows that locale's week rules.
        prompt.msgTitle = calendar.get(Calendar.YEAR) + "年第" + calendar.get(Calendar.WEEK_OF_YEAR) + "周";
        prompt.msgType = 2;
        // The prompt's msgDate and the report's createTime are both startTime.
        prompt.msgDate = startTime;
        // 加入消息中心的时间轴
        MessageCenterDaoHolder.INSTANCE.insert(prompt);//创建一条消息   以便更新时间轴
        final Event promptEvent = new Event("weekly_report");
        promptEvent.args = new Object[]{prompt};    //更新时间轴
        promptEvent.setMode(EventMode.MainThread);
        EventBusHolder.getInstance().post(promptEvent);
        // The returned entity is what WeeklyReportCallback receives and casts in onSuccess.
        return entity;
    }
}
