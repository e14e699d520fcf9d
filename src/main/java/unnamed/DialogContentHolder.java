/*
 * Builds the dialog's view tree in code and shows it, all from the constructor. Settings are read
 * from the LoadingDialogBuilder: icon, title, message, custom view, button texts and listeners,
 * and cancel flags. The created buttons and the AlertDialog are written back into the builder's
 * fields, which is how callers reach them afterwards. Icon, message and buttons start hidden and
 * appear only when content is given. The public setters can then change the shown title, message
 * or custom view while the dialog is open.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Builds and shows the dialog of a LoadingDialogBuilder: an icon and title row, the message, the
 * custom view and the negative / positive buttons, taken from what the builder stored. The
 * builder's setters pass later changes on through setTitle, setMessage and setView. With a
 * background the content sits on a white rounded card in a transparent window; without it the
 * window's own background is kept.
 */
public final class DialogContentHolder {
    /** The builder this holder shows; host is the same builder under the name some callers use. */
    public final LoadingDialogBuilder builder;
    public final LoadingDialogBuilder host;

    private final Context context;
    private final ImageView iconView;
    private final TextView titleView;
    private final TextView messageView;
    private final FrameLayout customContainer;

    /**
     * When the constructor returns, the dialog is already showing and builder.dialog is set.
     */
    DialogContentHolder(LoadingDialogBuilder builder, boolean withBackground, byte unused) {
        this.builder = builder;
        this.host = builder;
        this.context = builder.context;
        // The 16 dp base spacing; the bottom padding and the message's vertical padding use half
        // of it, 8 dp.
        int padding = ScreenUtils.dpToPx(16f);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding / 2);
        if (withBackground) {
            GradientDrawable card = new GradientDrawable();
            card.setColor(Color.WHITE);
            card.setCornerRadius(ScreenUtils.dpToPx(6f));
            root.setBackground(card);
        }

        LinearLayout titleRow = new LinearLayout(context);
        titleRow.setOrientation(LinearLayout.HORIZONTAL);
        titleRow.setGravity(Gravity.CENTER_VERTICAL);
        iconView = new ImageView(context);
        // Stays hidden unless the builder has a drawable or a positive icon id.
        iconView.setVisibility(View.GONE);
        titleRow.addView(iconView, new LinearLayout.LayoutParams(ScreenUtils.dpToPx(24f), ScreenUtils.dpToPx(24f)));
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
        titleView.setTextColor(Color.BLACK);
        titleRow.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(titleRow);

        messageView = new TextView(context);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
        messageView.setTextColor(Color.DKGRAY);
        messageView.setPadding(0, padding / 2, 0, padding / 2);
        // Hidden until setMessage gives a resource id or non-empty text.
        messageView.setVisibility(View.GONE);
        root.addView(messageView);

        customContainer = new FrameLayout(context);
        root.addView(customContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.END);
        // Buttons are stored on the builder, so code holding only the builder can reach them;
        // navigationButton holds the negative button.
        builder.navigationButton = makeButton(builder.negativeText, builder.negativeTextId, builder.negativeListener);
        builder.positiveButton = makeButton(builder.positiveText, builder.positiveTextId, builder.positiveListener);
        buttons.addView(builder.navigationButton);
        buttons.addView(builder.positiveButton);
        root.addView(buttons);

        // A drawable wins over a resource id, and an id of 0 or less means no icon.
        if (builder.iconDrawable != null) {
            iconView.setImageDrawable(builder.iconDrawable);
            iconView.setVisibility(View.VISIBLE);
        } else if (builder.iconId > 0) {
            iconView.setImageResource(builder.iconId);
            iconView.setVisibility(View.VISIBLE);
        }
        // A positive resource id takes priority over the text; with no id, null or empty text
        // hides the title row's text.
        if (builder.titleTextId > 0) {
            setTitle(builder.titleTextId);
        } else {
            setTitle(builder.title);
        }
        if (builder.messageTextId > 0) {
            setMessage(builder.messageTextId);
        } else {
            setMessage(builder.message);
        }
        if (builder.customView != null) {
            setView(builder.customView);
        }

        // The dialog is created only after the view tree is complete, so show() has the content
        // ready to set.
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        builder.dialog = dialog;
        dialog.setCancelable(builder.cancelable);
        dialog.setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
        if (builder.dismissListener != null) {
            dialog.setOnDismissListener(builder.dismissListener);
        }
        if (builder.cancelListener != null) {
            dialog.setOnCancelListener(builder.cancelListener);
        }
        // show() runs before setContentView, because AlertDialog installs its own layout when
        // shown; setting the content afterwards replaces that layout with root.
        dialog.show();
        if (withBackground && dialog.getWindow() != null) {
            // A transparent window lets only the rounded white card show; without a background the
            // window's default stays.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setContentView(root);
    }

    private Button makeButton(String text, int textId, final View.OnClickListener listener) {
        Button button = new Button(context);
        button.setBackgroundColor(Color.TRANSPARENT);
        // Text beats the resource id. With neither, the button is hidden: for example,
        // negativeText null and negativeTextId 0 leave only the positive button.
        if (!TextUtils.isEmpty(text)) {
            button.setText(text);
        } else if (textId > 0) {
            button.setText(textId);
        } else {
            button.setVisibility(View.GONE);
        }
        // These are plain Buttons, so without a listener a click does nothing and does not close
        // the dialog.
        if (listener != null) {
            button.setOnClickListener(listener);
        }
        return button;
    }

    /**
     * The resource-id form always makes the title visible.
     */
    public void setTitle(int titleTextId) {
        titleView.setText(titleTextId);
        titleView.setVisibility(View.VISIBLE);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
        // Null or empty text hides the view instead of leaving a blank line.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    public void setMessage(int messageTextId) {
        messageView.setText(messageTextId);
        messageView.setVisibility(View.VISIBLE);
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }

    public void setView(View view) {
        // Any earlier custom view is removed first; a null view just leaves the container empty.
        customContainer.removeAllViews();
        if (view != null) {
            // A view may have only one parent, and addView throws if it is still attached
            // elsewhere, so it is detached first.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            customContainer.addView(view);
        }
    }
}
