/*
 * Shows one ProtectLogEntity in a title-less dialog: the sender number, the scrollable message
 * body and its time, four action buttons and a close button. newInstance stores the entity as a
 * Serializable argument, and onCreate reads it back. onCreateView inflates the skin layout into a
 * transparent full-width window, and onViewCreated binds the views and click handlers. Each action
 * button reports a fixed code to the public listener, if one is set, and then dismisses; close
 * only dismisses.
 */
package unnamed;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialogFragment;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.soldabex.safe.common.utils.DateFormatUtil;
import com.soldabex.safe.common.utils.DateFormatUtil.Format;
import com.soldabex.safe.module.heartconnect.model.ProtectLogEntity;

public final class ProtectLogDialog extends AppCompatDialogFragment {
    private TextView mobileView;
    private TextView blackNumberView;
    private TextView whiteNumberView;
    private TextView replayView;
    private TextView deleteView;
    private TextView messageContentView;
    private TextView messageTimeView;
    private TextView closeView;

    /**
     * Set by the caller after newInstance and not kept in the arguments, so it is null again when
     * the system recreates the fragment.
     */
    public ProtectLogListener listener;
    /**
     * Restored from the arguments in onCreate, so unlike listener it survives recreation; it stays
     * null if no arguments were set.
     */
    ProtectLogEntity entity;

    public static ProtectLogDialog newInstance(ProtectLogEntity entity) {
        ProtectLogDialog dialog = new ProtectLogDialog();
        Bundle bundle = new Bundle();
        // This key must match the one read back in onCreate.
        bundle.putSerializable("mobileInfo", entity);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the dialog is built so its window has no title bar.
        setStyle(STYLE_NO_TITLE, 0);
        if (getArguments() != null) {
            this.entity = (ProtectLogEntity) getArguments().getSerializable("mobileInfo");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        // The content frame is passed only to produce layout params; attachToRoot is false because
        // the dialog attaches the returned view itself.
        View view = inflater.inflate(
                SkinManager.getCurrentSkin(AppHolder.getContext()).getLayoutId("fragment_mobile_dialog"),
                (ViewGroup) window.findViewById(android.R.id.content), false);
        // The transparent background lets the layout draw its own shape, and the layout call
        // stretches the window to full width while fitting its height to the content.
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return view;
    }

    @Override
    public final void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mobileView = (TextView) view.findViewById(SkinManager.getCurrentSkin(AppHolder.getContext()).getViewId("tv_mobile"));
        blackNumberView = (TextView) view.findViewById(SkinManager.getCurrentSkin(AppHolder.getContext()).getViewId("tv_black_number"));
        whiteNumberView = (TextView) view.findViewById(SkinManager.getCurrentSkin(AppHolder.getContext()).getViewId("tv_white_number"));
        replayView = (TextView) view.findViewById(SkinManager.getCurrentSkin(AppHolder.getContext()).getViewId("tv_replay"));
        deleteView = (TextView) view.findViewById(SkinManager.getCurrentSkin(AppHolder.getContext()).getViewId("tv_delete"));

        messageContentView = (TextView) view.findViewById(SkinManager.getCurrentSkin(AppHolder.getContext()).getViewId("tv_message_content"));
        messageTimeView = (TextView) view.findViewById(SkinManager.getCurrentSkin(AppHolder.getContext()).getViewId("tv_message_time"));
        closeView = (TextView) view.findViewById(SkinManager.getCurrentSkin(AppHolder.getContext()).getViewId("tv_close_window"));

        // Lets a long body scroll inside the text view instead of being clipped.
        messageContentView.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Without an entity the fields keep their layout text, but the buttons still work and pass
        // null to the listener.
        if (this.entity != null) {
            mobileView.setText(this.entity.swindle_number);
            messageContentView.setText(this.entity.smsBody);
            messageTimeView.setText(DateFormatUtil.format(Format.yyyy_MM_dd_HH_mm_ss, this.entity.date));
        }
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Action codes sent to the listener: 0 from the black-number view, 1 from the white-number
        // view, 2 from the replay view and 3 from the delete view.
        blackNumberView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is checked on every click, so it may be set or cleared after
                // binding; the dialog dismisses either way.
                if (listener != null) {
                    listener.onAction(0, entity);
                }
                dismiss();
            }
        });
        whiteNumberView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onAction(1, entity);
                }
                dismiss();
            }
        });
        replayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onAction(2, entity);
                }
                dismiss();
            }
        });
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onAction(3, entity);
                }
                dismiss();
            }
        });
    }
}
