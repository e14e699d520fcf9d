/*
 * Static helpers that create a LoadingDialogBuilder, show it and return it, so the caller can
 * close it later with dismissLoadingDialog. The plain variant uses show(). The message variant
 * inflates the loading layout itself, writes the message into its loading_text view and shows it
 * as a sized dialog at 90% of the screen width.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

public final class LoadingDialogs
{
    public static LoadingDialogBuilder showLoadingDialog(Activity activity)
    {
        final LoadingDialogBuilder loadingDialogBuilder = new LoadingDialogBuilder(activity);
        loadingDialogBuilder.setCanceledOnTouchOutside(true);

        loadingDialogBuilder.show();
        return loadingDialogBuilder;
    }

    public static LoadingDialogBuilder showLoadingDialogWithMessage(Activity activity, String message)
    {
        LoadingDialogBuilder loadingDialogBuilder = new LoadingDialogBuilder(activity);
        AppHolder instance = AppHolder.instance;
        View customView = SkinManager.getCurrentSkin(AppHolder.getContext()).inflate("common_layout_loading_dialog");
        instance = AppHolder.instance;
        ((TextView)customView.findViewById(SkinManager.getCurrentSkin(AppHolder.getContext()).getId("loading_text"))).setText(message);
        loadingDialogBuilder.setCustomView(customView);
        loadingDialogBuilder.setCanceledOnTouchOutside(true);

        loadingDialogBuilder.showSizedDialog();
        return loadingDialogBuilder;
    }

    public static void dismissLoadingDialog(final LoadingDialogBuilder loadingDialogBuilder) {
        // A null builder is ignored, so callers can pass a reference that was never assigned.
        if (loadingDialogBuilder != null) {
            loadingDialogBuilder.dialog.dismiss();
        }
    }
}
