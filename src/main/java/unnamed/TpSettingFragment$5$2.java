package unnamed;

import android.view.View;

/**
 * Cancel handler. It closes the picker and leaves timeView unchanged.
 */
final class TpSettingFragment$5$2 implements View.OnClickListener {
    final TpSettingFragment$5 parent;
    final LoadingDialogBuilder dialog;

    TpSettingFragment$5$2(TpSettingFragment$5 parent, LoadingDialogBuilder dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dialog.dismiss();
    }
}
