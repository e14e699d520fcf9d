package unnamed;

import android.content.Context;
import android.view.View;

import com.soldabex.safe.common.statistics.StatisticsType;
import com.soldabex.safe.module.callrecorder.model.CallRecordOptSettingWay;
import com.soldabex.safe.module.callrecorder.model.CallRecordWay;

public final class ViewClickListener implements View.OnClickListener{

    final CallRecordHomeDelegate owner;
    final Context context;

    public ViewClickListener(CallRecordHomeDelegate owner, Context context){
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // Matches the view id against ids looked up by name on each click. Unmatched ids are
        // ignored, and each branch records a statistics hit before acting.
        if (v.getId() == owner.getProxy().a("cr_ll_evidence_way")) {
            // 点击全部电话
            StatisticsType.RecordWay.hit();
            // The sheet is anchored to the way text view, and the chosen CallRecordWay comes back
            // through RecordWaySelectCallback.
            ActionSheet.show(owner.get(owner.getProxy().a("cr_tv_evidence_way")), CallRecordWay.getEvidenceHelperWays(), new RecordWaySelectCallback(owner), -2);
        } else if (v.getId() == owner.getProxy().a("cr_tv_specify_record_number")) {
            // 点击指定号码
            StatisticsType.CallRecordAutoRecord.hit();
            // Opens the page for choosing the numbers to record.
            ActivityNavigator.startActivity(context, CallRecordNumberFragment.class);
        } else if (v.getId() == owner.getProxy().a("cr_ll_evidence_opt_way")) {
            // 保存方式
            StatisticsType.CallRecordOptSetting.hit();
            ActionSheet.show(owner.get(owner.getProxy().a("cr_tv_evidence_opt_way")), CallRecordOptSettingWay.getRecordOptSettingWays(), new RecordOptWaySelectCallback(owner), -2);
        }
    }
};
