/*
 * Hosts the screen that lists the other mark types. On view creation it fills the
 * OtherTypeViewDelegate with the arguments and views, then posts a name-list query. The response
 * goes to a NameListCallback binder, which forwards it to the delegate. The binder's data object
 * is handed to the request and later to cancelAll, so onDestroy can drop a request that is still
 * pending.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.soldabex.safe.base.databind.DataBinder;

public class OtherTypeFragment extends BindableFragment {

  @Override
  public final DataBinder createDataBinder() {
    return new NameListCallback();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    Bundle bundle = getArguments();
    // When true, a tap on a row only selects it, and the cancel and submit buttons confirm or
    // abandon the choice.
    boolean confirm = bundle.getBoolean("report_need_reconfirm", false);
    String number = bundle.getString("target_number", null);
    OtherTypeViewDelegate otherTypeView = (OtherTypeViewDelegate) viewDelegate;
    otherTypeView.fragment = this;
    otherTypeView.needReconfirm = confirm;
    otherTypeView.targetNumber = number;
    // The delegate's views must be set here, before setRefreshing below and before the callback
    // reaches showOtherTypes, because both use them.
    otherTypeView.refreshLayout = (SwipeRefreshLayout) otherTypeView.get(
        SkinResources.getId("rq_other_type_srl"));
    otherTypeView.recyclerView = (RecyclerView) otherTypeView.get(
        SkinResources.getId("rq_other_type_rv"));
    if (confirm) {
      otherTypeView.cancelButton = (Button) otherTypeView.get(
          SkinResources.getId("rq_mark_number_cancel_btn"));
      otherTypeView.cancelButton.setVisibility(View.VISIBLE);
      otherTypeView.submitButton = (Button) otherTypeView.get(
          SkinResources.getId("rq_mark_number_submit_btn"));

      otherTypeView.cancelButton.setOnClickListener(otherTypeView);
      otherTypeView.submitButton.setOnClickListener(otherTypeView);
    }
    // The spinner stays on until showOtherTypes gets a non-empty list.
    otherTypeView.setRefreshing(true);

    NameListCallback binder = (NameListCallback) dataBinder;
    binder.callback = (OtherTypeViewDelegate) viewDelegate;
    // A new object is made on each view creation; this same reference goes to postJson and then to
    // cancelAll in onDestroy.
    binder.data = new Object();
    HttpClientHelper.postJson(
        RequestJsonBuilder.buildRequestJson(RestfulRequestJson.QUERY_NAMELITS),
        binder,
        binder.data
    );
  }

  @Override
  protected final Class<OtherTypeViewDelegate> getDelegateClass() {
    return OtherTypeViewDelegate.class;
  }

  @Override
  public void onDestroy() {
    NameListCallback binder = (NameListCallback) dataBinder;
    // The null check covers the case where onViewCreated never ran, so no request was posted.
    if (binder.data != null)HttpClientHelper.cancelAll(binder.data);
    super.onDestroy();
  }
}
