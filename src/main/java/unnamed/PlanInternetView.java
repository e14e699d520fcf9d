/*
 * Binds the screen that edits one followed phone's internet plan: a guard toggle, a
 * network-control toggle, a day or every-day cycle and up to five time-slot rows. bindPlan must
 * run first; it looks up the views, copies the given plan into them or builds a default one,
 * records planSnapshot and installs listeners that write each change straight back into plan.
 * addTimeItem builds the rows, offering fixed three-hour slots and tracking selectedRanges so that
 * a slot already taken is not offered again.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.soldabex.safe.base.view.BaseViewDelegate;
import com.soldabex.safe.common.utils.DateFormatUtil;
import com.soldabex.safe.component.ui.SettingCheckBox;
import com.soldabex.safe.component.ui.ToolBar;
import com.soldabex.safe.module.heartconnect.model.HeartEntity;
import com.soldabex.safe.module.heartconnect.presenter.PlanInternetActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PlanInternetView extends BaseViewDelegate {

    /**
     * Edited in place by the listeners; null until bindPlan runs, which leaves it non-null.
     */
    public HeartPlan plan;
    /**
     * 设置视图个数
     */
    int timeCount = 1;

    /**
     * 保存用户设置
     */
    public String planSnapshot;

    /**
     * Slot text views of the added rows, in the order they were added; deleting a row removes its
     * entry, and the renumbering pass walks this list's size.
     */
    public List<TextView> timeViews = new ArrayList<>();

    SettingCheckBox netGuardCheck;
    SettingCheckBox forbiddenNetCheck;
    LinearLayout forbiddenLayout;

    /**
     * 时间设置容器
     */
    LinearLayout timeLayout;
    /**
     * 添加时间段text
     */
    TextView addTimeView;
    public LoadingDialogBuilder dialog;
    /**
     * 已选项列表
     */
    Set<TimeRange> selectedRanges ;

    @Override
    public int getLayoutId() {
        return getProxy().getLayoutResId("hc_plan_internet_layout");
    }

    {
        // The set of slots already chosen in any row; TimeRange equality uses only the start time.
        selectedRanges = new HashSet<>();
    }

    /**
     * Must run after the layout is inflated, because every view here is looked up by resource
     * name.
     */
    public final void bindPlan(final HeartEntity entity, HeartPlan srcPlan) {
        forbiddenLayout = (LinearLayout) get(getProxy().getIdResId("layout_forbidden"));
        TextView followTextView = (TextView) get(getProxy().getIdResId("tv_follow_phone"));
        netGuardCheck = (SettingCheckBox) get(getProxy().getIdResId("cb_net_guard_setting"));
        forbiddenNetCheck = (SettingCheckBox) get(getProxy().getIdResId("cb_forbidden_net_setting"));
        ToolBar toolBar = (ToolBar) get(getProxy().getIdResId("toolbar_plan_net"));
        RadioGroup radioGroup = (RadioGroup) get(getProxy().getIdResId("rg_cycle_group"));

        timeLayout = (LinearLayout) get(getProxy().getIdResId("layout_time"));
        addTimeView = (TextView) get(getProxy().getIdResId("tv_add_time"));

        followTextView.setText(getProxy().getString("hc_followup_phone", entity.getFollowPhone()));
        // A blank first row is added before the plan is applied; when a plan is given,
        // fillTimeItems clears the rows and rebuilds them.
        addTimeItem(0, null);

        this.plan = srcPlan;

        if (plan != null) {

            // safeguard 1 means on; the click handler writes 2 for off.
            netGuardCheck.setChecked(plan.safeguard == 1);
            forbiddenNetCheck.setChecked(plan.isNetworkController);
            forbiddenLayout.setVisibility(plan.isNetworkController ? View.VISIBLE : View.GONE);

            // Cycle 1 maps to the day button and 2 to every day; any other value shows day and is
            // normalised to 1 in the plan.
            if (plan.cycle == 1) {
                radioGroup.check(getProxy().getIdResId("rb_cycle_day"));
            } else if (plan.cycle == 2) {
                radioGroup.check(getProxy().getIdResId("rb_cycle_every_day"));
            } else {
                radioGroup.check(getProxy().getIdResId("rb_cycle_day"));
                // fill with default value
                this.plan.cycle = 1;
            }

            // Intervals are made non-null before the rows are filled from them.
            if (plan.intervals == null) {
                this.plan.intervals = new ArrayList<>();
            }
            fillTimeItems(plan.intervals);

        } else {

            // Without a plan, a new one is built for this entity with cycle 1 and no intervals,
            // while safeguard and isNetworkController keep HeartPlan's defaults.
            radioGroup.check(getProxy().getIdResId("rb_cycle_day"));

            plan = new HeartPlan();
            this.plan.phone = entity.getNumber();
            this.plan.followPhone = entity.getFollowPhone();
            this.plan.intervals = new ArrayList<>();

            // fill with default data
            this.plan.cycle = 1;
        }

        // Captured before any listener is installed, so it reflects the plan as first shown.
        planSnapshot = plan.toString();

        // Only the two known buttons change plan.cycle; any other id leaves it as it is.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == getProxy().getIdResId("rb_cycle_day")) {
                    plan.cycle = 1;
                } else if (checkedId == getProxy().getIdResId("rb_cycle_every_day")) {
                    plan.cycle = 2;
                }
            }
        });

        // SettingCheckBox state is flipped by hand on click and then mirrored into plan: safeguard
        // becomes 1 or 2, isNetworkController true or false, and the forbidden layout shows only
        // while network control is on.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getId() == getProxy().getIdResId("cb_net_guard_setting")) {
                    netGuardCheck.setChecked(!netGuardCheck.getChecked());
                    plan.safeguard = netGuardCheck.getChecked() ? 1 : 2;
                } else if (view.getId() == getProxy().getIdResId("cb_forbidden_net_setting")) {
                    forbiddenNetCheck.setChecked(!forbiddenNetCheck.getChecked());
                    plan.isNetworkController = forbiddenNetCheck.getChecked();
                    forbiddenLayout.setVisibility(forbiddenNetCheck.getChecked() ? View.VISIBLE : View.GONE);
                } else if (view.getId() == getProxy().getIdResId("tv_add_time")) {
                    // The new row's position is the old count, so with three rows it gets position
                    // 3 and shows as row 4.
                    timeCount++;
                    addTimeItem(timeCount - 1, null);
                }
            }
        }, getProxy().getIdResId("cb_net_guard_setting"), getProxy().getIdResId("cb_forbidden_net_setting"),
                getProxy().getIdResId("tv_add_time"));

        // The toolbar's left button closes the plan activity through the activity stack.
        toolBar.setOnToolbarClickListener(new ActivityCallback() {
            @Override
            public void onLeftClicked() {
                ActivityStack.getInstance().finishActivity(PlanInternetActivity.class);
            }
        });
    }

    /**
     * Rebuilds the rows from saved intervals, one per tag, with timeCount ending at the list size;
     * a null or empty list leaves a single blank row. Past five items no more rows are added, but
     * timeCount keeps counting.
     */
    private void fillTimeItems(List<PlanTimeTag> items) {
        if (items != null && items.size() != 0) {
            timeLayout.removeAllViews();
            timeCount = 0;
            for (int i = 0; i < items.size(); i++) {
                addTimeItem(i, items.get(i));
                timeCount++;
            }

        } else {
            timeLayout.removeAllViews();
            addTimeItem(0, null);
        }
    }

    /**
     * Adds one slot row at the given position; positions outside 0 to 4 are ignored, position 0
     * gets no delete button and position 4 hides the add button. A non-null saveTag fills the row
     * and marks its slot as taken.
     */
    private void addTimeItem(int position, final PlanTimeTag saveTag) {
        // 最多五个时间段
        if (position < 0 || position > 4) {
            return;
        }
        addTimeView.setVisibility(position == 4 ? View.GONE : View.VISIBLE);
        final LinearLayout itemView = (LinearLayout) LayoutInflater.from(AppContext.getContext()).inflate(getProxy().getLayoutResId("hc_plan_internet_item_layout"), null, false);
        // dpToPx turns 10 dp into the top gap between rows.
        itemView.setPadding(0, DensityUtil.dpToPx(10.0F), 0, 0);

        timeLayout.addView(itemView);
        ((TextView) itemView.findViewById(getProxy().getIdResId("tv_item_index"))).setText(getProxy().getString("hc_plan_net_item_time", position + 1));

        final TextView timeSelectTextView = (TextView) itemView.findViewById(getProxy().getIdResId("tv_time_select"));
        timeViews.add(timeSelectTextView);
        // The tag holds the row's current PlanTimeTag, or null until a slot is picked; the picker
        // and delete handlers read it back.
        timeSelectTextView.setTag(saveTag);
        timeSelectTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Six fixed three-hour slots from 06:00 to 24:00, built fresh on each tap.
                List<TimeRange> options = new ArrayList<>();
                TimeRange option = new TimeRange();
                option.startTime = "06:00";
                option.endTime = "09:00";
                options.add(option);

                option = new TimeRange();
                option.startTime = "09:00";
                option.endTime = "12:00";
                options.add(option);

                option = new TimeRange();
                option.startTime = "12:00";
                option.endTime = "15:00";
                options.add(option);

                option = new TimeRange();
                option.startTime = "15:00";
                option.endTime = "18:00";
                options.add(option);

                option = new TimeRange();
                option.startTime = "18:00";
                option.endTime = "21:00";
                options.add(option);

                option = new TimeRange();
                option.startTime = "21:00";
                option.endTime = "24:00";
                options.add(option);

                // Slots taken by any row, this one included, are dropped by start time, so the
                // row's own current slot is not offered again.
                options.removeAll(selectedRanges);

                ActionSheet.show(timeSelectTextView, options, new ActionSheetListener() {
                    @Override
                    public final void onSelected(Object data) {
                        TimeRange range = (TimeRange) data;
                        // On a pick, the row's previous slot is released by rebuilding its
                        // TimeRange from the tag's times, the new slot is marked as taken, and the
                        // same tag (or a new one) gets the parsed start and end times.
                        PlanTimeTag oldTag = (PlanTimeTag) timeSelectTextView.getTag();

                        timeSelectTextView.setText(range.toString());
                        if (oldTag != null) {
                            TimeRange oldRange = new TimeRange();
                            // The hh_MM format must reproduce the option's start text, such as
                            // 09:00, or the remove finds no equal entry.
                            oldRange.startTime = DateFormatUtil.format(DateFormatUtil.Format.hh_MM, oldTag.startTime);
                            oldRange.endTime = DateFormatUtil.format(DateFormatUtil.Format.hh_MM, oldTag.endTime);
                            selectedRanges.remove(oldRange);
                        } else {
                            oldTag = new PlanTimeTag();
                        }
                        selectedRanges.add(range);
                        oldTag.startTime = DateFormatUtil.parse(DateFormatUtil.Format.hh_MM, range.startTime);
                        oldTag.endTime = DateFormatUtil.parse(DateFormatUtil.Format.hh_MM, range.endTime);
                        timeSelectTextView.setTag(oldTag);
                    }
                },  ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        });
        // Saved slots are marked as taken when the row is built, so the other rows' pickers
        // exclude them.
        if (saveTag != null) {
            String start = DateFormatUtil.format(DateFormatUtil.Format.hh_MM, saveTag.startTime);
            String end = DateFormatUtil.format(DateFormatUtil.Format.hh_MM, saveTag.endTime);
            TimeRange range = new TimeRange();
            range.startTime = start;
            range.endTime = end;
            timeSelectTextView.setText(range.toString());
            selectedRanges.add(range);
        }
        TextView textView = (TextView) itemView.findViewById(getProxy().getIdResId("tv_cancel"));

        // The first row can never be deleted.
        textView.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
        textView.setOnClickListener(position == 0 ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deleting a row frees its slot, drops the row and its timeViews entry, decrements
                // timeCount and shows the add button again, since fewer than five rows now remain.
                PlanTimeTag timeTag = (PlanTimeTag) timeSelectTextView.getTag();
                if (timeTag != null) {
                    TimeRange range = new TimeRange();
                    range.startTime = DateFormatUtil.format(DateFormatUtil.Format.hh_MM, timeTag.startTime);
                    range.endTime = DateFormatUtil.format(DateFormatUtil.Format.hh_MM, timeTag.endTime);
                    selectedRanges.remove(range);
                }
                timeLayout.removeView(itemView);
                timeViews.remove(timeSelectTextView);
                timeCount--;
                addTimeView.setVisibility(View.VISIBLE);

                //修正序号
                timeLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        // Runs after the removal has been applied and renumbers the rows by child
                        // position; deleting row 2 of 3 turns row 3 into row 2.
                        for (int i = 0; i < timeViews.size(); i++) {
                            LinearLayout view = (LinearLayout) timeLayout.getChildAt(i);
                            if (view != null) {
                                TextView textView = (TextView) view.findViewById(getProxy().getIdResId("tv_item_index"));
                                if (textView != null) {
                                    textView.setText(getProxy().getString("hc_plan_net_item_time", i + 1));
                                }
                            }
                        }
                    }
                });

            }
        });
    }

    /**
     * Dismisses the loading dialog's inner dialog only when one has been assigned.
     */
    public final void dismissDialog() {
        if (dialog != null) {
            dialog.dialog.dismiss();
        }
    }



}
