/*
 * Holds the settings for an AlertDialog and shows it in two ways. show() creates a fresh dialog
 * with the skin's loading layout, a transparent window background and light dimming.
 * showSizedDialog and its background variant create a DialogContentHolder for this builder on the
 * first call and set the window width to 90% of the screen; later calls only reshow the dialog.
 * The text, view and touch setters store values and, once a holder exists, also push them into it.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;

public final class LoadingDialogBuilder
{
    Context context;
    public AlertDialog dialog;
    public DialogContentHolder contentHolder;
    View customView;
    public View loadingView;
    CharSequence title;
    int titleTextId;
    CharSequence message;
    int messageTextId;
    Button positiveButton;
    String positiveText;
    int positiveTextId;
    View.OnClickListener positiveListener;
    public Button navigationButton;
    String negativeText;
    int negativeTextId;
    View.OnClickListener negativeListener;
    public DialogInterface.OnDismissListener dismissListener;
    public DialogInterface.OnCancelListener cancelListener;
    public boolean cancelable;
    boolean canceledOnTouchOutside;
    /**
     * Set once a dialog has been shown; makes the sized show methods reshow the dialog instead of
     * building a holder.
     */
    private boolean shown;
    Drawable iconDrawable;
    int iconId;
    int viewType;

    // Sizes the list view so that all of its rows are shown
    void setListViewHeight(final ListView listView) {
        // Measures each row and adds a divider between consecutive rows; for example, 3 rows of 48
        // px with a 2 px divider give 144 + 2*2 = 148 px.
        final ListAdapter adapter = listView.getAdapter();
        if (adapter != null) {
            int totalHeight = 0;
            for (int i = 0; i < adapter.getCount(); i++) {
                final View item = adapter.getView(i, null, listView);
                // measure(0, 0) passes MeasureSpec UNSPECIFIED with size 0, so each row reports
                // its natural height.
                item.measure(0, 0);
                totalHeight += item.getMeasuredHeight();
            }
            final ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
            layoutParams.height = listView.getDividerHeight() * (adapter.getCount() - 1) + totalHeight;
            listView.setLayoutParams(layoutParams);
        }
    }

    boolean isEmpty(final String s) {
        // Null and "" count as empty, while a whitespace-only string does not.
        return s == null || s.length() == 0;
    }

    static boolean isLollipopOrAbove() {
        // API level 21 is Android 5.0 Lollipop.
        return Build.VERSION.SDK_INT >= 21;
    }
    
    public LoadingDialogBuilder(final Context context) {
        // Cancelable by default, but not by touching outside.
        this.cancelable = true;
        this.canceledOnTouchOutside = false;
        this.shown = false;
        // The icon and button text ids start at -1, while the title and message ids keep the int
        // default 0.
        this.iconId = -1;
        this.positiveTextId = -1;
        this.negativeTextId = -1;
        this.context = context;
    }
    
    public final void show() {
        // A new dialog is created on every call, and the field then refers to the new one.
        this.dialog = new AlertDialog.Builder(this.context).create();
        final AlertDialog dialog = this.dialog;
        final AppHolder instance = AppHolder.instance;
        dialog.setView(SkinManager.getCurrentSkin(AppHolder.getContext()).inflate("common_layout_loading_dialog"));
        this.dialog.show();
        this.shown = true;
        final Window window = this.dialog.getWindow();
        if (window != null) {
            // ColorDrawable(0) is fully transparent, so only the inflated layout is drawn; the 0.1
            // dim darkens what is behind only slightly.
            window.setBackgroundDrawable((Drawable)new ColorDrawable(0));
            window.setDimAmount(0.1f);
        }
    }
    
    public final void showSizedDialog() {
        if (!this.shown) {
            this.contentHolder = new DialogContentHolder(this, false, (byte)0);
            // Reads this.dialog right after the holder is created, so a dialog must be in place by
            // then.
            final WindowManager.LayoutParams attributes = this.dialog.getWindow().getAttributes();
            // Integer arithmetic; for example, a 1080 px wide screen gives 1080*9/10 = 972 px.
            attributes.width = ScreenUtils.getScreenWidth() * 9 / 10;
            this.dialog.getWindow().setAttributes(attributes);
        }
        else {
            // Reshows the existing dialog without a new holder or a new width.
            this.dialog.show();
        }
        this.shown = true;
    }
    
    public final void showSizedDialogWithBackground() {
        if (!this.shown) {
            // Same flow as showSizedDialog, but the holder is constructed with true instead of
            // false.
            this.contentHolder = new DialogContentHolder(this, true, (byte)0);
            final WindowManager.LayoutParams attributes = this.dialog.getWindow().getAttributes();
            attributes.width = ScreenUtils.getScreenWidth() * 9 / 10;
            this.dialog.getWindow().setAttributes(attributes);
        }
        else {
            this.dialog.show();
        }
        this.shown = true;
    }

    public final LoadingDialogBuilder setCustomView(final View customView) {
        this.viewType = 0;
        this.customView = customView;
        // Before a holder exists the view is only stored; once one exists it is applied at once.
        if (this.contentHolder != null) {
            this.contentHolder.setView(this.customView);
        }
        return this;
    }

    public final LoadingDialogBuilder setTitleResId(final int titleTextId) {
        // The id and the CharSequence title are kept in separate fields, and setting one does not
        // clear the other.
        this.titleTextId = titleTextId;
        if (this.contentHolder != null) {
            this.contentHolder.setTitle(titleTextId);
        }
        return this;
    }
    
    public final LoadingDialogBuilder setTitle(final CharSequence title) {
        this.title = title;
        if (this.contentHolder != null) {
            this.contentHolder.setTitle(title);
        }
        return this;
    }

    public final LoadingDialogBuilder setMessageResId(final int messageTextId) {
        this.messageTextId = messageTextId;
        if (this.contentHolder != null) {
            this.contentHolder.setMessage(messageTextId);
        }
        return this;
    }

    public final LoadingDialogBuilder setMessage(final CharSequence message) {
        this.message = message;
        if (this.contentHolder != null) {
            this.contentHolder.setMessage(message);
        }
        return this;
    }
    
    /**
     * The button setters only store the label and listener; unlike the other setters, they never
     * update an existing holder.
     */
    public final LoadingDialogBuilder setPositiveButton(final int positiveTextId, final View.OnClickListener positiveListener) {
        this.positiveTextId = positiveTextId;
        this.positiveListener = positiveListener;
        return this;
    }
    
    public final LoadingDialogBuilder setPositiveButton(final String positiveText, final View.OnClickListener positiveListener) {
        this.positiveText = positiveText;
        this.positiveListener = positiveListener;
        return this;
    }
    
    public final LoadingDialogBuilder setNegativeButton(final int negativeTextId, final View.OnClickListener negativeListener) {
        this.negativeTextId = negativeTextId;
        this.negativeListener = negativeListener;
        return this;
    }
    
    public final LoadingDialogBuilder setNegativeButton(final String negativeText, final View.OnClickListener negativeListener) {
        this.negativeText = negativeText;
        this.negativeListener = negativeListener;
        return this;
    }
    
    public final LoadingDialogBuilder setCanceledOnTouchOutside(final boolean b) {
        this.canceledOnTouchOutside = b;
        if (this.contentHolder != null) {
            final DialogContentHolder contentHolder = this.contentHolder;
            final boolean canceledOnTouchOutside = this.canceledOnTouchOutside;
            // Applied to the dialog that the holder's builder refers to; without a holder only the
            // field changes.
            contentHolder.builder.dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        }
        return this;
    }
}
