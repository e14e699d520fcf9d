/*
 * Lists SurfEntity log entries from SurfTable in a swipe list, with a per-row delete confirmed by
 * a dialog and a clear-all button. onViewCreated loads the entries, wires the adapter and swipe
 * menu, registers surfLogListener on the event bus and passes unread entries to updateWhere. The
 * listener reloads the list on each "event_name_update_surf_log_ui" event. setUserVisibleHint and
 * onDestroyView send the "tp_safe_surf" icon message with -1. onDestroyView also unregisters the
 * listener and drops the list, pairing with the registration in onViewCreated.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.soldabex.safe.base.databind.DataBinder;
import com.soldabex.safe.component.swipelistview.SwipeMenuListView;
import com.soldabex.safe.module.tpsafe.model.entity.SurfEntity;

import java.util.List;

public class SurfLogFragment
        extends BindableFragment<SurfLogLayoutDelegate, SurfListBinder> {

    private SwipeMenuListView listView;
    private RelativeLayout emptyView;
    SurfLogAdapter adapter;
    /**
     * Loaded from SurfListBinder in onViewCreated and reloaded after every delete, clear or update
     * event; set to null in onDestroyView.
     */
    List<SurfEntity> entries;
    /**
     * Becomes true the first time the fragment is shown and is never reset, so onDestroyView
     * repeats the icon message only if the page was shown at least once.
     */
    private boolean visibleReported;

    @Override
    protected final Class<SurfLogLayoutDelegate> getDelegateClass() {
        return SurfLogLayoutDelegate.class;
    }

    @Override
    public final SurfListBinder createDataBinder() {
        return new SurfListBinder();
    }

    @Override
    protected final void bindClicks() {
        super.bindClicks();

        delegate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == SkinManager.getCurrentSkin(AppHolder.getsInstance()).getId("btn_clear")) {
                    // 清空
                    if (adapter != null && adapter.isEmpty()) {
                        Toast.makeText(getContext(),"暂时没有数据可以删除！",Toast.LENGTH_LONG).show();
                    }else{
                        final LoadingDialogBuilder clearLogDialog = new LoadingDialogBuilder(getActivity());
                        clearLogDialog.setTitle(SkinManager.getCurrentSkin(AppHolder.getsInstance()).getString("tp_filter_log_clear_surf_dialog_title"));
                        clearLogDialog.setMessage(SkinManager.getCurrentSkin(AppHolder.getsInstance()).getString("tp_filter_log_clear_surf_dialog_message"));
                        clearLogDialog.setPositiveButton(SkinManager.getCurrentSkin(AppHolder.getsInstance()).getString("common_material_dialog_button_positive"), new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                clearLogDialog.dialog.dismiss();
                                // Clears the whole table, then reloads so the adapter shows
                                // whatever loadSurfList now returns.
                                SurfTable.getInstance().clear();
                                entries = SurfListBinder.loadSurfList();
                                adapter.setEntries(entries);
                            }
                        });
                        clearLogDialog.setNegativeButton(SkinManager.getCurrentSkin(AppHolder.getsInstance()).getString("common_material_dialog_button_negative"),
                                new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        clearLogDialog.dialog.dismiss();
                                    }
                                });
                        clearLogDialog.showSizedDialog();
                    }
                }
            }
        }, new int[]{SkinManager.getCurrentSkin(AppHolder.getsInstance()).getId("btn_clear")});
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = (SwipeMenuListView) delegate.get(SkinManager.getCurrentSkin(AppHolder.getsInstance()).getId("lv_surf_log"));
        emptyView = (RelativeLayout) delegate.get(SkinManager.getCurrentSkin(AppHolder.getsInstance()).getId("rl_surf_log_empty"));
        listView.setEmptyView(emptyView);
        entries = SurfListBinder.loadSurfList();
        adapter = new SurfLogAdapter(getActivity(), entries);
        listView.setAdapter(adapter);

        listView.setMenuCreator(new MenuCreator() {

            @Override
            public void create(MenuBuilder menu) {
                // create "delete" item
                MenuItem deleteItem = new MenuItem(
                        getActivity());
                // set item icon
                deleteItem.icon = SkinManager.getCurrentSkin(AppHolder.getsInstance()).getDrawable("common_log_item_delete");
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
                // The swipe menu holds a single item, so index 0 is delete and any other index is
                // ignored.
                switch (index) {
                    case 0:
                        // The entity is captured before the dialog opens, so confirming deletes
                        // the swiped row even if entries is replaced in the meantime.
                        final SurfEntity entity = entries.get(position);
                        final LoadingDialogBuilder deleteLogDialog = new LoadingDialogBuilder(getActivity());
                        deleteLogDialog.setTitle(SkinManager.getCurrentSkin(AppHolder.getsInstance()).getString("tp_filter_log_surf_delete_dialog_title"));
                        deleteLogDialog.setMessage(SkinManager.getCurrentSkin(AppHolder.getsInstance()).getString("tp_filter_log_surf_delete_dialog_message"));
                        deleteLogDialog.setPositiveButton(SkinManager.getCurrentSkin(AppHolder.getsInstance()).getString("common_material_dialog_button_positive"), new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Deletes by the entity's values, then reloads so the list matches
                                // the table.
                                SurfTable.getInstance().deleteByValues(entity);
                                entries = SurfListBinder.loadSurfList();
                                adapter.setEntries(entries);
                                deleteLogDialog.dialog.dismiss();
                            }
                        });
                        deleteLogDialog.setNegativeButton(SkinManager.getCurrentSkin(AppHolder.getsInstance()).getString("common_material_dialog_button_negative"),
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        deleteLogDialog.dialog.dismiss();
                                    }
                                });
                        deleteLogDialog.showSizedDialog();
                        break;
                    default:
                        break;
                }
            }
        });

        listView.setOnItemClickListener(listView);

        // Registered here and unregistered in onDestroyView, so update events reach the list only
        // while the view exists.
        EventBusHolder.getInstance().register(surfLogListener);

        /**
         * 标记为已读消息
         */
        List<SurfEntity> entities = entries;
        // Each entry with read_state 0 is passed to updateWhere, keyed by its _id.
        for(SurfEntity entity: entities){
            if(entity.read_state == 0){//只标记未读消息
                String whereArgs[] = {String.valueOf(entity._id)};
                SurfTable.getInstance().updateWhere(entity, "_id", whereArgs);
            }
        }
    }

    EventListener surfLogListener = new EventListener() {
        @Override
        public String getEventName() {
            return "event_name_update_surf_log_ui";
        }

        @Override
        public void onEvent(Event event) {
            // Reloads on each update event so newly logged entries appear.
            entries = SurfListBinder.loadSurfList();
            adapter.setEntries(entries);

            /**
             * 标记为已读消息
             */
            List<SurfEntity> entities = entries;
            // Unlike the loop in onViewCreated, this one returns after the first unread entry, so
            // each event updates at most one row.
            for(SurfEntity entity: entities){
                if(entity.read_state == 0){//只标记未读消息
                    String whereArgs[] = {String.valueOf(entity._id)};
                    SurfTable.getInstance().updateWhere(entity, "_id", whereArgs);
                    return;
                }
            }
        }
    };

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only a true hint is acted on; becoming hidden changes nothing.
        if (isVisibleToUser){
            this.visibleReported = isVisibleToUser;
            IconMessages.sendIconMessageWithAltMode("tp_safe_surf",-1);
        }


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering first stops events from reloading into a list that is about to be dropped.
        EventBusHolder.getInstance().unregister(surfLogListener);
        // The list is emptied and set to null so the fragment no longer holds the loaded entries
        // once its view is gone.
        if (entries != null) {
            entries.clear();
            entries = null;
        }
        if (visibleReported){
            IconMessages.sendIconMessageWithAltMode("tp_safe_surf",-1);
        }
    }
}
