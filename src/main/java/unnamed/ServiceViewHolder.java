/*
 * Caches a service row's child views and its ImageTarget, so getView skips repeated lookups on
 * recycled views.
 */
package unnamed;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class ServiceViewHolder
{
    ImageView icon;
    TextView name;
    TextView description;
    TextView header;
    Button openButton;
    RelativeLayout contentLayout;
    ImageTarget imageTarget;

    private ServiceViewHolder()
    {
    }

    /**
     * The byte is ignored; it lets ServiceListAdapter create holders through the private
     * constructor.
     */
    ServiceViewHolder(byte b)
    {
        this();
    }
}
