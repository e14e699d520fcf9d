/*
 * Builds the pages of the weekly safety report for a ViewPager. The page count and each page's
 * layout come from the delegate's pageLayoutIds. Every page is inflated, filled from the
 * delegate's report when one is set, added to the container and returned as its own key.
 * isViewFromObject matches that key by identity and destroyItem removes it again. Page 0 shows
 * summary text, up to four app icons and a pie chart. Page 1 shows three two-way splits with
 * progress bars. Page 2 shows two phone-number highlights. If report is null, every page stays
 * exactly as inflated.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.soldabex.safe.component.ui.PieChart;
import com.soldabex.safe.component.ui.RoundImageView;

import java.util.ArrayList;
import java.util.List;

/**
 *  安全周报Pager Adapter
 *
 */

public final class ReportPagerAdapter extends PagerAdapter {
    /**
     * Source of the layout ids, both proxies and the report entity. report is read each time a
     * page is built, so pages built before it is set show bare layouts.
     */
    final SafetyReportDelegate report;

    public ReportPagerAdapter(SafetyReportDelegate report) {
        this.report = report;
    }

    @Override
    public final int getCount() {
        // Three pages, as set in the delegate's constructor; the position branches below handle
        // only 0, 1 and 2.
        return report.pageLayoutIds.length;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // The key returned by instantiateItem is the page view itself, so identity comparison is
        // enough.
        return view == (object);
    }


    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        // Not attached here; the explicit addView at the end adds the page exactly once.
        View view = inflater.inflate(report.pageLayoutIds[position], container, false);

        if(position == 0){
            if (report.report != null){
                TextView tvFirstItemTips = (TextView) view.findViewById(this.report.getProxy().a("report_tv_first_item_tips"));
                LinearLayout llAppsIcon = (LinearLayout) view.findViewById(this.report.skinProxy.a("report_ll_apps_icon"));
                // When safeScore is below 80, the low-score word is the third argument; otherwise
                // it is an empty string. So 79 includes the word and 80 does not.
                tvFirstItemTips.setText(this.report.getProxy().a("mc_report_first_item_tips_1", report.report.eventCount,report.report.safeScore, (report.report.safeScore < 80 ? "偏低" : "")));
                TextView tvFirstItemTips2 = (TextView) view.findViewById(this.report.getProxy().a("report_tv_first_item_tips_2"));
                // Zero traffic shows the empty text and hides the whole icon row. Nonzero traffic
                // passes the formatted byte count with one of two keys, depending on whether a top
                // app package is present.
                if (report.report.totalTraffic != 0) {
                    if (!TextUtils.isEmpty(report.report.firstPack)) {
                        tvFirstItemTips2.setText(this.report.getProxy().a("mc_report_first_item_tips_2", ByteSizeFormatter.formatBytes(report.report.totalTraffic)));
                    } else {
                        tvFirstItemTips2.setText(this.report.getProxy().a("mc_report_first_item_tips_2_icon_empty", ByteSizeFormatter.formatBytes(report.report.totalTraffic)));
                    }
                } else {
                    tvFirstItemTips2.setText(this.report.getProxy().f("mc_report_first_item_tips_2_empty"));
                    llAppsIcon.setVisibility(View.GONE);
                }
                ImageView firstIvPack = (ImageView) view.findViewById(this.report.getProxy().a("mc_report_iv_first_app_icon"));
                // Icon slots 1 to 4 follow the same rule. A named package shows its cached icon,
                // or the ic_launcher entry on a cache miss. An empty package hides both the icon
                // and its spacer, so the remaining icons close up.
                if(!TextUtils.isEmpty(report.report.firstPack)){
                    Bitmap bitmap = ImageLoader.get(ImageLoader.packageIconKey(report.report.firstPack));
                    if(bitmap != null){
                        firstIvPack.setImageBitmap(bitmap);
                    }else {
                        firstIvPack.setImageDrawable(this.report.getProxy().g("ic_launcher"));
                    }
                }else {
                    firstIvPack.setVisibility(View.GONE);
                    View firstSpace = view.findViewById(this.report.getProxy().a("report_space_first"));
                    firstSpace.setVisibility(View.GONE);
                }

                ImageView secondIvPack = (ImageView) view.findViewById(this.report.getProxy().a("mc_report_iv_second_app_icon"));
                if(!TextUtils.isEmpty(report.report.secPack)){
                    Bitmap bitmap = ImageLoader.get(ImageLoader.packageIconKey(report.report.secPack));
                    if(bitmap != null){
                        secondIvPack.setImageBitmap(bitmap);
                    }else {
                        secondIvPack.setImageDrawable(this.report.getProxy().g("ic_launcher"));
                    }
                }else {
                    secondIvPack.setVisibility(View.GONE);
                    View secondSpace = view.findViewById(this.report.getProxy().a("second_space"));
                    secondSpace.setVisibility(View.GONE);
                }

                // This lookup goes through skinProxy rather than getProxy(), as several later ones
                // do.
                ImageView thirdIvPack = (ImageView) view.findViewById(this.report.skinProxy.a("mc_report_iv_third_app_icon"));
                if(!TextUtils.isEmpty(report.report.thiPack)){
                    Bitmap bitmap = ImageLoader.get(ImageLoader.packageIconKey(report.report.thiPack));
                    if(bitmap != null){
                        thirdIvPack.setImageBitmap(bitmap);
                    }else {
                        thirdIvPack.setImageDrawable(this.report.getProxy().g("ic_launcher"));
                    }
                }else {
                    thirdIvPack.setVisibility(View.GONE);
                    View thirdSpace = view.findViewById(this.report.getProxy().a("mc_report_space_third"));
                    thirdSpace.setVisibility(View.GONE);
                }

                ImageView forthIvPack = (ImageView) view.findViewById(this.report.getProxy().a("mc_report_iv_forth_app_icon"));
                if(!TextUtils.isEmpty(report.report.forPack)){
                    Bitmap bitmap = ImageLoader.get(ImageLoader.packageIconKey(report.report.forPack));
                    if(bitmap != null){
                        forthIvPack.setImageBitmap(bitmap);
                    }else {
                        forthIvPack.setImageDrawable(this.report.getProxy().g("ic_launcher"));
                    }
                }else {
                    forthIvPack.setVisibility(View.GONE);
                    View secondSpace = view.findViewById(this.report.getProxy().a("mc_report_space_forth"));
                    secondSpace.setVisibility(View.GONE);
                }

                PieChart chart = (PieChart) view.findViewById(this.report.getProxy().a("report_pie_chart"));
                List<PieSlice> data = new ArrayList<>();
                // Calls and SMS events are combined into one slice. For example, swindleCall 2,
                // harassCall 3, swindleSms 0 and spamSms 1 give 6.
                int tempEventSum = report.report.swindleCall + report.report.harassCall + report.report.swindleSms + report.report.spamSms;
                // A slice is added only for a nonzero count, so the chart never receives
                // zero-sized slices.
                if(tempEventSum != 0){
                    data.add(new PieSlice(tempEventSum, Color.parseColor("#ffa85b"),"个人通信安全"));
                }
                if(report.report.otherSafeCount != 0){
                    data.add(new PieSlice(report.report.otherSafeCount, Color.parseColor("#5edea3"),"为他人防护"));
                }
                if(report.report.trafficEvent != 0){
                    data.add(new PieSlice(report.report.trafficEvent, Color.parseColor("#ffd55b"),"流量安全"));
                }
                // With all three counts zero, the empty placeholder is shown and setData is never
                // called with an empty list.
                if(tempEventSum == 0 && report.report.otherSafeCount == 0 && report.report.trafficEvent == 0){
                    view.findViewById(this.report.skinProxy.a("report_fl_empty")).setVisibility(View.VISIBLE);
                    chart.setVisibility(View.GONE);
                }else {
                    view.findViewById(this.report.skinProxy.a("report_fl_empty")).setVisibility(View.GONE);
                    chart.setVisibility(View.VISIBLE);
                    chart.setData(data);
                }
            }
        }else if(position == 1){
            if (report.report != null) {
                TextView tvCrankCall = (TextView) view.findViewById(this.report.getProxy().a("mc_report_tv_crank_call"));
                TextView tvFraudCall = (TextView) view.findViewById(this.report.getProxy().a("mc_report_tv_fraud_call"));
                ProgressBar pbFirst = (ProgressBar) view.findViewById(this.report.getProxy().a("mc_report_pb_report_first"));
                // The harassment share is computed in floating point and truncated, and the fraud
                // figure is its complement, so the two shown numbers always add to 100. For
                // example, harassCall 1 and swindleCall 2 give 100/3 = 33.3, so 33 and 67 are
                // shown.
                int tempCall = report.report.harassCall + report.report.swindleCall;
                if(tempCall != 0){
                    int crankCallPercent = (int)((report.report.harassCall * 100 * 1.0) / tempCall);
                    tvCrankCall.setText(this.report.getProxy().a("mc_report_second_item_crank_call", crankCallPercent));
                    tvFraudCall.setText(this.report.getProxy().a("mc_report_second_item_fraud_call", 100 - crankCallPercent));
                    pbFirst.setProgress(crankCallPercent);
                }else {
                    tvCrankCall.setText(this.report.getProxy().f("mc_report_second_item_crank_call_empty"));
                    tvFraudCall.setText(this.report.getProxy().f("mc_report_second_item_fraud_call_empty"));
                    pbFirst.setProgress(0);
                }

                TextView tvSpamSms = (TextView) view.findViewById(this.report.getProxy().a("mc_report_tv_spam_sms"));
                TextView tvPseudoBaseStation = (TextView) view.findViewById(this.report.getProxy().a("mc_report_tv_pseudo_base_station"));
                ProgressBar pbSecond = (ProgressBar) view.findViewById(this.report.getProxy().a("mc_report_pb_report_second"));
                int tempSms = report.report.spamSms + report.report.swindleSms;
                if(tempSms != 0){
                    // Same truncated split for SMS: spamSms 3 and swindleSms 1 give 75 and 25.
                    int spamSmsPercent = (int) ((report.report.spamSms * 100 * 1.0) / tempSms);
                    tvSpamSms.setText(this.report.getProxy().a("mc_report_second_item_spam_sms", spamSmsPercent));
                    tvPseudoBaseStation.setText(this.report.getProxy().a("mc_report_second_item_pseudo_base_station", (100 - spamSmsPercent)));
                    pbSecond.setProgress(spamSmsPercent);
                }else {
                    tvSpamSms.setText(this.report.getProxy().f("mc_report_second_item_spam_sms_empty"));
                    tvPseudoBaseStation.setText(this.report.getProxy().f("mc_report_second_item_pseudo_base_station_empty"));
                    pbSecond.setProgress(0);
                }

                TextView tvPhishingSite = (TextView) view.findViewById(this.report.getProxy().a("mc_report_tv_phishing_site"));
                TextView tvOtherBadSite = (TextView) view.findViewById(this.report.getProxy().a("mc_report_tv_other_bad_site"));
                ProgressBar pbThird = (ProgressBar) view.findViewById(this.report.getProxy().a("mc_report_pb_report_third"));
                int tempUrl = report.report.anglingUrl + report.report.otherDanderUrl;
                if(tempUrl != 0){
                    // Same split for URLs: anglingUrl 1 and otherDanderUrl 1 give 50 and 50. The
                    // empty case below shows the dedicated texts and a progress of 0.
                    int phishingSitePercent = (int) ((report.report.anglingUrl * 100 * 1.0) / tempUrl);
                    tvPhishingSite.setText(this.report.skinProxy.a("mc_report_second_item_phishing_site", phishingSitePercent));
                    tvOtherBadSite.setText(this.report.skinProxy.a("mc_report_second_item_other_bad_site", (100 - phishingSitePercent)));
                    pbThird.setProgress(phishingSitePercent);
                }else {
                    tvPhishingSite.setText(this.report.skinProxy.f("mc_report_second_item_phishing_site_empty"));
                    tvOtherBadSite.setText(this.report.skinProxy.f("mc_report_second_item_other_bad_site_empty"));
                    pbThird.setProgress(0);
                }

            }
        }else if(position == 2){
            if (report.report != null) {
                TextView tvFirst = (TextView) view.findViewById(this.report.skinProxy.a("mc_report_tv_report_third_first_tips"));
                TextView tvSecond = (TextView) view.findViewById(this.report.skinProxy.a("mc_report_tv_report_third_second_tips"));
                RoundImageView ivFirst = (RoundImageView) view.findViewById(this.report.skinProxy.a("mc_report_iv_report_third_first_icon"));
                RoundImageView ivSecond = (RoundImageView) view.findViewById(this.report.skinProxy.a("mc_report_iv_report_third_second_icon"));
                LinearLayout fl1 = (LinearLayout) view.findViewById(this.report.skinProxy.a("mc_report_ll_guard_other_location"));
                LinearLayout fl2 = (LinearLayout) view.findViewById(this.report.skinProxy.a("mc_report_ll_guard_other_phone"));

                if (!TextUtils.isEmpty(report.report.addressNum)){
                    // The number is first resolved through the settings store. When the store
                    // returns the unknown-number marker, the raw number is shown instead.
                    String basenum = ConnectSettingStore.getSetting(report.report.addressNum);
                    if ("陌生号码".equals(basenum)) {
                        basenum = report.report.addressNum;
                    }
                    tvFirst.setText(this.report.getProxy().a("mc_report_third_item_text_1", basenum));
                    // A cached bitmap replaces the layout's default image only when one exists.
                    Bitmap cachedBitmap = LocalImageLoader.loadCachedBitmap(report.report.addressNum);
                    if(cachedBitmap != null){
                        ivFirst.setImageBitmap(cachedBitmap);
                    }
                }

                if (!TextUtils.isEmpty(report.report.mostSafeNumber)){
                    String baseNum2 = ConnectSettingStore.getSetting(report.report.mostSafeNumber);
                    if ("陌生号码".equals(baseNum2)) {
                        baseNum2 = report.report.mostSafeNumber;
                    }
                    // Shows the resolved name together with how many times that number was
                    // protected.
                    tvSecond.setText(this.report.getProxy().a("mc_report_third_item_text_2", baseNum2, report.report.mostSafeCount));
                    Bitmap cachedBitmap = LocalImageLoader.loadCachedBitmap(report.report.mostSafeNumber);
                    if(cachedBitmap != null){
                        ivSecond.setImageBitmap(cachedBitmap);
                    }
                }

                // Full-size parameters with zero margins let a lone remaining block fill the row,
                // and gravity centers its content.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                params.setMargins(0,0,0,0);
                // Only one number present: the other block is hidden and the remaining one is
                // centered. Neither present: the location block is kept and its text becomes the
                // empty message. Both present: the layout is left as inflated.
                if(!TextUtils.isEmpty(report.report.addressNum) && TextUtils.isEmpty(report.report.mostSafeNumber)){
                    fl2.setVisibility(View.GONE);
                    fl1.setLayoutParams(params);
                    fl1.setGravity(Gravity.CENTER);
                }else if(TextUtils.isEmpty(report.report.addressNum) && !TextUtils.isEmpty(report.report.mostSafeNumber)){
                    fl1.setVisibility(View.GONE);
                    fl2.setLayoutParams(params);
                    fl2.setGravity(Gravity.CENTER);
                }else if(TextUtils.isEmpty(report.report.addressNum) && TextUtils.isEmpty(report.report.mostSafeNumber)){
                    fl2.setVisibility(View.GONE);
                    fl1.setLayoutParams(params);
                    fl1.setGravity(Gravity.CENTER);
                    tvFirst.setText(this.report.getProxy().f("mc_report_third_item_text_empty"));
                }

            }
        }

        // Required because the page was inflated without attaching to the container.
        container.addView(view);
        return view;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view returned from instantiateItem, so removing it undoes that add.
        container.removeView((View) object);
    }
}
