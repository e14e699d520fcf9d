/*
 * Lets the user pick entries from the call log and then either adds the chosen numbers to one of
 * the managed lists, returns them to the caller, or starts a quick-report flow, depending on the
 * "type" intent extra. onCreate collects a list of numbers based on that type, attaches the
 * adapter and restarts loader 0. The loader callbacks then read the adapter, numbers, type and
 * view delegate through the static accessors at the bottom. Clicking the commit button acts on the
 * adapter's checked entities. The quick-report path returns its result only after the marking
 * screen replies through onActivityResult.
 */
package com.soldabex.safe.component.calllog;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.soldabex.safe.base.BaseActivity;
import com.soldabex.safe.base.databind.DataBinder;
import com.soldabex.safe.common.phone.call.entity.CallLogEntity;
import com.soldabex.safe.component.ui.ToolBar;
import com.soldabex.safe.home.common.common_page.TabPageActivity;
import com.soldabex.safe.module.tpsafe.model.entity.BlackListEntity;
import com.soldabex.safe.module.tpsafe.model.entity.RedListEntity;
import com.soldabex.safe.module.tpsafe.model.entity.WhiteListEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AppConfig;
import unnamed.AppHolder;
import unnamed.ButtonClickCallback;
import unnamed.CallLogAdapter2;
import unnamed.CallLogDataBinder;
import unnamed.CallLogLoaderCallbacks;
import unnamed.CallLogViewDelegate;
import unnamed.ReportMarkNumberFragment;
import unnamed.SkinManager;

/**
 * Relies on BaseActivity to build mViewDelegate from getViewDelegateClass and mBinder from
 * getDataBinder before onCreate casts them.
 */
public class CommonCallLogActivity extends BaseActivity{

    private CallLogAdapter2 adapter;

    /**
     * Replaced wholesale in onCreate and handed to CallLogLoaderCallbacks through getNumbers.
     */
    private List<String> numbers = new ArrayList<>();
    private CallLogLoaderCallbacks loaderCallbacks;
    /**
     * Holds the "type" extra, which can be null when the extra is absent; every comparison is
     * written as "literal".equals(reportType), so null simply matches no branch.
     */
    private String reportType = "";

    {
        // The instance initializer runs before onCreate, so the callbacks already exist when
        // restartLoader is called.
        loaderCallbacks = new CallLogLoaderCallbacks(this, (byte) 0);
    }

    @Override
    public DataBinder getDataBinder() {
        return new CallLogDataBinder();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        reportType = getIntent().getStringExtra("type");
        CallLogViewDelegate viewDelegate = (CallLogViewDelegate) mViewDelegate;
        // View ids are looked up by name in the current skin instead of through R constants, and
        // the same applies to every id and string in this class.
        viewDelegate.listView = (ListView) viewDelegate.get(SkinManager.getCurrentSkin(AppHolder.getContext()).getId("add_from_call_list"));
        viewDelegate.emptyView = viewDelegate.get(SkinManager.getCurrentSkin(AppHolder.getContext()).getId("empty_layout"));
        viewDelegate.listView.setEmptyView(viewDelegate.emptyView);
        viewDelegate.actionButton = (Button) viewDelegate.get(SkinManager.getCurrentSkin(AppHolder.getContext()).getId("btn_from_call_commit"));
        // The commit button starts hidden.
        viewDelegate.actionButton.setVisibility(View.GONE);

        CallLogDataBinder dataBinder = (CallLogDataBinder) mBinder;
        List<String> list = new ArrayList<>();
        // For "red", "white" and "black", numbers from all three lists are gathered. For "report",
        // contact numbers are merged with white and red numbers. For "REPORT_QUICKLY_NUMBER",
        // white numbers are combined with fixed service numbers. Any other type, "record" or null
        // included, leaves the list empty.
        if (!"red".equals(reportType) && !"white".equals(reportType) && !"black".equals(reportType)) {
            if ("report".equals(reportType)) {
                list.addAll(dataBinder.contactNameResolver.getPhoneNumbers());
                // The contains check keeps each white or red number from being added twice, at the
                // cost of a linear scan per entry.
                for (WhiteListEntity entity : (List<WhiteListEntity>) dataBinder.whiteListManager.queryAllOrdered("asc")) {
                    if (!list.contains(entity.number)) {
                        list.add(entity.number);
                    }
                }
                for (RedListEntity entity : (List<RedListEntity>) dataBinder.redListManager.queryAllOrdered("asc")) {
                    if (!list.contains(entity.number)) {
                        list.add(entity.number);
                    }
                }
            } else if ("REPORT_QUICKLY_NUMBER".equals(reportType)) {
                // Unlike the "report" branch, nothing is de-duplicated here, so a white-listed
                // number equal to a service number appears twice.
                List<WhiteListEntity> whiteList = dataBinder.whiteListManager.queryAllOrdered("asc");
                List<String> whiteNumbers = new ArrayList<>();
                for (WhiteListEntity entity : whiteList) {
                    whiteNumbers.add(entity.number);
                }
                list.addAll(whiteNumbers);
                // Carrier service numbers
                list.addAll(Arrays.asList(new String[]{"10086", "10010", "10011", "10000"}));
            }
        } else {
            // A number present in more than one list is added once per list.
            for (WhiteListEntity entity : (List<WhiteListEntity>) dataBinder.whiteListManager.queryAllOrdered("asc")) {
                list.add(entity.number);
            }
            for (RedListEntity entity : (List<RedListEntity>) dataBinder.redListManager.queryAllOrdered("asc")) {
                list.add(entity.number);
            }
            for (BlackListEntity entity : (List<BlackListEntity>) dataBinder.blackListManager.queryAllOrdered("asc")) {
                list.add(entity.number);
            }
        }
        numbers = list;

        // The adapter is created before the loader starts so the callbacks can reach it through
        // getAdapter.
        adapter = new CallLogAdapter2(this, null, true);

        ((ListView)((CallLogViewDelegate) mViewDelegate).get(SkinManager.getCurrentSkin(AppHolder.getContext()).getId("add_from_call_list"))).setAdapter(adapter);

        // restartLoader discards any existing loader with id 0, so each onCreate triggers a fresh
        // load rather than reusing old results.
        getSupportLoaderManager().restartLoader(0, null, loaderCallbacks);
    }

    @Override
    protected void bindEventListener() {
        super.bindEventListener();

        CallLogViewDelegate viewDelegate = (CallLogViewDelegate) mViewDelegate;

        viewDelegate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == SkinManager.getCurrentSkin(AppHolder.getContext()).getId("btn_from_call_commit")){
                    ArrayList<CallLogEntity> checkedEntities = (ArrayList<CallLogEntity>) adapter.checkedEntities;
                    // An empty selection only shows a toast and keeps the activity open.
                    if (checkedEntities == null || checkedEntities.size() == 0) {
                        Toast.makeText(CommonCallLogActivity.this, SkinManager.getCurrentSkin(AppHolder.getContext()).getString("harass_select_call_log"), Toast.LENGTH_SHORT).show();
                    }else {
                        if ("REPORT_QUICKLY_NUMBER".equals(reportType)){
                            // Only the first selected number is passed on. With more than one
                            // selection a suffix is appended, so picking "10086" and "10010" sends
                            // "10086" followed by the suffix.
                            String s = checkedEntities.get(0).number;
                            if (checkedEntities.size() > 1){
                                s += "\u7b49";
                            }
                            Intent intent = new Intent(CommonCallLogActivity.this, TabPageActivity.class);
                            intent.putExtra("launchFragment", ReportMarkNumberFragment.class);
                            intent.putExtra("title", SkinManager.getCurrentSkin(AppHolder.getContext()).getString("rq_mark_phone_title"));
                            intent.putExtra("target_number", s);
                            // Request code 2169 is the one onActivityResult checks for.
                            startActivityForResult(intent,2169);
                        }else {
                            CallLogDataBinder dataBinder = (CallLogDataBinder) mBinder;
                            if ("record".equals(reportType)) {
                                // For "record", the selection goes back to the caller through the
                                // binder's static helper, not into any list.
                                CallLogDataBinder.finishWithNumbers(CommonCallLogActivity.this, checkedEntities);
                            } else if ("red".equals(reportType)) {
                                dataBinder.addToRedList(checkedEntities);
                            } else if ("white".equals(reportType)) {
                                // AppConfig.remoteMode chooses the SMS variant over the direct
                                // add, and the black branch makes the same choice.
                                if (AppConfig.remoteMode) {
                                    dataBinder.addToWhiteListViaSms(checkedEntities);
                                } else {
                                    dataBinder.addToWhiteList(checkedEntities);
                                }
                            } else if ("black".equals(reportType)) {
                                if (AppConfig.remoteMode) {
                                    dataBinder.addToBlackListViaSms(checkedEntities);
                                } else {
                                    dataBinder.addToBlackList(checkedEntities);
                                }
                            }
                            // Reached for every type other than quick report, including
                            // unrecognized ones where nothing was added.
                            finish();
                        }
                    }
                }
            }
        }, SkinManager.getCurrentSkin(AppHolder.getContext()).getId("btn_from_call_commit"));
        ToolBar toolBar = (ToolBar) viewDelegate.get(SkinManager.getCurrentSkin(AppHolder.getContext()).getId("tb_add_call"));
        toolBar.setTitle(SkinManager.getCurrentSkin(AppHolder.getContext()).getString("harass_add_from_phone"));
        // Only the left toolbar button is handled, and it closes the screen without a result.
        toolBar.setOnToolbarClickListener(new ButtonClickCallback() {
            @Override
            public void onLeftClicked() {
                finish();
            }

        });
    }

    @Override
    protected Class<CallLogViewDelegate> getViewDelegateClass() {
        return CallLogViewDelegate.class;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes or a cancelled mark screen leave this activity open so the user can
        // pick again.
        if (resultCode == RESULT_OK && requestCode == 2169) {
            Intent result = new Intent();
            ArrayList list = new ArrayList<>();
            // The checked entities are copied into a new list and sent under
            // "REPORT_QUICKLY_NUMBER", alongside the report_type parcelable forwarded from the
            // mark screen.
            list.addAll(adapter.checkedEntities);
            result.putExtra("REPORT_QUICKLY_NUMBER", list);
            result.putExtra("report_type",(Parcelable)data.getParcelableExtra("report_type"));
            setResult(RESULT_OK, result);
            finish();
        }
    }

    /* Accessors for CallLogLoaderCallbacks */
    public static CallLogAdapter2 getAdapter(CommonCallLogActivity activity) {
        return activity.adapter;
    }

    public static List<String> getNumbers(CommonCallLogActivity activity) {
        return activity.numbers;
    }

    public static String getReportType(CommonCallLogActivity activity) {
        // A missing type becomes "", so callers can compare it without a null check.
        return activity.reportType == null ? "" : activity.reportType;
    }

    public static Object getViewDelegate(CommonCallLogActivity activity) {
        return activity.mViewDelegate;
    }

    /**
     * Returns the same object as getViewDelegate.
     */
    public static Object getBaseViewDelegate(CommonCallLogActivity activity) {
        return getViewDelegate(activity);
    }
}
