/*
 * Shows the spam-call log as a swipeable list with a clear-all button. Each row's swipe menu can
 * add the caller to contacts, add the number to the blacklist, or delete the entry. After every
 * change the fragment reloads its entries from CallLogBinder.loadEntries and passes the new list
 * to the CallLogAdapter, so the entries field and the adapter hold the same snapshot. An event-bus
 * listener, registered in onViewCreated and unregistered in onDestroyView, reloads the list when
 * an "update_call_log_ui" event arrives. Becoming visible, and later being destroyed after having
 * been visible, refreshes the app icon message and, when enabled, a count notification.
 */
package unnamed;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.soldabex.safe.base.databind.DataBinder;
import com.soldabex.safe.component.swipelistview.SwipeMenuListView;
import com.soldabex.safe.module.filter.call.model.entity.SpamCallEntity;
import com.soldabex.safe.module.tpsafe.model.entity.BlackListEntity;
import com.soldabex.safe.module.tpsafe.model.entity.RedListEntity;
import com.soldabex.safe.module.tpsafe.model.entity.WhiteListEntity;

import java.util.List;

public class CallLogFragment extends BindableFragment {
    private SwipeMenuListView listView;
    /**
     * Rows shown by the list. Swipe-menu callbacks index into it by position, it is replaced by a
     * fresh load after each change, and onDestroyView clears it and sets it to null.
     */
    List<SpamCallEntity> entries;
    CallLogAdapter adapter;
    private RelativeLayout emptyView;
    /**
     * Set to true the first time the fragment becomes visible and never reset in this class, so
     * onDestroyView repeats the icon and notification refresh only for a fragment that was
     * actually shown.
     */
    private boolean visibleFlag;

    /**
     * Reacts to bus events on the "update_call_log_ui" channel by reloading the list and writing
     * back one unread entry.
     */
    EventListener updateListener = new EventListener() {
        @Override
        public String getName() {
            return "update_call_log_ui";
        }

        @Override
        public void onEvent(Event event) {
            // Reloads from the binder and hands the new list to the adapter, so the fragment field
            // and the adapter stay on the same data.
            CallLogFragment.this.entries = ((CallLogBinder) CallLogFragment.this.dataBinder).loadEntries();
            CallLogFragment.this.adapter.updateEntries(CallLogFragment.this.entries);

            // Only the first entry with readState 0 is written back through updateWhere, matched
            // on its _id, before the loop breaks; onViewCreated instead writes back every unread
            // entry.
            for (SpamCallEntity entity : entries) {
                if (entity.readState == 0) {
                    SpamCallDao.getInstance().updateWhere(entity, "_id", new String[]{String.valueOf(entity._id)});
                    break;
                }
            }

        }
    };

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both views are found by ids that the current skin resolves from names, so the active
        // skin's layout must define lv_call_log and rl_call_log_empty.
        listView = (SwipeMenuListView) ((FilterCallLogView) this.viewDelegate).get(SkinManager.getCurrentSkin(AppHolder.instance.getContext()).getId("lv_call_log"));
        emptyView = (RelativeLayout) ((FilterCallLogView) this.viewDelegate).get(SkinManager.getCurrentSkin(AppHolder.instance.getContext()).getId("rl_call_log_empty"));
        listView.setEmptyView(emptyView);
        // Entries must be loaded before the adapter and the swipe callbacks below are created,
        // because those callbacks read this list by position.
        this.entries = ((CallLogBinder) this.dataBinder).loadEntries();
        this.adapter = new CallLogAdapter(this.getActivity(), this.entries);
        listView.setAdapter(adapter);
        listView.setSwipeMenuFilter(new SwipeFilter() {
            @Override
            public boolean isSwipeable(int position) {
                // Header rows are not offered the swipe menu; ordinary entries are.
                return !entries.get(position).isHeader;
            }
        });
        listView.setMenuCreator(new MenuCreator() {
            @Override
            public void createMenu(MenuBuilder menu) {
                // The order in which items are added fixes their indices: 0 is contact, 1 is
                // blacklist and 2 is delete. onMenuItemClick switches on these indices, and
                // updateMenu relies on index 0 being the contact item.
                MenuItem contactItem = new MenuItem(CallLogFragment.this.getActivity());
                contactItem.icon = SkinManager.getCurrentSkin(AppHolder.instance.getContext()).getDrawable("common_log_item_contact");
                // Each item gets an opaque ARGB background colour; the delete item's 0xffff0000 is
                // full red.
                contactItem.background = new ColorDrawable(0xFF00A900);
                menu.addMenuItem(contactItem);
                MenuItem blackItem = new MenuItem(CallLogFragment.this.getActivity());
                blackItem.icon = SkinManager.getCurrentSkin(AppHolder.instance.getContext()).getDrawable("common_log_item_black");
                blackItem.background = new ColorDrawable(0xFFDA8426);
                menu.addMenuItem(blackItem);
                MenuItem deleteItem = new MenuItem(CallLogFragment.this.getActivity());
                deleteItem.icon = SkinManager.getCurrentSkin(AppHolder.instance.getContext()).getDrawable("common_log_item_delete");
                deleteItem.background = new ColorDrawable(0xffff0000);
                menu.addMenuItem(deleteItem);
            }

            @Override
            public void updateMenu(MenuBuilder menu, int position) {
                SpamCallEntity entity = (SpamCallEntity) entries.get(position);
                MenuItem contactItem = menu.getMenuItem(0);
                // Hides the contact item when the entry's number is empty and shows it otherwise,
                // setting the visibility explicitly in both cases.
                if (EmptyChecks.isEmptyText(entity.number)) {
                    contactItem.setVisible(false);
                } else {
                    contactItem.setVisible(true);
                }

            }
        });
        listView.setOnMenuItemClickListener(new MenuClickListener() {
            @Override
            public void onMenuItemClick(int position, MenuBuilder menu, int index) {
                switch (index) {
                    case 0: {
                        // The add and edit buttons get listeners created as inner classes of the
                        // binder, each given the row's number, the activity and the dialog
                        // builder. The close button uses the binder's CloseDialogClickListener
                        // with the same builder.
                        CallLogBinder binder = (CallLogBinder) CallLogFragment.this.dataBinder;
                        FragmentActivity activity = CallLogFragment.this.getActivity();
                        String number = entries.get(position).number;
                        LoadingDialogBuilder dialogBuilder = new LoadingDialogBuilder(activity);
                        dialogBuilder.setTitle(SkinManager.getCurrentSkin(AppHolder.instance.getContext()).getString("report_add_contact"));
                        LayoutInflater inflater = SkinManager.getCurrentSkin(AppHolder.instance.getContext()).getLayoutInflater();
                        // The dialog body is inflated from a skin-resolved layout with no parent,
                        // then attached as the builder's custom view.
                        View dialogView = inflater.inflate(SkinManager.getCurrentSkin(AppHolder.instance.getContext()).getLayoutId("report_add_contact_dialog"), null);
                        Button addButton = (Button) dialogView.findViewById(SkinManager.getCurrentSkin(AppHolder.instance.getContext()).getId("btn_add_contact"));
                        Button editButton = (Button) dialogView.findViewById(SkinManager.getCurrentSkin(AppHolder.instance.getContext()).getId("btn_edit_contact"));
                        addButton.setOnClickListener(binder.new AddContactClickListener(number, activity, dialogBuilder));
                        editButton.setOnClickListener(binder.new EditContactClickListener(number, activity, dialogBuilder));
                        dialogBuilder.setCustomView(dialogView);
                        dialogBuilder.setNegativeButton(SkinManager.getCurrentSkin(AppHolder.instance.getContext()).getString("common_material_dialog_button_close"), binder.new CloseDialogClickListener(dialogBuilder));
                        dialogBuilder.showSizedDialog();
                        break;
                    }
                    case 1: {
                        // Asks for confirmation. The positive button validates the entry's number
                        // and inserts it into a list only when it fails no check.
                        final SpamCallEntity entity = entries.get(position);
                        final LoadingDialogBuilder dialogBuilder = new LoadingDialogBuilder(getActivity());
                        dialogBuilder.setTitle(SkinManager.getCurrentSkin(AppHolder.instance.getContext()).getString("tp_filter_log_call_add_black_dialog_title"));
                        dialogBuilder.setMessage(SkinManager.getCurrentSkin(AppHolder.instance.getContext()).getString("tp_filter_log_call_add_black_dialog_message"));
                        dialogBuilder.setPositiveButton(SkinManager.getCurrentSkin(AppHolder.instance.getContext()).getString("common_material_dialog_button_positive"), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CallLogBinder binder = (CallLogBinder) CallLogFragment.this.dataBinder;
                                final String number = entity.number;
                                final String name = entity.name;
                                // found becomes 1 at the first failing check. The checks run in
                                // the order invalid number, red list, white list, blacklist, so
                                // only that first failure's toast is shown and nothing is
                                // inserted.
                                int found = 0;
                                // A null number skips every check and insert, but the dialog is
                                // still dismissed at the end.
                                if (number != null) {
                                    // A non-empty text from getNumberError rejects the number, and
                                    // the toast shows the number followed by that text.
                                    String error = PhoneNumbers.getNumberError(number);
                                    if (!TextUtils.isEmpty(error)) {
                                        // The duration argument 0 is Toast.LENGTH_SHORT and 1 is
                                        // Toast.LENGTH_LONG.
                                        Toast.makeText(AppHolder.getContext(), number + " " + error, 0).show();
                                        found = 1;
                                    } else if ((RedListEntity) RedListDao.getInstance().queryFirst(new String[]{number}) != null) {
                                        // The toast says the number already exists in the red
                                        // list; the next two say the same for the white list and
                                        // the blacklist.
                                        Toast.makeText(AppHolder.getContext(), number + "存在于红名单", 0).show();
                                        found = 1;
                                    } else if ((WhiteListEntity) WhiteListTable.getInstance().queryFirst(new String[]{number}) != null) {
                                        Toast.makeText(AppHolder.getContext(), number + "存在于白名单", 1).show();
                                        found = 1;
                                    } else if ((BlackListEntity) BlackListDao.getInstance().queryFirst(new String[]{number}) != null) {
                                        Toast.makeText(AppHolder.getContext(), number + "存在于黑名单", 1).show();
                                        found = 1;
                                    }

                                    if (found == 0) {
                                        // listType is fixed at "black". The hashCode switch
                                        // matches case 93818879, equals("black") confirms it and
                                        // listIndex becomes 2, so the blacklist branch runs. "red"
                                        // would give 0 and "white" 1.
                                        String listType = "black";
                                        byte listIndex = -1;
                                        switch (listType.hashCode()) {
                                            case 112785:
                                                if (listType.equals("red")) {
                                                    listIndex = 0;
                                                }
                                                break;
                                            case 93818879:
                                                if (listType.equals("black")) {
                                                    listIndex = 2;
                                                }
                                                break;
                                            case 113101865:
                                                if (listType.equals("white")) {
                                                    listIndex = 1;
                                                }
                                        }

                                        switch (listIndex) {
                                            case 0:
                                                RedListEntity redEntity = new RedListEntity();
                                                redEntity.number = number;
                                                redEntity.name = name;
                                                redEntity.time = System.currentTimeMillis();
                                                RedListDao.getInstance().insert(redEntity);
                                                break;
                                            case 1:
                                                // With remote sync on, the white-list row is
                                                // inserted locally only after the remote call
                                                // reports true. A failure shows the server's message
                                                // and inserts nothing.
                                                if (AppConfig.remoteSyncEnabled) {
                                                    binder.remoteListService.addWhiteRemote(number, name, new ResultListener<Boolean>() {
                                                        public void onSuccess(Boolean success) {
                                                            if (success) {
                                                                WhiteListEntity whiteEntity = new WhiteListEntity();
                                                                whiteEntity.number = number;
                                                                whiteEntity.name = name;
                                                                whiteEntity.time = System.currentTimeMillis();
                                                                WhiteListTable.getInstance().insert(whiteEntity);
                                                            }

                                                        }

                                                        public void onFailure(int code, String message) {
                                                            Toast.makeText(AppHolder.getContext(), message, 0).show();
                                                        }
                                                    });
                                                } else {
                                                    WhiteListEntity whiteEntity = new WhiteListEntity();
                                                    whiteEntity.number = number;
                                                    whiteEntity.name = name;
                                                    whiteEntity.time = System.currentTimeMillis();
                                                    WhiteListTable.getInstance().insert(whiteEntity);
                                                }
                                                break;
                                            case 2:
                                                // The same rule applies to the blacklist: a local
                                                // insert happens only on a true remote result, and
                                                // onFailure only shows the message.
                                                if (AppConfig.remoteSyncEnabled) {
                                                    binder.remoteListService.addBlackRemote(number, name, new ResultListener<Boolean>() {
                                                        public void onSuccess(Boolean success) {
                                                            if (success) {
                                                                BlackListEntity blackEntity = new BlackListEntity();
                                                                blackEntity.number = number;
                                                                blackEntity.name = name;
                                                                blackEntity.time = System.currentTimeMillis();
                                                                BlackListDao.getInstance().insert(blackEntity);
                                                            }

                                                        }

                                                        public void onFailure(int code, String message) {
                                                            Toast.makeText(AppHolder.getContext(), message, 0).show();
                                                        }
                                                    });
                                                } else {
                                                    // Without remote sync, the row is inserted at once,
                                                    // stamped with the current time in milliseconds.
                                                    BlackListEntity blackEntity = new BlackListEntity();
                                                    blackEntity.number = number;
                                                    blackEntity.name = name;
                                                    blackEntity.time = System.currentTimeMillis();
                                                    BlackListDao.getInstance().insert(blackEntity);
                                                }
                                        }
                                    }
                                }

                                // The dialog closes as soon as the checks finish, before any
                                // remote callback has answered, and the list is not reloaded here.
                                dialogBuilder.dialog.dismiss();
                            }
                        });
                        dialogBuilder.setNegativeButton(SkinManager.getCurrentSkin(AppHolder.instance.getContext()).getString("common_material_dialog_button_negative"), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogBuilder.dialog.dismiss();
                            }
                        });
                        dialogBuilder.showSizedDialog();
                        break;
                    }
                    case 2: {
                        // Asks for confirmation before deleting the swiped entry.
                        final SpamCallEntity entity = entries.get(position);
                        final LoadingDialogBuilder dialogBuilder = new LoadingDialogBuilder(CallLogFragment.this.getActivity());
                        dialogBuilder.setTitle(SkinManager.getCurrentSkin(AppHolder.instance.getContext()).getString("tp_filter_log_call_delete_dialog_title"));
                        dialogBuilder.setMessage(SkinManager.getCurrentSkin(AppHolder.instance.getContext()).getString("tp_filter_log_call_delete_dialog_message"));
                        dialogBuilder.setPositiveButton(SkinManager.getCurrentSkin(AppHolder.instance.getContext()).getString("common_material_dialog_button_positive"), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Deletes the stored row matching this entity's values, then
                                // reloads so the adapter no longer shows it.
                                SpamCallDao.getInstance().deleteByValues(entity);
                                CallLogFragment.this.entries = ((CallLogBinder) CallLogFragment.this.dataBinder).loadEntries();
                                CallLogFragment.this.adapter.updateEntries(CallLogFragment.this.entries);
                                dialogBuilder.dialog.dismiss();
                            }
                        });
                        dialogBuilder.setNegativeButton(SkinManager.getCurrentSkin(AppHolder.instance.getContext()).getString("common_material_dialog_button_negative"), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogBuilder.dialog.dismiss();
                            }
                        });
                        dialogBuilder.showSizedDialog();
                        break;
                    }
                    default:
                }

            }
        });
        // The list view serves as its own item click listener.
        listView.setOnItemClickListener(listView);
        // Registered here and unregistered in onDestroyView. This pairing keeps update events from
        // reloading into a fragment whose view is gone.
        EventBusHolder.getInstance().register(this.updateListener);
        // Every entry with readState 0 is written back through updateWhere, matched on its _id, as
        // soon as the view is built.
        for (SpamCallEntity entity : this.entries) {
            if (entity.readState == 0) {
                SpamCallDao.getInstance().updateWhere(entity, "_id", new String[]{String.valueOf(entity._id)});
            }
        }

    }

    @Override
    protected final void bindListeners() {
        super.bindListeners();
        ((FilterCallLogView) this.viewDelegate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                // Only a click whose id equals the skin-resolved btn_clear id is handled.
                if (id == SkinManager.getCurrentSkin(AppHolder.instance.getContext()).getId("btn_clear")) {
                    // The "no data to delete" toast appears only when an adapter exists and is
                    // empty. With no adapter yet, the confirmation dialog opens instead.
                    if (CallLogFragment.this.adapter != null && CallLogFragment.this.adapter.isEmpty()) {
                        Toast.makeText(CallLogFragment.this.getContext(), "暂时没有数据可以删除！", 1).show();
                    } else {
                        final LoadingDialogBuilder dialogBuilder = new LoadingDialogBuilder(CallLogFragment.this.getActivity());
                        dialogBuilder.setTitle(SkinManager.getCurrentSkin(AppHolder.instance.getContext()).getString("tp_filter_log_clear_spam_call_dialog_title"));
                        dialogBuilder.setMessage(SkinManager.getCurrentSkin(AppHolder.instance.getContext()).getString("tp_filter_log_clear_spam_call_dialog_message"));
                        dialogBuilder.setPositiveButton(SkinManager.getCurrentSkin(AppHolder.instance.getContext()).getString("common_material_dialog_button_positive"), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Dismisses first, then clears every stored spam call and reloads
                                // the list into the adapter.
                                dialogBuilder.dialog.dismiss();
                                SpamCallDao.getInstance().clear();
                                CallLogFragment.this.entries = ((CallLogBinder) CallLogFragment.this.dataBinder).loadEntries();
                                CallLogFragment.this.adapter.updateEntries(CallLogFragment.this.entries);
                            }
                        });
                        dialogBuilder.setNegativeButton(SkinManager.getCurrentSkin(AppHolder.instance.getContext()).getString("common_material_dialog_button_negative"), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogBuilder.dialog.dismiss();
                            }
                        });
                        dialogBuilder.showSizedDialog();
                    }
                }

            }
        }, new int[]{SkinManager.getCurrentSkin(AppHolder.instance.getContext()).getId("btn_clear")});
    }

    @Override
    protected final Class<FilterCallLogView> getDelegateClass() {
        // Returning FilterCallLogView here is what makes the casts of viewDelegate to
        // FilterCallLogView in this class hold.
        return FilterCallLogView.class;
    }

    @Override
    public final DataBinder createDataBinder() {
        // Likewise, every cast of dataBinder to CallLogBinder in this class depends on this binder
        // type.
        return new CallLogBinder();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only a true hint acts; becoming hidden changes nothing here.
        if (isVisibleToUser) {
            this.visibleFlag = isVisibleToUser;
            // Refreshes the icon message for tp_safe_call. When callLogSwitch is on, it also shows
            // a count notification whose intent ActivityNavigator builds for
            // CellularManagerFragment5.
            IconMessages.sendIconMessageWithAltMode("tp_safe_call", -1);
            if (AppConfig.callLogSwitch) {
                CountNotifier.showCountNotification(ActivityNavigator.createIntent(CellularManagerFragment5.class));
            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters before clearing entries, so no later update event reloads into this
        // destroyed view.
        EventBusHolder.getInstance().unregister(this.updateListener);
        if (this.entries != null) {
            this.entries.clear();
            this.entries = null;
        }

        if (this.visibleFlag) {
            IconMessages.sendIconMessageWithAltMode("tp_safe_call", -1);
            if (AppConfig.callLogSwitch) {
                CountNotifier.showCountNotification(ActivityNavigator.createIntent(CellularManagerFragment5.class));
            }
        }

    }
}
