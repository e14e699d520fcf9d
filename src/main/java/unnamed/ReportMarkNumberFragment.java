/*
 * Lets the user pick a mark type for a target number, either from five predefined types or from
 * the other-types screen. Depending on is_work_here, the choice is either recorded directly
 * through NumberMarker.mark or handed back to the calling activity as a result. Settings come from
 * the activity intent and can be overridden by fragment arguments. With reconfirmation, a tap on a
 * predefined type only selects it, and the selection is carried between taps by the delegate's
 * selectedView and the submit button's tag.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.soldabex.safe.base.databind.DataBinder;
import com.soldabex.safe.common.statistics.StatisticsType;
import com.soldabex.safe.home.common.common_page.TabPageActivity;

public class ReportMarkNumberFragment extends BindableFragment
    implements View.OnClickListener {
  private boolean workHere;
  private String targetNumber;
  private boolean needReconfirm;

  @Override
  public final DataBinder createDataBinder() {
    return new NumberMarker();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Keeps the soft keyboard hidden when the screen opens.
    getActivity().getWindow().setSoftInputMode(
        WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    // This runs after super.onViewCreated, so viewDelegate already exists and the view setup in
    // readArguments takes place.
    readArguments(getActivity().getIntent());
    ((ReportMarkNumberViewDelegate) viewDelegate).setOnClickListener(this, new int[]{
        SkinResources.getId("rq_mark_number_mark_other"),
        SkinResources.getId("rq_mark_number_cancel_btn"),
        SkinResources.getId("rq_mark_number_add_to_contact_btn"),
        SkinResources.getId("rq_mark_number_submit_btn")});
  }

  public final void readArguments(Intent intent) {
    // This flag decides whether the add-to-contact button is shown.
    boolean fixIncomeCall;

    // read from intent extras.
    workHere = intent.getBooleanExtra("is_work_here", false);
    fixIncomeCall = intent.getBooleanExtra("need_to_add_to_contact", false);
    targetNumber = intent.getStringExtra("target_number");
    needReconfirm = intent.getBooleanExtra("report_need_reconfirm", false);

    // read from fragment arguments.
    Bundle args = this.getArguments();
    if (args != null) {
      // Each argument falls back to the value read from the intent, so a missing argument keeps
      // the intent's value. For example, if the intent has is_work_here true and there are no such
      // argument, workHere stays true.
      workHere = args.getBoolean("is_work_here", workHere);
      fixIncomeCall = args.getBoolean("need_to_add_to_contact", fixIncomeCall);
      targetNumber = args.getString("target_number", targetNumber);
      needReconfirm = args.getBoolean("report_need_reconfirm", needReconfirm);
    }

    // When the delegate has not been created yet, only the fields are filled and view setup is
    // skipped.
    if (viewDelegate != null) {
      ReportMarkNumberViewDelegate view = (ReportMarkNumberViewDelegate) viewDelegate;
      ((TextView) view.get(SkinResources.getId("rq_target_number_tv"))).setText(targetNumber);

      // predefined mark types, each item carries its type as tag
      View adPromotion = view.get("rq_mark_number_mark_ad_promotion");
      adPromotion.setTag(MarkType.advertising);
      adPromotion.setOnClickListener(this);
      View estatesAgency = view.get("rq_mark_number_mark_estates_agency");
      estatesAgency.setTag(MarkType.realEstate);
      estatesAgency.setOnClickListener(this);
      View swindleCall = view.get("rq_mark_number_mark_swindle_call");
      swindleCall.setTag(MarkType.fraudCall);
      swindleCall.setOnClickListener(this);
      View deliverCourier = view.get("rq_mark_number_mark_deliver_courier");
      deliverCourier.setTag(MarkType.delivery);
      deliverCourier.setOnClickListener(this);
      View taxi = view.get("rq_mark_number_mark_taxi");
      taxi.setTag(MarkType.carRental);
      taxi.setOnClickListener(this);

      // The buttons are stored on the delegate so that toggleButtons can switch them.
      view.submitButton = (Button) view.get(SkinResources.getId("rq_mark_number_submit_btn"));
      view.cancelButton = (Button) view.get(SkinResources.getId("rq_mark_number_cancel_btn"));
      // The add-to-contact button is shown only when need_to_add_to_contact is true.
      if (fixIncomeCall) {
        view.get(SkinResources.getId("rq_mark_number_add_to_contact_btn"))
            .setVisibility(View.VISIBLE);
      }
    }
  }

  @Override
  protected final Class<ReportMarkNumberViewDelegate> getDelegateClass() {
    return ReportMarkNumberViewDelegate.class;
  }

  @Override
  public void onClick(View v) {
    Logger2.debug("ReportMarkNumberFrag", "onClick() called with: v = [" + v + "]");

    FragmentActivity activity = getActivity();

    int id = v.getId();
    // This opens OtherTypeFragment inside TabPageActivity, passing the reconfirm flag and the
    // number in the "bundle" extra. Its result returns to onActivityResult, which does not check
    // the request code 0.
    if (id == SkinResources.getId("rq_mark_number_mark_other")) {
      // 其他标记类型
      Intent i = new Intent(getActivity(), TabPageActivity.class);
      i.putExtra("launchFragment", OtherTypeFragment.class);
      i.putExtra("title", SkinResources.getStringId("rq_mark_phone_other_type"));

      Bundle args = new Bundle();
      args.putBoolean("report_need_reconfirm", needReconfirm);
      args.putString("target_number", targetNumber);
      i.putExtra("bundle", args);
      startActivityForResult(i, 0);
    } else if (id == SkinResources.getId("rq_mark_number_add_to_contact_btn")) {
      // When no "report" plugin is found, a toast is shown instead of the add-to-contact action.
      PluginHandler plugin = PluginFinder.findPlugin("report");
      if (plugin == null) {
        ToastUtils.showToast(SkinResources.getStringId("rq_mark_number_function_not_provide"));
      } else {
        plugin.invoke("report", targetNumber, activity);
      }
    } else if (id == SkinResources.getId("rq_mark_number_submit_btn")) {
      // 提交选中的标记类型
      MarkType type = (MarkType) v.getTag();
      // toggleButtons put the selected type on the submit button as its tag.
      finishWithType(activity, type);
    } else if (id == SkinResources.getId("rq_mark_number_cancel_btn")) {
      // 取消提交标记
      activity.finish();
    } else {
      // 预定义的类型
      MarkType type = (MarkType) v.getTag();
      // Any other id is one of the five predefined type views, tagged in readArguments. The
      // statistic is counted on every such tap, including taps that only select or deselect.
      StatisticsType.RqNumberMarkDone.hit();
      if (needReconfirm) {
        ReportMarkNumberViewDelegate view = (ReportMarkNumberViewDelegate) viewDelegate;
        // There are three cases. If nothing is selected, the tapped view is highlighted and submit
        // is shown. If the selected view is tapped again, its selector drawable is restored and
        // cancel is shown. If another view is tapped, the highlight moves to it.
        if (view.selectedView == null) {
          // 没有选中
          v.setBackgroundColor(SkinResources.getColorId("rq_mark_number_type_selected_bg"));
          view.selectedView = v;
          view.toggleButtons(false, type);
        } else if (view.selectedView == v) {
          // 选中后被选中
          view.selectedView.setBackgroundDrawable(
              SkinResources.getDrawable("rq_mark_number_selecter_stranger_mark_item"));
          view.selectedView = null;
          view.toggleButtons(true, type);
        } else {
          // 切换被选中的
          v.setBackgroundColor(SkinResources.getColorId("rq_mark_number_type_selected_bg"));
          view.selectedView.setBackgroundDrawable(
              SkinResources.getDrawable("rq_mark_number_selecter_stranger_mark_item"));
          view.selectedView = v;
          view.toggleButtons(false, type);
        }
      } else {
        finishWithType(activity, type);
      }
    }
  }

  /**
   * With workHere the mark is saved directly and no result is set; otherwise the type and number
   * are returned as the activity result. The activity finishes in both cases.
   */
  private void finishWithType(FragmentActivity activity, MarkType type) {
    Intent result = new Intent();
    result.putExtra("report_type", type);
    result.putExtra("target_number", targetNumber);
    if (workHere) {
      NumberMarker.mark(targetNumber, type);
    } else {
      activity.setResult(Activity.RESULT_OK, result);
    }
    activity.finish();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // A cancelled result from the other-types screen leaves this screen open.
    if (resultCode == Activity.RESULT_OK) {
      // 选择其他号码类型完成
      MarkType type = data.getParcelableExtra("other_type");
      if (workHere) {
        NumberMarker.mark(targetNumber, type);
      } else {
        Intent result = new Intent();
        result.putExtra("report_type", type);
        result.putExtra("target_number", targetNumber);
        getActivity().setResult(Activity.RESULT_OK, result);
      }
      getActivity().finish();
    }
  }
}
