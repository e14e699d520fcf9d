package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.soldabex.safe.common.utils.Network;
import com.soldabex.safe.home.common.common_page.TabPageActivity;
import com.soldabex.safe.theme.skin.SkinProxy;

final class HomeTileClickListener implements View.OnClickListener {
    final HomeFragment3 fragment;

    HomeTileClickListener(HomeFragment3 arg1) {
        super();
        fragment = arg1;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if(id == fragment.skinProxy.getId("iv_skin_icon")) {
            ActivityNavigator.startActivity(fragment.getActivity(), AboutFragment.class);
        }
        else if(id == fragment.skinProxy.getId("tv_sign_in")) {
            if (HeartPreferences.getInstance().isFirstRegister()) {
                ScoreInfoLoader loader = (ScoreInfoLoader) fragment.dataBinder;
                WeakHandler handler = (WeakHandler)fragment.messageHandler;
                String phone = HeartPreferences.getInstance().getSelfPhone();
                if(Network.isNetworkAvailable(AppHolder.getContext())) {
                    HttpHelper.requestJson(ServerApi.queryStrategy(phone, "1477036472696")
                            , new SignInCallback(loader, handler));


                }
            } else {
                ActivityNavigator.startActivity(fragment.getActivity(), new LoginRedirectIntentProvider(this));
            }
        } else if (id == fragment.skinProxy.getId("home_main_login_tv_tip_content")) {
            ActivityNavigator.startActivity(fragment.getActivity(), new TipContentIntentProvider(this));
        }else if (id == fragment.skinProxy.getId("tv_call_record")) {
            ActivityNavigator.startActivity(fragment.getActivity(), CallRecordFragment.class);
        }else if (id == fragment.skinProxy.getId("tv_test_net_speed")) {
            ActivityNavigator.startActivity(fragment.getActivity(), new NetSpeedIntentProvider(this));
        }else if (id == fragment.skinProxy.getId("tv_clean_grabage")) {
            ActivityNavigator.startActivity(fragment.getActivity(), new CleanGarbageIntentProvider(this));
        }else if (id == fragment.skinProxy.getId("tv_app_manager_tab_name")) {
            ActivityNavigator.startActivity(fragment.getActivity(), new AppManagerIntentProvider(this));
        }else if (id == fragment.skinProxy.getId("tv_safe_scan")) {
            ActivityNavigator.startActivity(fragment.getActivity(),VirusMainFragment.class);
        }else if (id == fragment.skinProxy.getId("tv_harass_intercept")) {
            ActivityNavigator.startActivity(fragment.getContext(), CellularManagerFragment5.class);
        }else if (id == fragment.skinProxy.getId("tv_number_query")) {
            ToastManager.getInstance().showMessage("敬请期待！");
        }else if (id == fragment.skinProxy.getId("tv_one_key_report")) {
            ModuleRegistryHolder.getRegistry().getModule("report_quickly").launch(fragment.getActivity(),27);

        } else if(id == fragment.skinProxy.getId("ll_heart_connect")) {
            Intent intent = new Intent(fragment.getContext(), TabPageActivity.class);
            intent.setFlags(268435456);
            intent.putExtra("launchFragment", HeartConnectFragment.class);
            intent.putExtra("title"
                    , SkinManager.getCurrentSkin(AppHolder.getContext()).getResource(SkinProxy.R2.string, "hc_title"));
            fragment.startActivity(intent);
        }else if (id == fragment.skinProxy.getId("ll_points_mall_new")) {
            if (HeartPreferences.getInstance().isFirstRegister()) {
                ActivityNavigator.startActivity(fragment.getActivity(), new LoggedInPointsMallIntentProvider(this));
            } else {
                ActivityNavigator.startActivity(fragment.getActivity(), new PointsMallLoginIntentProvider(this));
            }
        }else if (id == fragment.skinProxy.getId("tv_recharge_flow")) {
            ActivityNavigator.startActivity(fragment.getActivity(), new RechargeFlowIntentProvider(this));
        }else if (id == fragment.skinProxy.getId("iv_close_tips")) {
            ((HomeViewDelegate2)fragment.viewDelegate).bottomTipsLayout.setVisibility(View.GONE);
            Context context = fragment.getContext();
            if(SecurityPrefs.instance == null) {
                SecurityPrefs.instance = new SecurityPrefs(context);
            }
            SecurityPrefs.instance.preferences.edit().putBoolean("show_state", false).commit();
        }
    }
}
