/*
 * A plain ListView subclass with only the two standard constructors. Grouping and header rows come
 * entirely from the adapter it is given.
 */
package com.soldabex.safe.component.expandheadlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * List of grouped rows; the adapter (a SectionHeaderProvider) draws each group's header row.
 */
public class ExpandableStickyHeaderListView extends ListView {

    public ExpandableStickyHeaderListView(Context context) {
        super(context);
    }

    public ExpandableStickyHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
