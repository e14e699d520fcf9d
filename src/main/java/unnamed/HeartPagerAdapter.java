/*
 * Splits entries into pages of eight, each shown as a four-column grid RecyclerView with its own
 * HeartListAdapter that shares the same listener.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.soldabex.safe.module.heartconnect.model.HeartEntity;

import java.util.ArrayList;
import java.util.List;

public final class HeartPagerAdapter extends PagerAdapter {
    private final int pageSize = 8;
    public List<HeartEntity> entries=new ArrayList<>();
    public HeartEntityListener listener;

    public HeartPagerAdapter() {

    }


    @Override
    public int getCount(){
        // Integer division plus one always adds a page: 10 entries give 10/8 + 1 = 2 pages, and 8
        // entries also give 2, with the second one empty.
        return entries.size()/pageSize + 1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position){
        RecyclerView recyclerView = new RecyclerView(container.getContext());
        recyclerView.setLayoutManager(new GridLayoutManager(container.getContext(),4));
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.addItemDecoration(new GridSpacingDecoration(4, DensityUtil.dpToPx(20.0F),false));
        // The adapter is told whether it backs the last page.
        HeartListAdapter heartListAdapter = new HeartListAdapter(position == getCount() - 1);
        heartListAdapter.listener = listener;
        recyclerView.setAdapter(heartListAdapter);

        // Page p covers p*8 up to (p+1)*8, and the last page runs to the end of the list; with 10
        // entries page 1 is subList(8, 10). An empty slice leaves the new adapter's list
        // untouched.
        int toIndex = position == getCount() -1 ? entries.size() : (position + 1) * pageSize;
        List<HeartEntity> entities = entries.subList(position * pageSize, toIndex);
        if(null != entities && entities.size() != 0){
            heartListAdapter.entities.clear();
            heartListAdapter.entities.addAll(entities);
            heartListAdapter.notifyDataSetChanged();
        }

        container.addView(recyclerView);
        return recyclerView;
    }



    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager destroy and recreate every page on
        // notifyDataSetChanged, so a changed entries list is sliced again.
        return POSITION_NONE;
    }

}
