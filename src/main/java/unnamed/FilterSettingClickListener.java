/*
 * Handles clicks on the filter settings rows by comparing the clicked view id with ids resolved
 * from the current skin, one branch per row. Toggle rows flip their SettingCheckBox on the
 * delegate, then write the new state to the matching store: TpSafeConfigImpl, its preferences,
 * CallFilterStrategy or FloatingWindowSettings. Choice rows open a LoadingDialogBuilder dialog
 * whose radio group is pre-checked from the stored value, and separate change and close listeners
 * handle what follows. List and keyword rows leave this screen through the module registry or
 * TpSettingFragment.openSettings.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.soldabex.safe.base.view.ViewDelegate;
import com.soldabex.safe.module.filter.Rule;

final class FilterSettingClickListener implements View.OnClickListener {
    /**
     * The fragment whose delegate holds the checkbox views and whose activity hosts the dialogs
     * and toasts; every branch casts that delegate to TpSettingFragment.
     */
    final FilterSettingFragment owner;

    FilterSettingClickListener(FilterSettingFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // Ids are resolved again on every click, so they follow whichever skin is current at that
        // moment; an id that matches no branch does nothing.
        int id = v.getId();
        if (id == SkinManager.getCurrentSkin(AppHolder.getContext()).getId("intercept_model")) {
            TpSettingFragment settings = (TpSettingFragment) this.owner.delegate;
            FragmentActivity activity = this.owner.getActivity();
            LoadingDialogBuilder builder = new LoadingDialogBuilder(activity);
            builder.setTitle(settings.getProxy().getString("sms_sdk_filter_model"));
            RadioGroup group = (RadioGroup) SkinManager.getCurrentSkin(AppHolder.getContext()).getLayoutInflater()
                    .inflate(settings.getProxy().getLayoutId("smssdk_intercept_mode_radiogroup"), null);
            Rule rule = TpSafeConfigImpl.getInstance().getInterceptRule();

            // Pre-checks the radio button for the stored rule; any rule outside the listed cases
            // also lands on the smart option.
            switch (rule) {
                case ALL:
                    group.check(settings.getProxy().getId("rb_all"));
                    break;
                case WHITE:
                    group.check(settings.getProxy().getId("rb_white"));
                    break;
                case CONTACT:
                    group.check(settings.getProxy().getId("rb_contact"));
                    break;
                case BLACK:
                    group.check(settings.getProxy().getId("rb_black"));
                    break;
                case SMART:
                	group.check(settings.getProxy().getId("rb_smart"));
                	break;
                default:
                    group.check(settings.getProxy().getId("rb_smart"));
                    break;
            }

            builder.setCustomView(group);
            // The change listener is attached only after the initial check call, so pre-selecting
            // the stored rule is not reported as a user change.
            group.setOnCheckedChangeListener(new InterceptRuleChangeListener(settings, builder));
            builder.setNegativeButton("\u5173\u95ed", new InterceptRuleCloseListener(settings, builder));
            builder.showSizedDialog();
        } else if (id == SkinManager.getCurrentSkin(AppHolder.getContext()).getId("call_float")) {
            TpSettingFragment settings = (TpSettingFragment) this.owner.delegate;
            // The box is flipped first and its new state is read back, so the saved value is what
            // the user now sees: a checked box becomes unchecked and false is stored.
            settings.callFloatBox.setChecked(!settings.callFloatBox.getChecked());
            FloatingWindowSettings floatingSettings = FloatingWindowSettings.getInstance();
            floatingSettings.setShown(settings.callFloatBox.getChecked());
        } else if (id == SkinManager.getCurrentSkin(AppHolder.getContext()).getId("black_list")) {
            TpSettingFragment settings = (TpSettingFragment) this.owner.delegate;
            Bundle args = new Bundle();
            args.putString("type", "black");
            // The black and white list rows send the same registry command and differ only in the
            // "type" argument.
            ModuleRegistryHolder.getRegistry().handleCommand(settings.getAttachedContext(), "tp_safe", 1135, args);
        } else if (id == SkinManager.getCurrentSkin(AppHolder.getContext()).getId("white_list")) {
            TpSettingFragment settings = (TpSettingFragment) this.owner.delegate;
            Bundle args = new Bundle();
            args.putString("type", "white");
            ModuleRegistryHolder.getRegistry().handleCommand(settings.getAttachedContext(), "tp_safe", 1135, args);
        } else if (id == SkinManager.getCurrentSkin(AppHolder.getContext()).getId("call_mark")) {
            TpSettingFragment settings = (TpSettingFragment) this.owner.delegate;
            settings.callMarkBox.setChecked(!settings.callMarkBox.getChecked());
            TpSafeConfigImpl.getInstance().setCallMarkedFunctionEnabled(settings.callMarkBox.getChecked());
        } else if (id == SkinManager.getCurrentSkin(AppHolder.getContext()).getId("call_missed")) {
            TpSettingFragment settings = (TpSettingFragment) this.owner.delegate;
            settings.callMissedBox.setChecked(!settings.callMissedBox.getChecked());
            TpSafeConfigImpl config = TpSafeConfigImpl.getInstance();
            boolean checked = settings.callMissedBox.getChecked();
            // Saved straight into the config's preferences under the same key the fragment reads
            // at setup, where it defaults to true.
            config.preferences.putBoolean("miss_call_reminder_function_enable", checked);
        } else if (id == SkinManager.getCurrentSkin(AppHolder.getContext()).getId("call_silent")) {
            TpSettingFragment settings = (TpSettingFragment) this.owner.delegate;
            settings.callSilentBox.setChecked(!settings.callSilentBox.getChecked());
            CallFilterStrategy strategy = CallFilterStrategy.getInstance();
            boolean checked = settings.callSilentBox.getChecked();
            strategy.setNightSilence(checked);
        } else if (id == SkinManager.getCurrentSkin(AppHolder.getContext()).getId("silent_period")) {
            TpSettingFragment settings = (TpSettingFragment) this.owner.delegate;
            FragmentActivity activity = this.owner.getActivity();
            // The silence period can be edited only while night silence is on; otherwise a short
            // toast is shown and no dialog opens.
            if (!CallFilterStrategy.getInstance().isNightSilence()) {
                Toast.makeText(activity, settings.getProxy().getString("tp_filter_silence_time_picker_no_allowed_toast"), Toast.LENGTH_SHORT).show();
            } else {
                CallFilterStrategy startStrategy = CallFilterStrategy.getInstance();
                String startTime = startStrategy.getNightSilenceStartTime();
                CallFilterStrategy endStrategy = CallFilterStrategy.getInstance();
                String endTime = endStrategy.getNightSilenceEndTime();
                LoadingDialogBuilder builder = new LoadingDialogBuilder(activity);
                builder.setTitle(settings.getProxy().getString("tp_filter_silence_time_quantum_title"));
                View content = SkinManager.getCurrentSkin(AppHolder.getContext()).getLayoutInflater()
                        .inflate(settings.getProxy().getLayoutId("filter_silence_time_quantum_layout"), null);
                builder.setCustomView(content);
                // The current start and end times seed two text views. Each view gets its own
                // click listener, and the positive-button listener is given both views along with
                // the builder.
                TextView startView = (TextView) content.findViewById(settings.getProxy().getId("tv_silence_start_time"));
                startView.setText(startTime);
                startView.setOnClickListener(new SilenceStartTimeClickListener(settings, activity, startView));
                TextView endView = (TextView) content.findViewById(settings.getProxy().getId("tv_silence_end_time"));
                endView.setText(endTime);
                endView.setOnClickListener(new SilenceEndTimeClickListener(settings, activity, endView));
                builder.setPositiveButton(settings.getProxy().getString("common_material_dialog_button_positive"),
                        new NightSilenceSaveListener(settings, startView, endView, builder));
                builder.setNegativeButton(settings.getProxy().getString("common_material_dialog_button_negative"), new NightSilenceCancelListener(settings, builder));
                builder.showSizedDialog();
            }
        } else if (id == SkinManager.getCurrentSkin(AppHolder.getContext()).getId("log_validity")) {
            TpSettingFragment settings = (TpSettingFragment) this.owner.delegate;
            FragmentActivity activity = this.owner.getActivity();
            LoadingDialogBuilder builder = new LoadingDialogBuilder(activity);
            builder.setTitle(settings.getProxy().getString("tp_main_intercept_log_validity_title"));
            RadioGroup group = (RadioGroup) SkinManager.getCurrentSkin(AppHolder.getContext()).getLayoutInflater()
                    .inflate(settings.getProxy().getLayoutId("common_log_validity_radiogroup"), null);
            // If the stored validity is none of the three cases, no button is pre-checked, unlike
            // the intercept-rule dialog, which falls back to smart.
            switch (TpSafeConfigImpl.getInstance().getInterceptLogValidity()) {
                case TWO_MONTH:
                    group.check(settings.getProxy().getId("rb_two_month"));
                    break;
                case SIX_MONTH:
                    group.check(settings.getProxy().getId("rb_six_month"));
                    break;
                case PERPETUAL:
                    group.check(settings.getProxy().getId("rb_perpetual"));
                    break;
                default:
                    break;
            }

            builder.setCustomView(group);
            // As with the rule dialog, the listener is attached after the pre-check so the initial
            // selection does not trigger it.
            group.setOnCheckedChangeListener(new LogValidityChangeListener(settings, builder));
            builder.setNegativeButton("\u5173\u95ed", new LogValidityCloseListener(settings, builder));
            builder.showSizedDialog();
        } else if (id == SkinManager.getCurrentSkin(AppHolder.getContext()).getId("pseudo_sms_upload")) {
            TpSettingFragment settings = (TpSettingFragment) this.owner.delegate;
            // Same flip-then-save pattern, written to the "pseudo_sms_upload_function_enable"
            // preference.
            settings.pseudoSmsUploadBox.setChecked(!settings.pseudoSmsUploadBox.getChecked());
            TpSafeConfigImpl config = TpSafeConfigImpl.getInstance();
            boolean checked = settings.pseudoSmsUploadBox.getChecked();
            config.preferences.putBoolean("pseudo_sms_upload_function_enable", checked);
        } else if (id == SkinManager.getCurrentSkin(AppHolder.getContext()).getId("sms_keyword")) {
            ViewDelegate delegate = this.owner.delegate;
            // Keyword settings open through a static helper that is given only the activity.
            TpSettingFragment.openSettings(this.owner.getActivity());
        } else if (id == SkinManager.getCurrentSkin(AppHolder.getContext()).getId("call_block_reply")) {
            TpSettingFragment settings = (TpSettingFragment) this.owner.delegate;
            FragmentActivity activity = this.owner.getActivity();
            LoadingDialogBuilder builder = new LoadingDialogBuilder(activity);
            builder.setTitle(settings.getProxy().getString("tp_filter_income_call_back_title"));
            RadioGroup group = (RadioGroup) SkinManager.getCurrentSkin(AppHolder.getContext()).getLayoutInflater()
                    .inflate(settings.getProxy().getLayoutId("filter_income_call_back_sound_radiobutton"), null);
            // Pre-checks the stored return sound; for any other value all buttons stay unchecked.
            switch (CallFilterStrategy.getInstance().getReturnSound()) {
                case BUSY_TONE:
                    group.check(settings.getProxy().getId("rb_busy_tone"));
                    break;
                case VACANT_NUMBER:
                    group.check(settings.getProxy().getId("rb_vacant_number"));
                    break;
                case SHUTDOWN:
                    group.check(settings.getProxy().getId("rb_shutdown"));
                    break;
                case HALT_PHONE:
                    group.check(settings.getProxy().getId("rb_halt_phone"));
                    break;
                default:
                    break;
            }

            builder.setCustomView(group);
            // Unlike the rule and validity listeners, this change listener also receives the
            // activity.
            group.setOnCheckedChangeListener(new ReturnSoundChangeListener(settings, activity, builder));
            builder.setNegativeButton(settings.getProxy().getString("common_material_dialog_button_close"), new ReturnSoundCloseListener(settings, builder));
            builder.showSizedDialog();
        } else if (id == SkinManager.getCurrentSkin(AppHolder.getContext()).getId("call_waiting")) {
            TpSettingFragment settings = (TpSettingFragment) this.owner.delegate;
            Context context = this.owner.getActivity();
            // The toggle takes effect by placing a call, so it needs a ready SIM; without one, a
            // long toast is shown and neither the box nor the strategy changes.
            if (!DeviceInfo.isSimReady(context)) {
                Toast.makeText(context, settings.getProxy().getString("harass_setting_call_srv_no_sim"), Toast.LENGTH_LONG).show();
            } else {
                settings.callWaitingBox.setChecked(!settings.callWaitingBox.getChecked());
                CallFilterStrategy strategy = CallFilterStrategy.getInstance();
                boolean checked = settings.callWaitingBox.getChecked();
                strategy.setCallWait(checked);
                // Dial the operator code that turns call waiting on or off
                Intent intent = new Intent("android.intent.action.CALL");
                // The dial string is chosen from the state read back from CallFilterStrategy after
                // setCallWait, not from the checkbox.
                if (CallFilterStrategy.getInstance().isCallWait()) {
                    intent.setData(Uri.parse("tel:*43%23"));
                } else {
                    intent.setData(Uri.parse("tel:%2343%23"));
                }

                // ACTION_CALL dials without asking the user and needs the CALL_PHONE permission;
                // startActivity throws a SecurityException without it.
                context.startActivity(intent);
            }
        }
    }
}
