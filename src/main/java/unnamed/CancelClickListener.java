/*
 * Click handler for the player's cancel button; dismissing triggers the dialog's onDismiss cleanup
 * of task, timer, player and temp file.
 */
package unnamed;

import android.view.View;

final class CancelClickListener implements View.OnClickListener
{
    final AudioPlayerDialog owner;
    
    CancelClickListener(final AudioPlayerDialog owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onClick(final View view) {
        this.owner.dismiss();
    }
}
