/*
 * Shows a list of text messages for the user to pick from, then acts on the picks according to the
 * "type" string passed in the launching intent. onCreate finds the views by their skin resource
 * names and builds a list of phone numbers from the list DAOs held by the SmsListManager binder.
 * It then attaches an SmsCursorAdapter that starts with no cursor and starts loader 0 with
 * SmsLoaderCallbacks. bindEventListener wires the commit button: the adapter's selected entities
 * are either returned as the activity result or handed to the SmsListManager, and the activity
 * then finishes. Static accessors expose the private fields to the anonymous listener and to other
 * holders of an instance.
 */
package com.soldabex.safe.component.sms;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.soldabex.safe.base.BaseActivity;
import com.soldabex.safe.base.databind.DataBinder;
import com.soldabex.safe.base.view.ViewDelegate;
import com.soldabex.safe.common.phone.sms.SmsEntity;
import com.soldabex.safe.common.statistics.StatisticsType;
import com.soldabex.safe.component.ui.ToolBar;
import com.soldabex.safe.module.tpsafe.model.entity.BlackListEntity;
import com.soldabex.safe.module.tpsafe.model.entity.RedListEntity;
import com.soldabex.safe.module.tpsafe.model.entity.WhiteListEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AppConfig;
import unnamed.AppHolder;
import unnamed.SkinManager;
import unnamed.SmsCursorAdapter;
import unnamed.SmsListManager;
import unnamed.SmsLoaderCallbacks;
import unnamed.SmsViewDelegate;
import unnamed.ToolbarClickAdapter;

public class CommonSmsActivity extends BaseActivity {

    /**
     * Created in onCreate with a null cursor; the commit click reads its selectedEntities.
     */
    private SmsCursorAdapter adapter;
    /**
     * Replaced in onCreate by the number list built for the current type and read back through
     * getNumbers.
     */
    private List<String> numbers = new ArrayList<>();
    /**
     * Holds this activity and is passed to initLoader as the last step of onCreate.
     */
    private SmsLoaderCallbacks loaderCallbacks = new SmsLoaderCallbacks(this, (byte) 0);
    /**
     * Overwritten from the "type" extra, so it is null if the extra is missing; every comparison
     * puts the literal first, so a null type matches no branch rather than throwing.
     */
    private String type = "";

    /**
     * Closes the screen when the toolbar's left button is clicked, after the base adapter has
     * handled the click.
     */
    class ToolbarListener extends ToolbarClickAdapter {
        ToolbarListener() {
        }

        @Override
        public final void onLeftClicked() {
            super.onLeftClicked();
            CommonSmsActivity.this.finish();
        }
    }

    @Override
    protected Class<SmsViewDelegate> getViewDelegateClass() {
        return SmsViewDelegate.class;
    }

    @Override
    public DataBinder getDataBinder() {
        return new SmsListManager();
    }

    public static SmsCursorAdapter getAdapter(CommonSmsActivity commonSmsActivity) {
        return commonSmsActivity.adapter;
    }

    public static String getType(CommonSmsActivity commonSmsActivity) {
        return commonSmsActivity.type;
    }

    public static List getNumbers(CommonSmsActivity commonSmsActivity) {
        return commonSmsActivity.numbers;
    }

    /**
     * Returns the same protected mViewDelegate as activityViewDelegate.
     */
    public static ViewDelegate viewDelegateOf(CommonSmsActivity mDelegate) {
        return mDelegate.mViewDelegate;
    }

    public static ViewDelegate activityViewDelegate(CommonSmsActivity target) {
        return target.mViewDelegate;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SmsViewDelegate viewDelegate = (SmsViewDelegate) this.mViewDelegate;

        // Views are resolved by resource name through the delegate's proxy; empty_layout is shown
        // in place of the list while the adapter has no rows.
        viewDelegate.listView = (ListView) viewDelegate.get(viewDelegate.getProxy().getId("add_from_sms_list"));
        viewDelegate.view = viewDelegate.get(viewDelegate.getProxy().getId("empty_layout"));
        viewDelegate.listView.setEmptyView(viewDelegate.view);

        viewDelegate.button = (Button) viewDelegate.get(viewDelegate.getProxy().getId("btn_from_sms_commit"));
        // The commit button starts hidden.
        viewDelegate.button.setVisibility(View.GONE);

        this.type = getIntent().getStringExtra("type");
        SmsListManager smsListManager = (SmsListManager) this.mBinder;
        String type = this.type;

        // Collect the numbers belonging to the requested list type
        List<String> numbers = new ArrayList<>();
        // For red, white and black, the numbers from all three lists are concatenated in ascending
        // order, and duplicates are kept.
        if ("red".equals(type) || "white".equals(type) || "black".equals(type)) {
            for (WhiteListEntity entity : (List<WhiteListEntity>) smsListManager.whiteListDao.queryAllOrdered("asc")) {
                numbers.add(entity.number);
            }
            for (RedListEntity entity : (List<RedListEntity>) smsListManager.redListDao.queryAllOrdered("asc")) {
                numbers.add(entity.number);
            }
            for (BlackListEntity entity : (List<BlackListEntity>) smsListManager.blackListDao.queryAllOrdered("asc")) {
                numbers.add(entity.number);
            }
        } else if ("report".equals(type)) {
            // For report, the numbers from the SMS database come first, then white and red numbers
            // not already present; black-list numbers are left out, and contains makes each check
            // a linear scan.
            numbers.addAll(smsListManager.smsDatabase.queryNumbers());
            for (WhiteListEntity entity : (List<WhiteListEntity>) smsListManager.whiteListDao.queryAllOrdered("asc")) {
                if (!numbers.contains(entity.number)) {
                    numbers.add(entity.number);
                }
            }
            for (RedListEntity entity : (List<RedListEntity>) smsListManager.redListDao.queryAllOrdered("asc")) {
                if (!numbers.contains(entity.number)) {
                    numbers.add(entity.number);
                }
            }
        } else if ("REPORT_QUICKLY_SMS".equals(type)) {
            // The white-list numbers go into a temporary list, followed by four fixed numbers; for
            // example, two white entries give six numbers. Any other type leaves the list empty.
            List<String> numberSet = new ArrayList<>();
            for (WhiteListEntity entity : (List<WhiteListEntity>) smsListManager.whiteListDao.queryAllOrdered("asc")) {
                numberSet.add(entity.number);
            }
            numbers.addAll(numberSet);
            numbers.addAll(Arrays.asList(new String[]{"10086", "10010", "10011", "10000"}));
        }
        this.numbers = numbers;
        this.adapter = new SmsCursorAdapter(this, null, true);

        SmsViewDelegate delegate = (SmsViewDelegate) this.mViewDelegate;
        // The list is looked up again through the current skin rather than through
        // viewDelegate.listView; both use the id of add_from_sms_list.
        ListView listView1 = (ListView) delegate.get(SkinManager.getCurrentSkin(AppHolder.getContext()).getId("add_from_sms_list"));
        listView1.setAdapter(this.adapter);

        // Loader id 0 starts only after type, numbers and adapter have all been assigned.
        getLoaderManager().initLoader(0, null, this.loaderCallbacks);
    }

    @Override
    protected void bindEventListener() {
        super.bindEventListener();
        SmsViewDelegate viewDelegate = (SmsViewDelegate) this.mViewDelegate;
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public final void onClick(View view) {

                // Only the commit button is registered with this listener, but the id is still
                // checked against the current skin.
                if (view.getId() == SkinManager.getCurrentSkin(AppHolder.getContext()).getId("btn_from_sms_commit")) {
                    if (CommonSmsActivity.getAdapter(CommonSmsActivity.this) != null) {
                        ArrayList<SmsEntity> selectedEntities = (ArrayList) CommonSmsActivity.getAdapter(CommonSmsActivity.this).selectedEntities;
                        // An empty selection shows a long toast (duration 1) and leaves the screen
                        // open.
                        if (selectedEntities.size() == 0) {
                            Toast.makeText(CommonSmsActivity.this,
                                    SkinManager.getCurrentSkin(AppHolder.getContext()).getString("harass_select_sms"), 1).show();
                            return;
                        }
                        // In quick-report mode, the selection is returned with RESULT_OK (-1)
                        // under the key REPORT_QUICKLY_SMS, and a statistics hit is recorded.
                        if ("REPORT_QUICKLY_SMS".equals(
                                CommonSmsActivity.getType(CommonSmsActivity.this))) {
                            Intent intent = new Intent();
                            intent.putParcelableArrayListExtra("REPORT_QUICKLY_SMS",
                                    selectedEntities);
                            CommonSmsActivity.this.setResult(-1, intent);
                            StatisticsType.RqSmsReportDone.hit();
                        } else {
                            SmsListManager smsListManager = (SmsListManager) CommonSmsActivity.this.mBinder;
                            String type = CommonSmsActivity.getType(CommonSmsActivity.this);
                            // Report uses the static reportSpam, and red blocks the messages.
                            // White unblocks them when AppConfig.altListMode is set and otherwise
                            // whitelists them. Black adds them to the red list in altListMode and
                            // otherwise to the black list. An unknown type does nothing, but the
                            // screen still finishes.
                            if ("report".equals(type)) {
                                SmsListManager.reportSpam(selectedEntities);
                            } else if ("red".equals(type)) {
                                smsListManager.blockSms(selectedEntities);
                            } else if ("white".equals(type)) {
                                if (AppConfig.altListMode) {
                                    smsListManager.unblockSms(selectedEntities);
                                } else {
                                    smsListManager.addToWhiteList(selectedEntities);
                                }
                            } else if ("black".equals(type)) {
                                if (AppConfig.altListMode) {
                                    smsListManager.addToRedList(selectedEntities);
                                } else {
                                    smsListManager.addToBlackList(selectedEntities);
                                }
                            }
                        }
                        // Reached for every non-empty selection, whichever branch ran.
                        CommonSmsActivity.this.finish();
                    }
                }
            }
        };
        // setOnClickListener takes an array of view ids; here it holds only the commit button.
        int[] iArr = new int[1];
        iArr[0] = SkinManager.getCurrentSkin(AppHolder.getContext()).getId("btn_from_sms_commit");
        viewDelegate.setOnClickListener(clickListener, iArr);
        // The toolbar gets its title from the skin's strings and uses ToolbarListener for the back
        // action.
        ToolBar bar = (ToolBar) ((SmsViewDelegate) this.mViewDelegate).get(
                SkinManager.getCurrentSkin(AppHolder.getContext()).getId("toolbar"));
        bar.setTitle(
                SkinManager.getCurrentSkin(AppHolder.getContext()).getString("harass_add_from_msg"));
        bar.setOnToolbarClickListener(
                new ToolbarListener());
    }
}
