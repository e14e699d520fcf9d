package unnamed;

import android.view.View;

/**
 * Cancel handler. It closes the picker and leaves timeView unchanged.
 */
final class TpSettingFragment$6$2 implements View.OnClickListener {
    final TpSettingFragment$6 parent;
    final LoadingDialogBuilder dialog;

    TpSettingFragment$6$2(TpSettingFragment$6 parent, LoadingDialogBuilder dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dialog.dismiss();
    }
}
