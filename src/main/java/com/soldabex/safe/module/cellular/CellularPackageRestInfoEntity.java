/*
 * Holds one cellular data-plan query result: the raw totals from the query plus figures derived
 * from them. calcRest fills rest, restDaysThisMonth, dailyAfford and affordDays from total, used,
 * usedDailyHistory and the current date. It then tags each entry of detailList by its additionInfo
 * text and sorts the list. Finally it rewrites additionInfo so that only the first entry of each
 * tag run carries a group title.
 */
package com.soldabex.safe.module.cellular;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.DateUtils;

public class CellularPackageRestInfoEntity implements Serializable {
    // 查询结果码
    public int queryCode;
    // 描述查询流量的信息
    public String msg;

    public String phone;

    // 查询时间
    public long queryDate;
    // 总共流量
    public long total;
    // 已使用
    public long used;
    // 剩余流量
    public long rest;

    // 本月剩余天数内日均可用流量
    public long dailyAfford;
    // 按历史日均使用量，剩余流量可用的天数
    public int affordDays;

    // 本月剩余天数
    public int restDaysThisMonth;
    // 历史日均使用量
    public long usedDailyHistory;

    /**
     * Starts empty; calcRest skips it when it is null or empty.
     */
    public List<CellularPackageDetailEntity> detailList = new ArrayList<>();

    /**
     * Substrings matched in each detail's additionInfo. Either retention spelling marks a
     * carried-over entry, and both are checked before the year marker.
     */
    private static final String  RETENTION_ONE = "结转";
    private static final String  RETENTION_TWO = "转结";
    private static final String YEAR = "年";

    public CellularPackageRestInfoEntity() {
    }

    /**
     * Only the code and message are set; the numeric fields stay 0 and detailList stays empty.
     */
    public CellularPackageRestInfoEntity(int queryCode, String msg) {
        this.queryCode = queryCode;
        this.msg = msg;
    }

    /**
     * 计算剩余流量相关数据
     */
    public void calcRest() {
        long currentTime = System.currentTimeMillis();
        // Usage above the total never drives rest negative: for example, total 1000 and used 1200
        // give rest 0.
        if (total > used) {
            rest = total - used;
        } else {
            rest = 0;
        }

        // Counts the days left including today: in a 30-day month on day 21, 30 - 21 + 1 = 10.
        restDaysThisMonth = DateUtils.getMaxDayOfMonth(currentTime) - DateUtils.getDayOfMonth(currentTime) + 1;

        // On the last day the count is 1, so all of rest is affordable today. Otherwise, for
        // example, rest 600 over 10 days gives dailyAfford 60.
        if (restDaysThisMonth <= 1) {
            dailyAfford = rest;
        } else {
            dailyAfford = rest / restDaysThisMonth;
        }

        // With no usage history, the data is assumed to last the rest of the month. Otherwise
        // integer division applies: for example, rest 600 at 200 per day gives affordDays 3.
        if (usedDailyHistory > 0) {
            affordDays = (int) (rest / usedDailyHistory);
        } else {
            affordDays = restDaysThisMonth;
        }

        // 给每条明细标记类型： 0-上月转结，1-本月套餐，2-年流量
        if (detailList != null && detailList.size() > 0) {
            for (CellularPackageDetailEntity e: detailList) {
                // additionInfo must be non-null here, or contains throws NullPointerException.
                if(e.additionInfo.contains(RETENTION_ONE) || e.additionInfo.contains(RETENTION_TWO)){
                    e.typeTag = 0;
                }else{
                    if(e.additionInfo.contains(YEAR)){
                        e.typeTag = 2;
                    }else {
                        e.typeTag = 1;
                    }
                }
            }
            // The comparator is a CellularPackageDetailEntity instance, and the header pass below
            // relies on it placing equal typeTag values next to each other.
            Collections.sort(detailList, new CellularPackageDetailEntity());

            // 排序后每组第一条显示分组标题，其余清空
            int tempTag = -1;
            // This pass overwrites additionInfo in place, so a second run of calcRest would call
            // contains on the entries set to null here.
            for(CellularPackageDetailEntity e: detailList) {
                if(e.typeTag != tempTag){
                    tempTag = e.typeTag;
                    if(tempTag == 0)
                        e.additionInfo = "上月转结";
                    else if(tempTag == 1)
                        e.additionInfo = "本月套餐";
                    else
                        e.additionInfo = "其他";
                } else {
                    e.additionInfo = null;
                }
            }
        }
    }
}
