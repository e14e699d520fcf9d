/*
 * Shows the report records of one kind, named by the type argument. They load through a Loader
 * whose callbacks are the ReportPage data binder. The floating button opens an SMS picker or a
 * call-log picker, and the picked records are handed to ReportPage.runTask while the spinner
 * shows. The delegate's views and adapter must be set before updateContentView runs and before the
 * loader starts.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.LoaderManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;

import com.soldabex.safe.base.databind.DataBinder;
import com.soldabex.safe.common.statistics.StatisticsType;
import com.soldabex.safe.component.calllog.CommonCallLogActivity;
import com.soldabex.safe.component.sms.CommonSmsActivity;
import com.soldabex.safe.component.ui.UISwipeRefreshLayout;

import java.util.ArrayList;

public class ReportPageFragment extends BindableFragment
    implements View.OnClickListener {
  private String type;

  @Override
  public final DataBinder createDataBinder() {
    return new ReportPage();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    type = getArguments().getString("type");

    // init the view delegate fields.
    ReportPageViewDelegate delegate = (ReportPageViewDelegate) viewDelegate;
    // The empty-state stub stays uninflated until the list is first found empty.
    delegate.emptyStub = (ViewStub) view.findViewById(
        SkinResources.getId("vs_no_content")
    );
    // The list stub is inflated right away, because the RecyclerView is always needed.
    delegate.recyclerView = (RecyclerView) ((ViewStub) view.findViewById(
        SkinResources.getId("vs_rv")
    )).inflate();
    delegate.refreshLayout = (UISwipeRefreshLayout) delegate.get(
        SkinResources.getId("rq_root_refresh_layout")
    );
    LinearLayoutManager layoutManager = new LinearLayoutManager(delegate.getAttachedContext());
    delegate.recyclerView.setLayoutManager(layoutManager);
    delegate.recyclerView.setHasFixedSize(false);
    delegate.adapter = new ReportRecordAdapter(delegate.getAttachedContext());
    delegate.recyclerView.addItemDecoration(new LinearDividerDecoration());
    delegate.recyclerView.setAdapter(delegate.adapter);
    // The adapter has no cursor yet, so its count is 0 and the empty view is shown at first.
    delegate.updateContentView();

    // init the data binder fields.
    ((ReportPage) dataBinder).view = (ReportPageViewDelegate) viewDelegate;
    ((ReportPageViewDelegate) viewDelegate).setOnClickListener(this, new int[] {
      SkinResources.getId("common_fab")
    });
    // REPORT_QUICKLY_NUMBER uses loader id 2 and every other type uses 1.
    int loaderId = type.equals("REPORT_QUICKLY_NUMBER") ? 2 : 1;
    getLoaderManager().initLoader(loaderId, null, (LoaderManager.LoaderCallbacks<Cursor>) dataBinder);
  }

  @Override
  public void onClick(View v) {
    // The SMS request code is the default, and the number branch replaces it, so onActivityResult
    // can tell the two pickers apart.
    int requestCode = 1926;
    Intent intent = new Intent();
    if (type.equals("REPORT_QUICKLY_SMS")) {
      intent.setClass(getContext(), CommonSmsActivity.class);
      intent.putExtra("type", "REPORT_QUICKLY_SMS");
      StatisticsType.RqSmsReportAdd.hit();
    } else if (type.equals("REPORT_QUICKLY_NUMBER")) {
      intent.setClass(getContext(), CommonCallLogActivity.class);
      intent.putExtra("type", "REPORT_QUICKLY_NUMBER");
      requestCode = 2169;
      StatisticsType.RqNumberMarkAdd.hit();
    }
    startActivityForResult(intent, requestCode);
  }

  @Override
  public void onStop() {
    super.onStop();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == Activity.RESULT_OK) {
      ((ReportPageViewDelegate) viewDelegate).setRefreshing(true);
      // The spinner turned on above stays on until updateContentView turns it off.
      switch (requestCode) {
        case 1926: {
          // The picker returns its records in an extra named after the same type key.
          ArrayList<Parcelable> smsRecords = data.getParcelableArrayListExtra("REPORT_QUICKLY_SMS");
          ((ReportPage) dataBinder).runTask(2, smsRecords);
          break;
        }
        case 2169: {
          ArrayList<Parcelable> phonesList = data.getParcelableArrayListExtra("REPORT_QUICKLY_NUMBER");
          // The call-log picker also returns the mark type the user chose along with the numbers.
          MarkType typeParcel = data.getParcelableExtra("report_type");
          ((ReportPage) dataBinder).runTask(3, phonesList, typeParcel);
          break;
        }
        default:
          break;
      }
    }
  }

  @Override
  protected final Class<ReportPageViewDelegate> getDelegateClass() {
    return ReportPageViewDelegate.class;
  }
}
