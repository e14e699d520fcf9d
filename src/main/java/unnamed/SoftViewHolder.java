/*
 * Caches the name, version, size, icon and checkbox views of one package row.
 */
package unnamed;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

final class SoftViewHolder {
	public TextView nameView; // 应用的名称
	public TextView versionView; // 应用的版本
	public TextView sizeView; // 应用的大小
	public ImageView iconView; // 图标
	public CheckBox checkBox; // 多选框
}
