/*
 * Builds the "我的" tab. After the view is created, it resolves skinned child views and ids and
 * stores them on its view delegate. One click listener maps those ids to the register, login,
 * points, feedback, about and settings screens. Each resume switches the header between the saved
 * phone number and the logged-out layout, based on stored preferences. The delegate fields set in
 * onViewCreated are read by onResume, which the lifecycle runs later.
 */
package unnamed;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldabex.safe.base.databind.DataBinder;
import com.soldabex.safe.theme.skin.SkinProxy;

public class MyFragment extends ToolbarFragment {
    /**
     * Skin proxy captured when the fragment is constructed. Click registration and click matching
     * both use it, while most lookups in onViewCreated ask the current skin again.
     */
    SkinProxy skinProxy = SkinManager.getCurrentSkin(AppHolder.getContext());

    public MyFragment() {
        super();
    }

    @Override
    public final DataBinder createBinder() {
        return new EmptyDataBinder3();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final String getTitle() {
        return "我的";
    }

    @Override
    protected final Class<MyViewDelegate> getDelegateClass() {
        return MyViewDelegate.class;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each lookup resolves a name in the skin to an id. Where a view is stored, the view is
        // then fetched from the delegate's inflated layout. The id-only fields keep the raw ids of
        // clickable layouts.
        MyViewDelegate viewHolder = (MyViewDelegate) this.viewDelegate;
        viewHolder.unLoginLayout = (LinearLayout) viewHolder.get(viewHolder.getProxy().getId("layout_un_login"));
        AppHolder appHolder = AppHolder.instance;
        viewHolder.phoneView = (TextView) viewHolder.get(SkinManager.getCurrentSkin(AppHolder.getContext()).getId("tv_phone_number"));
        AppHolder appHolder2 = AppHolder.instance;
        viewHolder.rankPointLayoutId = SkinManager.getCurrentSkin(AppHolder.getContext()).getId("rank_point_layout");
        AppHolder appHolder3 = AppHolder.instance;
        viewHolder.feedbackLayoutId = SkinManager.getCurrentSkin(AppHolder.getContext()).getId("layout_feedback");
        AppHolder appHolder4 = AppHolder.instance;
        viewHolder.feedbackCountView = (TextView) viewHolder.get(SkinManager.getCurrentSkin(AppHolder.getContext()).getId("tv_feedback_message_count"));
        AppHolder appHolder5 = AppHolder.instance;
        viewHolder.aboutLayoutId = SkinManager.getCurrentSkin(AppHolder.getContext()).getId("layout_about");
        AppHolder appHolder6 = AppHolder.instance;
        viewHolder.sysSettingLayoutId = SkinManager.getCurrentSkin(AppHolder.getContext()).getId("layout_sys_setting");
        AppHolder appHolder7 = AppHolder.instance;
        viewHolder.loginId = SkinManager.getCurrentSkin(AppHolder.getContext()).getId("tv_login");
        // The login and register views are fetched by the ids just stored, so each fetch must
        // follow its id lookup.
        viewHolder.loginView = (TextView) viewHolder.get(viewHolder.loginId);
        AppHolder appHolder8 = AppHolder.instance;
        viewHolder.registerId = SkinManager.getCurrentSkin(AppHolder.getContext()).getId("tv_register");
        viewHolder.registerView = (TextView) viewHolder.get(viewHolder.registerId);
    }

    /**
     * Resolved from the current skin on every call, so a skin change shows the next time the icon
     * is requested.
     */
    @Override
    public final Drawable getRightIcon() {
        AppHolder appHolder = AppHolder.instance;
        return SkinManager.getCurrentSkin(AppHolder.getContext()).getDrawable("common_layout_bg");
    }

    /**
     * Registers one listener on the six skinned ids listed below. The ids registered here and the
     * ids compared in onClick come from the same constructor-time proxy.
     */
    @Override
    protected final void bindClickListeners() {
        ((MyViewDelegate) viewDelegate).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Each click resolves the skin ids again and checks them in order. A view
                        // whose id matches none of the six does nothing.
                        int id = view.getId();
                        if (id == skinProxy.getId("tv_register")) {
                            ActivityNavigator.startFromFragment(MyFragment.this, new IntentProvider() {
                                @Override
                                public Intent toIntent() {
                                    Bundle bundle = new Bundle();
                                    // Register and login open the same screen class with no intent
                                    // flags; only the "type" extra differs, 1 here and 2 for
                                    // login.
                                    bundle.putInt("type", 1);
                                    return ActivityNavigator.createIntentWithFlags(RegisterFragment2.class, bundle, 0);
                                }
                            });
                        } else if (id == skinProxy.getId("tv_login")) {
                            ActivityNavigator.startFromFragment(MyFragment.this, new IntentProvider() {

                                @Override
                                public Intent toIntent() {
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("type", 2);
                                    return ActivityNavigator.createIntentWithFlags(RegisterFragment2.class, bundle, 0);
                                }
                            });
                        } else if (id == skinProxy.getId("rank_point_layout")) {
                            // Points, about and settings open through the navigator by fragment
                            // class, while feedback starts its activity directly.
                            ActivityNavigator.startActivity(getActivity(), PointsDetailFragment.class);
                        } else if (id == skinProxy.getId("layout_feedback")) {
                            startActivity(new Intent(getActivity(), com.soldabex.safe.module.feedback.presenter.FeedbackActivity.class));
                        } else if (id == skinProxy.getId("layout_about")) {
                            ActivityNavigator.startActivity(getActivity(), AboutFragment.class);
                        } else if (id == skinProxy.getId("layout_sys_setting")) {
                            ActivityNavigator.startActivity(getActivity(), SettingFragment.class);
                        }
                    }
                },
                new int[]{
                        skinProxy.getId("tv_register"),
                        skinProxy.getId("tv_login"),
                        skinProxy.getId("rank_point_layout"),
                        skinProxy.getId("layout_feedback"),
                        skinProxy.getId("layout_about"),
                        skinProxy.getId("layout_sys_setting")
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the header updates after a successful login sets the
        // first-register flag in preferences. A true flag hides the logged-out layout and shows
        // the saved phone number; otherwise the logged-out layout shows and the phone is hidden.
        if (HeartPreferences.getInstance().isFirstRegister()) {
            MyViewDelegate viewHolder = (MyViewDelegate) this.viewDelegate;
            viewHolder.unLoginLayout.setVisibility(View.GONE);
            viewHolder.phoneView.setVisibility(View.VISIBLE);
            String phone = HeartPreferences.getInstance().getSelfPhone();
            viewHolder.phoneView.setText(phone);
        } else {
            MyViewDelegate viewHolder = (MyViewDelegate) this.viewDelegate;
            viewHolder.unLoginLayout.setVisibility(View.VISIBLE);
            viewHolder.phoneView.setVisibility(View.GONE);
        }
    }
}
