/*
 * Checks that an activity shows the layout of its view delegate. The delegate must be attached to
 * the activity, and views looked up by name through the delegate's proxy must be the very views
 * the activity finds. The progress bar must be the custom CircleProgressBar, and the binder must
 * be set after setup.
 */
package com.soldabex.safe.base;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.soldabex.safe.component.ui.CircleProgressBar;
import com.soldabex.safe.module.netguard.netsafe.presenter.NsMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.NetSafeMainDelegate;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void theActivityShowsItsDelegateLayoutInflatedByNameThroughTheSkin() {
        NsMainActivity activity = Robolectric.buildActivity(NsMainActivity.class).setup().get();

        // The cast fails if NsMainActivity's delegate is not a NetSafeMainDelegate.
        NetSafeMainDelegate delegate = (NetSafeMainDelegate) activity.mViewDelegate;
        assertSame(activity, delegate.getAttachedContext());
        // The views of layout "ns_main_layout", found by their names, are the activity's own views.
        ListView list = delegate.get(delegate.getProxy().getId("ns_main_listView"));
        assertNotNull(list);
        // assertSame, not equality, proves the delegate's inflated layout is the activity's
        // content and not a separate copy.
        assertSame(list, activity.findViewById(delegate.getProxy().getId("ns_main_listView")));
        assertTrue(activity.findViewById(delegate.getProxy().getId("ns_main_progress_bar")) instanceof CircleProgressBar);
        assertNotNull(activity.mBinder);
    }
}
