/*
 * Shows the log of intercepted spam SMS in a swipeable list with an empty-state view, and lets the
 * user clear the log, recover or delete a message, or act on its sender. Entities come from
 * SpamSmsDataBinder; after each change to SpamSmsDao the list is reloaded from the binder, stored
 * in entities and pushed to SpamSmsAdapter, so row positions index the current list. A bus
 * listener registered in onViewCreated and removed in onDestroyView triggers the same reload from
 * elsewhere. Tapping a row opens SmsDetailsDialog, whose callback type picks one of four actions,
 * most behind a confirmation dialog.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import android.support.v4.app.FragmentActivity;

import com.soldabex.safe.base.BaseActivity;
import com.soldabex.safe.base.databind.DataBinder;
import com.soldabex.safe.common.phone.sms.SmsEntity;
import com.soldabex.safe.component.swipelistview.SwipeMenuListView;
import com.soldabex.safe.module.filter.sms.model.entity.SpamSmsEntity;
import com.soldabex.safe.theme.skin.SkinProxy;

import java.util.List;

public class SmsLogFragment extends BindableFragment {

    private SwipeMenuListView listView;
    /**
     * The rl_sms_log_empty container, which the list view shows in place of rows when the adapter
     * is empty.
     */
    private RelativeLayout emptyView;
    /**
     * Set once the tab has been shown to the user and never reset here; onDestroyView uses it to
     * repeat the icon and notification updates.
     */
    private boolean visibleToUser;
    /**
     * Created once per view in onViewCreated; later reloads reuse it through setEntities instead
     * of building a new adapter.
     */
    SpamSmsAdapter adapter;
    /**
     * Current snapshot from the binder, replaced rather than mutated on each reload, and cleared
     * then nulled when the view is destroyed.
     */
    List<SpamSmsEntity> entities;

    /**
     * Reloads entities from the binder and hands them to the adapter whenever
     * update_spam_sms_log_ui is posted on the bus.
     */
    EventListener dataChangeObserver = new EventListener() {
        @Override
        public final String getEventName() {
            return "update_spam_sms_log_ui";
        }

        @Override
        public final void onEvent(Event event) {
            SmsLogFragment.this.entities = ((SpamSmsDataBinder) SmsLogFragment.this.dataBinder).getEntities();
            SmsLogFragment.this.adapter.setEntities(SmsLogFragment.this.entities);
            // After a reload, only the first entry with readState 0 is written back through
            // updateWhere keyed on its _id, and then the loop returns; onViewCreated instead
            // writes back every such entry.
            for (SpamSmsEntity spamSmsEntity : SmsLogFragment.this.entities) {
                if (spamSmsEntity.readState == 0) {
                    SpamSmsDao.getInstance().updateWhere(spamSmsEntity, "_id", new String[] { String.valueOf(spamSmsEntity._id) });
                    return;
                }
            }
        }
    };

    @Override
    public final DataBinder createDataBinder() {
        // The binder is cast to SpamSmsDataBinder throughout this class, both to load entities and
        // to create its inner listeners.
        return new SpamSmsDataBinder();
    }

    @Override
    protected final void setupClickListeners() {
        super.setupClickListeners();
        SmsLogViewDelegate viewDelegate = (SmsLogViewDelegate) this.viewDelegate;
        OnClickListener o = new OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Compared against the skinned btn_clear id, the only id registered for this
                // listener below.
                int id = v.getId();
                SkinProxy currentSkinProxy = SkinManager.getCurrentSkin(AppHolder.getContext());
                if (id == currentSkinProxy.getIdByName("btn_clear")) {
                    // The confirm dialog opens when there is data or when the adapter is not yet
                    // built; with an existing but empty adapter, a long toast says there is
                    // nothing to delete instead.
                    if (SmsLogFragment.this.adapter == null || !SmsLogFragment.this.adapter.isEmpty()) {
                        final LoadingDialogBuilder  loadingDialogBuilder = new LoadingDialogBuilder(SmsLogFragment.this.getActivity());
                        SkinProxy currentSkinProxy2 = SkinManager.getCurrentSkin(AppHolder.getContext());
                        String stringByName = currentSkinProxy2.getStringByName("tp_filter_log_clear_spam_sms_dialog_title");
                        loadingDialogBuilder.setTitle(stringByName);
                        SkinProxy currentSkinProxy3 = SkinManager.getCurrentSkin(AppHolder.getContext());
                        String stringByName2 = currentSkinProxy3.getStringByName("tp_filter_log_clear_spam_sms_dialog_message");
                        loadingDialogBuilder.setMessage(stringByName2);
                        SkinProxy currentSkinProxy4 = SkinManager.getCurrentSkin(AppHolder.getContext());
                        String stringByName3 = currentSkinProxy4.getStringByName("common_material_dialog_button_positive");
                        loadingDialogBuilder.setPositiveButton(stringByName3, new OnClickListener() {
                            @Override
                            public final void onClick(View v) {
                                // Dismisses first, then empties the whole spam store and reloads,
                                // which leaves an empty list so the list view shows its empty
                                // view.
                                loadingDialogBuilder.dialog.dismiss();
                                SpamSmsDao.getInstance().clear();
                                SmsLogFragment.this.entities = ((SpamSmsDataBinder) SmsLogFragment.this.dataBinder).getEntities();
                                SmsLogFragment.this.adapter.setEntities(SmsLogFragment.this.entities);
                            }
                        });
                        SkinProxy currentSkinProxy5 = SkinManager.getCurrentSkin(AppHolder.getContext());
                        String stringByName4 = currentSkinProxy5.getStringByName("common_material_dialog_button_negative");
                        loadingDialogBuilder.setNegativeButton(stringByName4, new OnClickListener() {
                            @Override
                            public final void onClick(View v) {
                                loadingDialogBuilder.dialog.dismiss();
                            }
                        });
                        loadingDialogBuilder.showSizedDialog();
                    } else {
                        Toast.makeText(SmsLogFragment.this.getContext(), "暂时没有数据可以删除！", 1).show();
                    }
                }
            }
        };
        int[] iArr = new int[1];
        SkinProxy currentSkinProxy = SkinManager.getCurrentSkin(AppHolder.getContext());
        iArr[0] = currentSkinProxy.getIdByName("btn_clear");
        viewDelegate.setOnClickListener(o, iArr);
    }

    @Override
    protected final Class<SmsLogViewDelegate> getDelegateClass() {
        return SmsLogViewDelegate.class;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paired with the unregister in onDestroyView, so each created view adds the observer
        // once.
        EventBus eventBusHolder = EventBusHolder.getInstance();
        eventBusHolder.register(this.dataChangeObserver);
        SmsLogViewDelegate viewDelegate = (SmsLogViewDelegate) this.viewDelegate;
        SkinProxy currentSkinProxy = SkinManager.getCurrentSkin(AppHolder.getContext());
        this.listView = (SwipeMenuListView) viewDelegate.get(currentSkinProxy.getIdByName("lv_harass_sms"));
        SmsLogViewDelegate viewDelegate2 = (SmsLogViewDelegate) this.viewDelegate;
        SkinProxy currentSkinProxy2 = SkinManager.getCurrentSkin(AppHolder.getContext());
        this.emptyView = (RelativeLayout) viewDelegate2.get(currentSkinProxy2.getIdByName("rl_sms_log_empty"));
        // With an empty view set, the list view switches to rl_sms_log_empty whenever the adapter
        // reports no items.
        this.listView.setEmptyView(this.emptyView);
        this.entities = ((SpamSmsDataBinder) this.dataBinder).getEntities();
        // The adapter is built on the same list as entities, so a tapped position indexes straight
        // into entities.
        this.adapter = new SpamSmsAdapter(getActivity(), SmsLogFragment.this.entities);
        this.listView.setAdapter(this.adapter);
        // Each row tap builds a new details dialog and listener; nothing is kept between taps.
        this.listView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                // Read once at tap time and passed to onRecoverFinished when recovery ends or is
                // declined.
                final String selectionKey = SpamSmsDataBinder.getSelectionKey();
                // Position i maps to entities because the adapter was last given this same list.
                final SpamSmsEntity spamSmsEntity = SmsLogFragment.this.entities.get(i);
                // The details dialog is shown on whichever activity is at the top of
                // ActivityStack, which need not be this fragment's own activity.
                BaseActivity baseActivity = (BaseActivity) ActivityStack.getInstance().getTopActivity();
                SmsDetailsDialog newInstance = SmsDetailsDialog.newInstance(spamSmsEntity);
                // Set before show so the dialog can report the chosen action; the entity handled
                // below is the one passed to onSpamSms.
                newInstance.listener = new SpamSmsListener() {
                    @Override
                    public final void onSpamSms(int type, final SpamSmsEntity spamSmsEntity) {
                        // The type picks the action: 0 opens an add-or-edit-contact dialog for the
                        // sender, 1 hands the entity to handleSmsAction, 2 asks to recover the
                        // message, 3 asks to delete it; any other value does nothing.
                        switch (type) {
                            case 0:
                                final SpamSmsDataBinder spamSmsDataBinder = (SpamSmsDataBinder) SmsLogFragment.this.dataBinder;
                                final FragmentActivity activity = SmsLogFragment.this.getActivity();
                                // The sender address is captured for both contact buttons; each
                                // listener also receives the activity and the dialog builder.
                                final String str = spamSmsEntity.address;
                                final LoadingDialogBuilder  loadingDialogBuilder = new LoadingDialogBuilder(activity);
                                SkinProxy currentSkinProxy = SkinManager.getCurrentSkin(AppHolder.getContext());
                                loadingDialogBuilder.setTitle(currentSkinProxy.getStringByName("report_add_contact"));
                                SkinProxy currentSkinProxy2 = SkinManager.getCurrentSkin(AppHolder.getContext());
                                LayoutInflater layoutInflater = currentSkinProxy2.getLayoutInflater();
                                SkinProxy currentSkinProxy3 = SkinManager.getCurrentSkin(AppHolder.getContext());
                                View inflate = layoutInflater.inflate(currentSkinProxy3.getLayoutByName("report_add_contact_dialog"), null);
                                SkinProxy currentSkinProxy4 = SkinManager.getCurrentSkin(AppHolder.getContext());
                                Button button = (Button) inflate.findViewById(currentSkinProxy4.getIdByName("btn_add_contact"));
                                SkinProxy currentSkinProxy5 = SkinManager.getCurrentSkin(AppHolder.getContext());
                                Button button2 = (Button) inflate.findViewById(currentSkinProxy5.getIdByName("btn_edit_contact"));
                                // These listeners are inner classes of SpamSmsDataBinder, created
                                // on this fragment's binder instance; the close button uses a
                                // third one.
                                button.setOnClickListener(spamSmsDataBinder.new AddContactClickListener(str, activity, loadingDialogBuilder));
                                button2.setOnClickListener(spamSmsDataBinder.new EditContactClickListener(str, activity, loadingDialogBuilder));
                                loadingDialogBuilder.setCustomView(inflate);
                                SkinProxy currentSkinProxy6 = SkinManager.getCurrentSkin(AppHolder.getContext());
                                String stringByName = currentSkinProxy6.getStringByName("common_material_dialog_button_close");
                                loadingDialogBuilder.setNegativeButton(stringByName, spamSmsDataBinder.new CloseDialogClickListener(loadingDialogBuilder));
                                loadingDialogBuilder.showSizedDialog();
                                return;
                            case 1:
                                // Handled without a dialog; handleSmsAction is a static binder
                                // call given only the entity.
                                SpamSmsDataBinder.handleSmsAction(spamSmsEntity);
                                return;
                            case 2:
                                // Recovery confirm dialog, whose title is always the skinned
                                // recover title.
                                final LoadingDialogBuilder  loadingDialogBuilder2 = new LoadingDialogBuilder(SmsLogFragment.this.getActivity());
                                SkinProxy currentSkinProxy7 = SkinManager.getCurrentSkin(AppHolder.getContext());
                                String stringByName2 = currentSkinProxy7.getStringByName("tp_filter_log_sms_recover_dialog_title");
                                loadingDialogBuilder2.setTitle(stringByName2);
                                // The message follows the same three-way choice as the confirm
                                // action below: direct recovery, a request to become the default
                                // SMS app with app_name formatted in, or a plain insert. For
                                // example, with useDirectRecover false and needsDefaultSmsApp
                                // true, the kitkat variant naming the app is shown.
                                if (AppConfig.useDirectRecover) {
                                    SkinProxy currentSkinProxy8 = SkinManager.getCurrentSkin(AppHolder.getContext());
                                    String stringByName3 = currentSkinProxy8.getStringByName("tp_filter_log_sms_recover_dialog_message");
                                    loadingDialogBuilder2.setMessage(stringByName3);
                                } else if (SpamSmsDataBinder.needsDefaultSmsApp(SmsLogFragment.this.getActivity())) {
                                    SkinProxy currentSkinProxy9 = SkinManager.getCurrentSkin(AppHolder.getContext());
                                    Object[] objArr = new Object[1];
                                    SkinProxy currentSkinProxy10 = SkinManager.getCurrentSkin(AppHolder.getContext());
                                    objArr[0] = currentSkinProxy10.getStringByName("app_name");
                                    String stringByName4 = currentSkinProxy9.getFormattedStringByName("tp_filter_log_sms_recover_dialog_message_kitkat", objArr);
                                    loadingDialogBuilder2.setMessage(stringByName4);
                                } else {
                                    SkinProxy currentSkinProxy11 = SkinManager.getCurrentSkin(AppHolder.getContext());
                                    String stringByName5 = currentSkinProxy11.getStringByName("tp_filter_log_sms_recover_dialog_message");
                                    loadingDialogBuilder2.setMessage(stringByName5);
                                }
                                SkinProxy currentSkinProxy12 = SkinManager.getCurrentSkin(AppHolder.getContext());
                                String stringByName6 = currentSkinProxy12.getStringByName("common_material_dialog_button_positive");
                                // Every branch ends by dismissing this confirm dialog at the
                                // bottom, including the branch that opens a second dialog.
                                loadingDialogBuilder2.setPositiveButton(stringByName6, new OnClickListener() {
                                    @Override
                                    public final void onClick(View v) {
                                        if (AppConfig.useDirectRecover) {
                                            SpamSmsDataBinder smsDataBinder = (SpamSmsDataBinder) SmsLogFragment.this.dataBinder;
                                            // Address, body and date are read from the entity
                                            // passed to onSpamSms and given to the provider
                                            // unchanged.
                                            String address = spamSmsEntity.address;
                                            String body = spamSmsEntity.body;
                                            long date = spamSmsEntity.date;
                                            // The recovery provider is looked up by name in the
                                            // module registry; a missing module, or one that is
                                            // not an SmsRecoverProvider, counts as unavailable and
                                            // gives a failure toast with nothing deleted.
                                            Object provider = ModuleRegistryHolder.getRegistry().getModule("ZZX_SMS");
                                            SmsRecoverProvider smsRecoverProvider;
                                            if (provider != null && provider instanceof SmsRecoverProvider) {
                                                smsRecoverProvider = (SmsRecoverProvider) provider;
                                            } else {
                                                smsRecoverProvider = null;
                                            }
                                            if (smsRecoverProvider == null) {
                                                Toast.makeText(AppHolder.getContext(), "短信恢复失败", 0).show();
                                            } else {
                                                // recoverSms receives a callback from the binder,
                                                // but the spam entry is deleted and the list
                                                // reloaded right away, without waiting for that
                                                // callback.
                                                smsRecoverProvider.recoverSms(address, body, date, smsDataBinder.new SmsRecoverCallback());
                                                SpamSmsDao.getInstance().deleteByValues(spamSmsEntity);
                                                SmsLogFragment.this.entities = ((SpamSmsDataBinder) SmsLogFragment.this.dataBinder).getEntities();
                                                SmsLogFragment.this.adapter.setEntities(SmsLogFragment.this.entities);
                                            }
                                        } else {
                                            // When the app must first become the default SMS app,
                                            // the request is made and a second dialog asks again;
                                            // its confirm writes the message and its cancel only
                                            // reports completion.
                                            if (SpamSmsDataBinder.needsDefaultSmsApp(SmsLogFragment.this.getActivity())) {
                                                SpamSmsDataBinder.requestDefaultSmsApp(SmsLogFragment.this.getActivity());
                                                // A separate builder for the follow-up dialog; the
                                                // outer loadingDialogBuilder2 is dismissed
                                                // independently at the end of this handler.
                                                final LoadingDialogBuilder  loadingDialogBuilder = new LoadingDialogBuilder(SmsLogFragment.this.getActivity());
                                                SkinProxy currentSkinProxy = SkinManager.getCurrentSkin(AppHolder.getContext());
                                                loadingDialogBuilder.setTitle(currentSkinProxy.getStringByName("tp_filter_log_sms_recover_dialog_title"));
                                                SkinProxy currentSkinProxy2 = SkinManager.getCurrentSkin(AppHolder.getContext());
                                                loadingDialogBuilder.setMessage(currentSkinProxy2.getStringByName("tp_filter_log_sms_recover_dialog_message"));
                                                SkinProxy currentSkinProxy3 = SkinManager.getCurrentSkin(AppHolder.getContext());
                                                String stringByName = currentSkinProxy3.getStringByName("common_material_dialog_button_positive");
                                                loadingDialogBuilder.setPositiveButton(stringByName, new OnClickListener() {
                                                    @Override
                                                    public final void onClick(View v) {
                                                        // Copies only address, body and date into a new
                                                        // SmsEntity; insertSms is told whether SMS
                                                        // encryption is enabled for this context.
                                                        SmsEntity smsEntity = new SmsEntity();
                                                        smsEntity.address = spamSmsEntity.address;
                                                        smsEntity.body = spamSmsEntity.body;
                                                        smsEntity.date = spamSmsEntity.date;
                                                        SmsDao.getInstance(SmsLogFragment.this.getActivity()).insertSms(smsEntity, SmsEncryptionSettings.isSmsEncryptionEnabled(SmsLogFragment.this.getContext()));
                                                        // The spam entry is removed only after the insert
                                                        // call, and the list is then reloaded so the row
                                                        // disappears.
                                                        SpamSmsDao.getInstance().deleteByValues(spamSmsEntity);
                                                        SmsLogFragment.this.entities = ((SpamSmsDataBinder) SmsLogFragment.this.dataBinder).getEntities();
                                                        SmsLogFragment.this.adapter.setEntities(SmsLogFragment.this.entities);
                                                        // Completion is reported here and also on cancel, so
                                                        // whichever button is pressed the binder gets one
                                                        // call per second dialog.
                                                        SpamSmsDataBinder.onRecoverFinished(SmsLogFragment.this.getActivity(), selectionKey);
                                                        loadingDialogBuilder.dialog.dismiss();
                                                    }
                                                });
                                                SkinProxy currentSkinProxy4 = SkinManager.getCurrentSkin(AppHolder.getContext());
                                                String stringByName2 = currentSkinProxy4.getStringByName("common_material_dialog_button_negative");
                                                loadingDialogBuilder.setNegativeButton(stringByName2, new OnClickListener() {
                                                    @Override
                                                    public final void onClick(View v) {
                                                        SpamSmsDataBinder.onRecoverFinished(SmsLogFragment.this.getActivity(), selectionKey);
                                                        loadingDialogBuilder.dialog.dismiss();
                                                    }
                                                });
                                                loadingDialogBuilder.showSizedDialog();
                                            } else {
                                                // No default-app step is needed, so the same copy,
                                                // insert, delete and reload as the second dialog's
                                                // confirm run immediately.
                                                SmsEntity smsEntity = new SmsEntity();
                                                smsEntity.address = spamSmsEntity.address;
                                                smsEntity.body = spamSmsEntity.body;
                                                smsEntity.date = spamSmsEntity.date;
                                                SmsDao.getInstance(SmsLogFragment.this.getActivity()).insertSms(smsEntity, SmsEncryptionSettings.isSmsEncryptionEnabled(SmsLogFragment.this.getContext()));
                                                SpamSmsDao.getInstance().deleteByValues(spamSmsEntity);
                                                // Reloading from the binder, rather than removing
                                                // locally, keeps entities and the adapter on one
                                                // fresh list.
                                                SmsLogFragment.this.entities = ((SpamSmsDataBinder) SmsLogFragment.this.dataBinder).getEntities();
                                                SmsLogFragment.this.adapter.setEntities(SmsLogFragment.this.entities);
                                                SpamSmsDataBinder.onRecoverFinished(SmsLogFragment.this.getActivity(), selectionKey);
                                            }
                                        }
                                        // Closes the outer confirm dialog; in the default-app
                                        // branch the second dialog stays open on its own.
                                        loadingDialogBuilder2.dialog.dismiss();
                                    }
                                });
                                SkinProxy currentSkinProxy13 = SkinManager.getCurrentSkin(AppHolder.getContext());
                                String stringByName7 = currentSkinProxy13.getStringByName("common_material_dialog_button_negative");
                                loadingDialogBuilder2.setNegativeButton(stringByName7, new OnClickListener() {
                                    @Override
                                    public final void onClick(View v) {
                                        loadingDialogBuilder2.dialog.dismiss();
                                    }
                                });
                                loadingDialogBuilder2.showSizedDialog();
                                return;
                            case 3:
                                // Delete confirm dialog for the single message.
                                final LoadingDialogBuilder  loadingDialogBuilder3 = new LoadingDialogBuilder(SmsLogFragment.this.getActivity());
                                SkinProxy currentSkinProxy14 = SkinManager.getCurrentSkin(AppHolder.getContext());
                                String stringByName8 = currentSkinProxy14.getStringByName("tp_filter_log_sms_delete_dialog_title");
                                loadingDialogBuilder3.setTitle(stringByName8);
                                SkinProxy currentSkinProxy15 = SkinManager.getCurrentSkin(AppHolder.getContext());
                                String stringByName9 = currentSkinProxy15.getStringByName("tp_filter_log_sms_delete_dialog_message");
                                loadingDialogBuilder3.setMessage(stringByName9);
                                SkinProxy currentSkinProxy16 = SkinManager.getCurrentSkin(AppHolder.getContext());
                                String stringByName10 = currentSkinProxy16.getStringByName("common_material_dialog_button_positive");
                                loadingDialogBuilder3.setPositiveButton(stringByName10, new OnClickListener() {
                                    @Override
                                    public final void onClick(View v) {
                                        // Deletes this one entry by its values and reloads; the
                                        // dialog closes only after the reload.
                                        SpamSmsDao.getInstance().deleteByValues(spamSmsEntity);
                                        SmsLogFragment.this.entities = ((SpamSmsDataBinder) SmsLogFragment.this.dataBinder).getEntities();
                                        SmsLogFragment.this.adapter.setEntities(SmsLogFragment.this.entities);
                                        loadingDialogBuilder3.dialog.dismiss();
                                    }
                                });
                                SkinProxy currentSkinProxy17 = SkinManager.getCurrentSkin(AppHolder.getContext());
                                String stringByName11 = currentSkinProxy17.getStringByName("common_material_dialog_button_negative");
                                loadingDialogBuilder3.setNegativeButton(stringByName11, new OnClickListener() {
                                    @Override
                                    public final void onClick(View v) {
                                        loadingDialogBuilder3.dialog.dismiss();
                                    }
                                });
                                loadingDialogBuilder3.showSizedDialog();
                                return;
                            default:
                                return;
                        }
                    }
                };
                // Shown under the tag SmsDetailsDialog on the top activity's support fragment
                // manager.
                newInstance.show(baseActivity.getSupportFragmentManager(), "SmsDetailsDialog");
            }
        });
        // On first display, each entry still at readState 0 is written back through updateWhere
        // keyed on its _id.
        for (SpamSmsEntity spamSmsEntity : this.entities) {
            if (spamSmsEntity.readState == 0) {
                SpamSmsDao.getInstance().updateWhere(spamSmsEntity, "_id", new String[] { String.valueOf(spamSmsEntity._id) });
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only a true hint is acted on; a false hint leaves visibleToUser as it was.
        if (isVisibleToUser) {
            this.visibleToUser = isVisibleToUser;
            // Sends the tp_safe_sms icon message with -1, and with skins on shows a count
            // notification whose intent targets CellularManagerFragment5.
            IconMessages.sendIconMessageWithAltMode("tp_safe_sms", -1);
            if (AppConfig.useSkin) {
                CountNotifier.showCountNotification(ActivityNavigator.createIntent(CellularManagerFragment5.class));
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters first so no bus event can reload into the list while it is being cleared.
        EventBusHolder.getInstance().unregister(this.dataChangeObserver);
        // The null check makes a repeated call harmless, since entities is nulled below.
        if (this.entities != null) {
            this.entities.clear();
            this.entities = null;
        }
        // Repeats the icon message and notification from setUserVisibleHint if the tab was ever
        // shown.
        if (this.visibleToUser) {
            IconMessages.sendIconMessageWithAltMode("tp_safe_sms", -1);
            if (AppConfig.useSkin) {
                CountNotifier.showCountNotification(ActivityNavigator.createIntent(CellularManagerFragment5.class));
            }
        }
    }
}
