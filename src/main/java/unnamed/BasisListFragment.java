/*
 * Shows one of three number lists (red, white or black, chosen by the "type" argument) in a
 * swipe-to-delete list, with a floating add menu, a count line and actions to sort or clear.
 * getTitle reads the type. onViewCreated looks up the views and the optional SMS block service.
 * onResume loads the list from the ListBinder and wires up the adapter and swipe menu. The single
 * click handler in bindClicks opens the add screens, sorts the shared entries list in place or
 * opens the clear dialog. White and black changes are mirrored to the system block list when
 * AppConfig.syncSystemBlockList is set.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.soldabex.safe.base.databind.DataBinder;
import com.soldabex.safe.component.calllog.CommonCallLogActivity;
import com.soldabex.safe.component.contacts.CommonContactActivity;
import com.soldabex.safe.component.floatingview.FloatingActionsMenu;
import com.soldabex.safe.component.sms.CommonSmsActivity;
import com.soldabex.safe.component.swipelistview.SwipeMenuListView;
import com.soldabex.safe.module.tpsafe.model.entity.BasisListEntity;
import com.soldabex.safe.module.tpsafe.model.entity.BlackListEntity;
import com.soldabex.safe.module.tpsafe.model.entity.RedListEntity;
import com.soldabex.safe.module.tpsafe.model.entity.WhiteListEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BasisListFragment
        extends ToolbarFragment<FragmentLayoutDelegate, ListBinder> {
    /**
     * The views below are looked up by skin resource name in onViewCreated, so they are null
     * before it runs.
     */
    private SwipeMenuListView listView;
    TextView countText;
    private View emptyView;
    FloatingActionsMenu fabMenu;

    /**
     * The list kind: "red", "white" or "black". It is assigned only in getTitle, then passed to
     * every add screen and to the binder when loading.
     */
    String type;
    /**
     * Created in onResume only when the loaded list is non-empty, so it can stay null; the sort
     * branches check for that.
     */
    BasisListAdapter adapter;

    /**
     * Replaced by the binder's list in onResume and after each swipe delete; sorting and clearing
     * act on it in place.
     */
    List<BasisListEntity> entries = new ArrayList<>();

    /**
     * Set in onViewCreated only when the registered "ZZX_SMS" module implements SmsBlockService;
     * otherwise it stays null and swipe deletes skip the system sync.
     */
    SmsBlockService systemListHelper;

    @Override
    protected final Class<FragmentLayoutDelegate> getDelegateClass() {
        return FragmentLayoutDelegate.class;
    }

    @Override
    public final ListBinder createDataBinder() {
        return new ListBinder();
    }

    @Override
    public final boolean isToolbarEnabled() {
        return super.isToolbarEnabled();
    }

    @Override
    public final String getTitle() {
        // Besides building the title, this is where the type field is stored; any other type value
        // leaves the title empty.
        type = getArguments().getString("type");
        String title = "";
        if ("red".equals(type)) {
            title = SkinManager.getCurrentSkin(AppHolder.getsInstance()).getString("harass_setting_basis_redList");
        } else if ("white".equals(type)) {
            title = SkinManager.getCurrentSkin(AppHolder.getsInstance()).getString("harass_setting_basis_whiteList");
        } else if ("black".equals(type)) {
            title = SkinManager.getCurrentSkin(AppHolder.getsInstance()).getString("harass_setting_basis_blackList");
        }
        return title;
    }

    @Override
    public final boolean isAnimationEnabled() {
        return super.isAnimationEnabled();
    }

    @Override
    public final Drawable getRightIcon() {
        // With skin backgrounds enabled, the right icon slot gets the skin's layout background
        // drawable instead of the default icon.
        if (AppConfig.useSkinBackground) {
            return SkinManager.getCurrentSkin(AppHolder.getsInstance()).getDrawable("common_layout_bg");
        } else {
            return super.getRightIcon();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = (SwipeMenuListView) delegate.get(SkinManager.getCurrentSkin(AppHolder.getsInstance()).getId("listview"));
        countText = (TextView) delegate.get(SkinManager.getCurrentSkin(AppHolder.getsInstance()).getId("tv_basis_list_added_contact_statistic"));
        emptyView = delegate.get(SkinManager.getCurrentSkin(AppHolder.getsInstance()).getId("view_empty"));
        fabMenu = (FloatingActionsMenu) delegate.get(SkinManager.getCurrentSkin(AppHolder.getsInstance()).getId("fab_basis_list_add_contact_menu"));

        // The list shows this view whenever it has no rows, including before onResume attaches an
        // adapter.
        listView.setEmptyView(emptyView);
        // Lets the floating menu respond to this list's scrolling; the other two arguments are
        // left null.
        fabMenu.attachToListView(listView, null, null);

        // A missing module, or one of another type, fails the check below and leaves
        // systemListHelper null.
        final Module smsModule = ModuleRegistryHolder.getRegistry().getModule("ZZX_SMS");
        //判断是不是属的对象的子类型，来判断类型
        if (smsModule != null && (smsModule instanceof SmsBlockService)) {
            systemListHelper = (SmsBlockService) smsModule;
        }
    }

    private void showClearDialog() {
        // The confirmation dialog appears only when there is something to clear; a null or empty
        // list only gets a toast.
        if (entries != null && entries.size() != 0) {
            final LoadingDialogBuilder clearDialog = new LoadingDialogBuilder(getActivity());
            clearDialog.setTitle(SkinManager.getCurrentSkin(AppHolder.getsInstance()).getString("tp_main_basis_clear"));
            clearDialog.setMessage(SkinManager.getCurrentSkin(AppHolder.getsInstance()).getString("tp_main_basis_clear_dialog_message"));
            clearDialog.setPositiveButton(SkinManager.getCurrentSkin(AppHolder.getsInstance()).getString("common_material_dialog_button_positive"), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //删除当前页面的数据
                    ListBinder listBinder = dataBinder;
                    // Copies the fragment's type into a local. Red has no system-side list, so
                    // only white and black are also cleared through the binder's SMS service, and
                    // only when syncing is on.
                    String type = BasisListFragment.this.type;
                    if ("red".equals(type)) {
                        listBinder.redList.clear();
                    } else if ("white".equals(type)) {
                        listBinder.whiteList.clear();
                        if(AppConfig.syncSystemBlockList){
                            listBinder.smsService.clearWhiteList();
                        }
                    } else if ("black".equals(type)) {
                        listBinder.blackList.clear();
                        if(AppConfig.syncSystemBlockList){
                            listBinder.smsService.clearBlackList();
                        }
                    }
                    // Once the stored lists are emptied, the shown list is cleared and the count
                    // is set to 0, so the screen matches without a reload.
                    entries.clear();
                    countText.setText(SkinManager.getCurrentSkin(AppHolder.getsInstance()).formatString("tp_main_basis_added_count", 0));
                    adapter.notifyDataSetChanged();
                    clearDialog.dialog.dismiss();
                }
            });
            clearDialog.setNegativeButton(SkinManager.getCurrentSkin(AppHolder.getsInstance()).getString("common_material_dialog_button_negative"),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            clearDialog.dialog.dismiss();
                        }
                    });
            clearDialog.showSizedDialog();
        } else {
            Toast.makeText(getActivity(), SkinManager.getCurrentSkin(AppHolder.getsInstance()).getString("harass_clear_data_over"), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected final void bindClicks() {
        super.bindClicks();

        // One listener serves all seven ids in the array below; each branch compares the clicked
        // view's id with the skin id of the same name.
        delegate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == SkinManager.getCurrentSkin(AppHolder.getsInstance()).getId("fab_basis_list_add_from_sms")) {
                    // Each add screen receives the list type so it knows which list to fill.
                    Intent intent = new Intent(getActivity(), CommonSmsActivity.class);
                    intent.putExtra("type", type);
                    startActivity(intent);
                } else if (id == SkinManager.getCurrentSkin(AppHolder.getsInstance()).getId("fab_basis_list_add_from_callLog")) {
                    Intent intent = new Intent(getActivity(), CommonCallLogActivity.class);
                    intent.putExtra("type", type);
                    startActivity(intent);
                } else if (id == SkinManager.getCurrentSkin(AppHolder.getsInstance()).getId("fab_basis_list_add_from_contact")) {
                    Intent intent = new Intent(getActivity(), CommonContactActivity.class);
                    intent.putExtra("type", type);
                    startActivity(intent);
                } else if (id == SkinManager.getCurrentSkin(AppHolder.getsInstance()).getId("fab_basis_list_add_from_input")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("type", type);
                    // Manual entry is opened through the module registry instead of a direct
                    // intent, with the type passed in a bundle.
                    ModuleRegistryHolder.getRegistry().launch(getActivity(), "tp_safe", 1137, bundle);
                } else if (id == SkinManager.getCurrentSkin(AppHolder.getsInstance()).getId("tv_basis_list_sort_by_number")) {
                    if (entries == null) {
                        return;
                    }
                    // Sorts in place by number as text, not numerically: "100" comes before "99"
                    // because '1' < '9'. The comparator is raw, so the casts assume every element
                    // is a BasisListEntity.
                    Collections.sort(entries, new Comparator() {
                        @Override
                        public int compare(Object lhs, Object rhs) {
                            BasisListEntity item1 = (BasisListEntity) lhs;
                            BasisListEntity item2 = (BasisListEntity) rhs;
                            // sort by number string
                            return item1.number.compareToIgnoreCase(item2.number);
                        }
                    });
                    if (adapter != null) {
                        // Handing the same sorted list back lets the adapter redraw in the new
                        // order.
                        adapter.setEntities(entries);
                    }
                } else if (id == SkinManager.getCurrentSkin(AppHolder.getsInstance()).getId("tv_basis_list_sort_by_date")) {
                    if (entries == null) {
                        return;
                    }
                    // Sorts ascending by time, so the oldest entry comes first: times 2000 and
                    // 1000 end up ordered 1000, 2000.
                    Collections.sort(entries, new Comparator() {
                        @Override
                        public int compare(Object lhs, Object rhs) {
                            BasisListEntity item1 = (BasisListEntity) lhs;
                            BasisListEntity item2 = (BasisListEntity) rhs;
                            // compare the full long values so large time gaps cannot overflow
                            return Long.compare(item1.time, item2.time);
                        }
                    });
                    if (adapter != null) {
                        adapter.setEntities(entries);
                    }
                } else if (id == SkinManager.getCurrentSkin(AppHolder.getsInstance()).getId("tv_basis_list_clear")) {
                    showClearDialog();
                }
                // Runs after every click the handler gets through, so the floating menu closes
                // after opening an add screen, sorting or clearing; a sort that returns early on a
                // null list skips it.
                fabMenu.collapse();
            }
        }, new int[]{
                SkinManager.getCurrentSkin(AppHolder.getsInstance()).getId("fab_basis_list_add_from_sms"),
                SkinManager.getCurrentSkin(AppHolder.getsInstance()).getId("fab_basis_list_add_from_callLog"),
                SkinManager.getCurrentSkin(AppHolder.getsInstance()).getId("fab_basis_list_add_from_contact"),
                SkinManager.getCurrentSkin(AppHolder.getsInstance()).getId("fab_basis_list_add_from_input"),
                SkinManager.getCurrentSkin(AppHolder.getsInstance()).getId("tv_basis_list_sort_by_number"),
                SkinManager.getCurrentSkin(AppHolder.getsInstance()).getId("tv_basis_list_sort_by_date"),
                SkinManager.getCurrentSkin(AppHolder.getsInstance()).getId("tv_basis_list_clear")});
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on every resume, so entries added on the add screens show up when the user
        // comes back.
        entries = dataBinder.getListByType(type);
        // For a three-entry list the count line is formatted with 3; a null list from the binder
        // gives 0.
        countText.setText(SkinManager.getCurrentSkin(AppHolder.getsInstance()).formatString("tp_main_basis_added_count", entries != null ? entries.size() : 0));
        // The adapter, swipe menu and item clicks are set up only when there are entries; with
        // none, no new adapter is attached here.
        if (entries != null && entries.size() != 0) {
            adapter = new BasisListAdapter(entries);
            listView.setAdapter(adapter);

            // Each row's swipe menu holds a single red delete item, so the click listener below
            // does not check index.
            listView.setMenuCreator(new MenuCreator() {

                @Override
                public void create(MenuBuilder menu) {
                    // create "delete" item
                    MenuItem deleteItem = new MenuItem(
                            getActivity());
                    // set item icon
                    deleteItem.icon = SkinManager.getCurrentSkin(AppHolder.getsInstance()).getDrawable("call_record_delete_icon");
                    // set item background
                    deleteItem.background = new ColorDrawable(
                            Color.RED);
                    menu.addMenuItem(deleteItem);
                }
            });

            listView.setOnMenuItemClickListener(new MenuClickListener() {

                @Override
                public void onMenuItemClick(int position, MenuBuilder menu,
                                 int index) {
                    //单个删除
                    BasisListEntity entity = adapter.getEntity(position);
                    if (entity instanceof RedListEntity) {
                        RedListDao.getInstance().deleteByValues((RedListEntity) entity);
                    } else if (entity instanceof WhiteListEntity) {
                        WhiteListTable.getInstance().deleteByValues((WhiteListEntity) entity);

                        // The number is removed on the system side only when syncing is on and the
                        // SMS service was found in onViewCreated.
                        if(AppConfig.syncSystemBlockList && systemListHelper != null){
                            systemListHelper.deleteWhiteList(entity.number);
                        }

                    } else if (entity instanceof BlackListEntity) {
                        BlackListDao.getInstance().deleteByValues((BlackListEntity) entity);

                        if(AppConfig.syncSystemBlockList && systemListHelper != null){
                            systemListHelper.deleteBlackList(entity.number);
                        }
                    }

                    // Reloads from the binder instead of removing the row locally, so entries, the
                    // count and the adapter all reflect the stored data.
                    entries = dataBinder.getListByType(type);
                    int count = entries != null ? entries.size() : 0;
                    countText.setText(
                            SkinManager.getCurrentSkin(AppHolder.getsInstance()).formatString("tp_main_basis_added_count", count));
                    adapter.setEntities(entries);
                }
            });

            listView.setOnItemClickListener(listView);
        }
    }
}
