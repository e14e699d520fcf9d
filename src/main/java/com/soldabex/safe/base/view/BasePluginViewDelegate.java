/*
 * Base for plugin page delegates: create() builds the content view from a layout resource id, or
 * from getLayout() while getLayoutId() keeps its -1 default. Later lookups by id go through a
 * SparseArray cache over that view. Subclasses read views with get(), attach debounced click
 * handlers and show toasts through the context given to setAttachedContext(). destroy() only
 * empties the cache.
 */
package com.soldabex.safe.base.view;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import unnamed.DebouncedClickListener;

/**
 * 插件页面委托基类
 */

public abstract class BasePluginViewDelegate implements ViewDelegate {

    private final SparseArray<View> mViews = new SparseArray<>();

    private View mContentView;

    private Context mAttachedContext;

    /**
     * Needs create() to have set mContentView first. A lookup that finds nothing stores null, and
     * SparseArray.get returns null for it, so the view is searched again on the next call.
     */
    private <T extends View> T bindView(int id) {
        View view = mViews.get(id);
        if (view == null) {
            view = mContentView.findViewById(id);
            mViews.put(id, view);
        }
        return view == null ? null : (T) view;
    }

    @Override
    public View create(LayoutInflater inflater) {
        final int layoutId = getLayoutId();
        // -1 means no resource id was given, so the view comes from getLayout() instead.
        if (layoutId != -1) {
            mContentView = inflater.inflate(layoutId, null, false);
        } else {
            mContentView = getLayout();
        }
        return mContentView;
    }

    protected int getLayoutId() {
        return -1;
    }

    protected View getLayout() {
        return null;
    }

    @Override
    public void destroy() {
        mViews.clear();
    }

    public <T extends View> T get(int id) {
        return bindView(id);
    }

    @Override
    public View getContentView() {
        return mContentView;
    }

    @Override
    public void setAttachedContext(Context context) {
        mAttachedContext = context;
    }

    public Context getAttachedContext() {
        return mAttachedContext;
    }

    /**
     * With no attached context the message is dropped without showing anything.
     */
    public void toast(CharSequence message) {
        final Context context = getAttachedContext();
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
    }

    public void setOnClickListener(final View.OnClickListener l, final int... ids) {
        if (ids != null) {
            for (int id : ids) {
                final View view = get(id);
                if (view != null) {
                    // Each view gets its own wrapper around the same listener l; ids that resolve
                    // to no view are skipped.
                    view.setOnClickListener(new DebouncedClickListener(l));
                }
            }
        }
    }
}
