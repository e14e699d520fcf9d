/*
 * Feeds the scan result list from a flat list of CleanItem rows, where each category header is
 * followed, while expanded, by its child entries. The constructor creates one header per category,
 * keys it by type in categories, and fills the visible list with headers only. The header and
 * child view holders later insert or remove children from ScanResults and toggle selection. Header
 * state chooses the icon in onBindViewHolder, and setAllStates resets every header and collapses
 * the list in one step.
 */
package unnamed;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import com.soldabex.safe.theme.skin.SkinProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 扫描结果适配器
 */
final class ScanResultAdapter2 extends RecyclerView.Adapter {

    // 引用型，全部数据
    ScanResults groups;
    // 引用型，当前展示的条目
    List<CleanItem> items;
    // key类别值，value组item
    SparseArray<CleanItem> categories;

    /**
     * 各类别的组item
     */
    private CleanItem uninstallRemnant;
    private CleanItem adJunk;
    private CleanItem cacheJunk;
    private CleanItem memoryAccel;
    private CleanItem emptyDirs;

    /**
     * Receives the selection-size messages posted by SubItemViewHolder.
     */
    WeakHandler eventHandler;

    // 头部组item视图的动画
    private RotateAnimation loadingAnimation;

    ScanResultAdapter2(WeakHandler handler, ScanResults data) {
        groups = data;
        eventHandler = handler;
        items = new ArrayList<>();
        categories = new SparseArray<>();

        uninstallRemnant = new CleanItem("卸载残留", 0);
        categories.put(0, uninstallRemnant);

        adJunk = new CleanItem("广告垃圾", 1);
        categories.put(1, adJunk);

        cacheJunk = new CleanItem("缓存垃圾", 2);
        categories.put(2, cacheJunk);

        // Category 3 exists only before Nougat; otherwise its key is absent from categories, and
        // callers check the same flag before looking it up.
        if (AndroidCompat.IS_PRE_NOUGAT) {
            memoryAccel = new CleanItem("内存加速", 3);
            categories.put(3, memoryAccel);
        }

        emptyDirs = new CleanItem("空文件夹", 4);
        categories.put(4, emptyDirs);

        // Must follow creation of the headers, since fillItems adds their references in display
        // order: types 0, 1, 2, then 3 when present, then 4.
        fillItems();

        // 加载中的旋转动画
        loadingAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // A count of -1 repeats forever: one full turn about the view centre every 1000 ms, with a
        // single instance shared by all loading headers.
        loadingAnimation.setRepeatCount(-1);
        loadingAnimation.setDuration(1000);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SkinProxy proxy = SkinManager.getCurrentSkin(AppHolder.getContext());
        RecyclerView.ViewHolder holder;
        // Type 0 inflates the header layout; any other value gives a child row.
        if (viewType != 0) {
            int layoutId = proxy.getLayout("op_scan_subitem_layout");
            View view = SkinManager.getCurrentSkin(AppHolder.getContext()).getInflater().inflate(layoutId, parent, false);
            holder = new SubItemViewHolder(this, view);
        } else {
            int layoutId = proxy.getLayout("op_scan_item_header_layout");
            View view = SkinManager.getCurrentSkin(AppHolder.getContext()).getInflater().inflate(layoutId, parent, false);
            holder = new HeaderViewHolder2(this, view);
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // View type comes from the row's progress field; an out-of-range position or a failing
        // lookup falls back to 0, the header type.
        int type = 0;
        if (position >= 0 && position < items.size())
            try {
                type = items.get(position).progress;
            } catch (Exception e) {
            }
        return type;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CleanItem item = items.get(position);
        SkinProxy proxy = SkinManager.getCurrentSkin(AppHolder.getContext());

        if (holder instanceof HeaderViewHolder2) {
            HeaderViewHolder2 vh = (HeaderViewHolder2) holder;
            vh.infoText.setText(item.name);
            // 0 spins the loader, 1 and 2 show up and down arrows with the spin stopped, and 3
            // shows a check mark; any other value leaves the recycled icon as it was.
            switch (item.state) {
                case 0: // 加载中
                    vh.iconView.setImageDrawable(proxy.getDrawable("op_loading"));
                    vh.iconView.startAnimation(loadingAnimation);
                    break;

                case 1:
                    vh.iconView.setImageDrawable(proxy.getDrawable("op_arrow_up"));
                    vh.iconView.clearAnimation();
                    break;

                case 2:
                    vh.iconView.setImageDrawable(proxy.getDrawable("op_arrow_down"));
                    vh.iconView.setAnimation(null);
                    break;

                case 3: // 已清理
                    vh.iconView.setImageDrawable(proxy.getDrawable("op_check_mark"));
                    vh.iconView.clearAnimation();
                    break;
                default:
                    break;
            }
        } else if (holder instanceof SubItemViewHolder) {
            SubItemViewHolder vh = (SubItemViewHolder) holder;
            vh.appInfoText.setText(item.name); // 加载app名称
            Bitmap bm = null;
            // Icon lookup order: the loaded bitmap for the item's icon key, then a folder or file
            // drawable for a FileItem, a file drawable for a MediaItem, and the launcher icon for
            // everything else.
            if (item.icon != null)
                bm = ImageLoader.get(item.icon);
            if (bm != null) {
                vh.iconView.setImageBitmap(bm);
            } else {
                if (item instanceof FileItem) {
                    if (((FileItem) item).directory) {
                        vh.iconView.setImageDrawable(proxy.loadDrawable("op_item_default_logo"));
                    } else {
                        vh.iconView.setImageDrawable(proxy.loadDrawable("op_file"));
                    }
                } else if (item instanceof MediaItem) {
                    vh.iconView.setImageDrawable(proxy.loadDrawable("op_file"));
                } else {
                    vh.iconView.setImageDrawable(proxy.getDrawable("ic_launcher")); // 加载app图标
                }
            }
            // The check box is set from the model on every bind, so a recycled row shows the
            // selection of the item it now holds.
            vh.sizeText.setText(ByteSizeFormatter.formatBytesPrecise(item.size)); // 格式化并加载占用尺寸
            vh.selectBox.setChecked(item.selected);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private void fillItems() {
        items.add(uninstallRemnant);
        items.add(adJunk);
        items.add(cacheJunk);
        if (AndroidCompat.IS_PRE_NOUGAT)
            items.add(memoryAccel);
        items.add(emptyDirs);
    }

    final void setAllStates(int state) {
        // Every header takes the same state, then the list is rebuilt from headers alone, so
        // expanded children disappear and one full rebind shows both changes.
        for (int i = 0, size = categories.size(); i < size; i++) {
            CleanItem item = categories.valueAt(i);
            item.state = state;
        }
        items.clear();
        fillItems();
        notifyDataSetChanged();
    }
}
