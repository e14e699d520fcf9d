/*
 * Caches one message row's views and image target for recycling.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 缓存布局的item
 */
final class MessageViewHolder {
	TextView titleView, dateView, desView;
	ImageView picView;
	AsyncImageTarget picLoader;
}
