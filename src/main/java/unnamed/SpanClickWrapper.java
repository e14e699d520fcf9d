/*
 * Lets a plain click listener act as a clickable text span: a click on the span calls the wrapped
 * listener with the clicked view.
 */
package unnamed;

import android.text.style.ClickableSpan;
import android.view.View;

final class SpanClickWrapper extends ClickableSpan implements View.OnClickListener{
    final ProtectLogAdapter owner;
    private final View.OnClickListener clickListener;


    public SpanClickWrapper(ProtectLogAdapter protectLogAdapter, View.OnClickListener clickListener) {
        this.owner = protectLogAdapter;
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        clickListener.onClick(v);
    }
}
