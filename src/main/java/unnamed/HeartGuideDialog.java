/*
 * Shows a title-less guide dialog built from a skin layout: a pager of the three guide images with
 * a page indicator, in an area sized to a fraction of the screen. Two buttons close the dialog.
 * One opens the protect-history screen with an entity built in place from fixed masked numbers.
 * The other sends the user to the submit screen or to registration, depending on a stored
 * first-register flag, and dismisses in both cases.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.soldabex.safe.component.banner.IndicatorView;
import com.soldabex.safe.module.heartconnect.model.HeartEntity;
import com.soldabex.safe.module.heartconnect.presenter.HeartProtectHistoryActivity;
import com.soldabex.safe.module.heartconnect.presenter.SubmitHeartConnectActivity;
import com.soldabex.safe.module.userauth.presenter.HeartUserRegisterActivity;

public final class HeartGuideDialog extends DataBindingFragment {

    private ViewPager viewPager;
    private IndicatorView indicatorView;
    private GuideImagePagerAdapter guidePagerAdapter;

    public static HeartGuideDialog newInstance() {
        return new HeartGuideDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set in onCreate, before the dialog is built, for the no-title style
        // to take effect.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        getDialog();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The skin layout is inflated with no parent, so its root's own layout attributes are not
        // applied. The FrameLayout wrapper gives it a parent with default params.
        FrameLayout frameLayout = new FrameLayout(getContext());
        LayoutInflater inflate = SkinManager.getCurrentSkin(AppHolder.getContext()).getLayoutInflater();
        int l = SkinManager.getCurrentSkin(AppHolder.getContext()).getLayoutId("hc_guide_layout");
        frameLayout.addView(inflate.inflate(l, null, false));
        return frameLayout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // View ids are looked up by name in the current skin. These names must exist in the skin
        // layout, or findViewById returns null and the casts and calls below fail.
        viewPager = (ViewPager) view.findViewById(SkinManager.getCurrentSkin(AppHolder.getContext()).getViewId("vp_guide"));
        indicatorView = (IndicatorView) view.findViewById(SkinManager.getCurrentSkin(AppHolder.getContext()).getViewId("guide_indicator"));
        guidePagerAdapter = new GuideImagePagerAdapter();
        viewPager.setAdapter(guidePagerAdapter);
        indicatorView.setupWithViewPager(viewPager);

        // Sizes the guide area to 75% of screen width and 53.125% of screen height, truncated to
        // int. For a 1080x1920 screen that is 810x1020. The params type assumes guide_view sits
        // inside a LinearLayout.
        view.findViewById(SkinManager.getCurrentSkin(AppHolder.getContext()).getViewId("guide_view")).setLayoutParams(
                new LinearLayout.LayoutParams((int) (ScreenUtils.getScreenWidth() * 0.75),
                        (int) (ScreenUtils.getScreenHeight() * 0.53125)));

        view.findViewById(SkinManager.getCurrentSkin(AppHolder.getContext()).getViewId("overlook")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the history entry in place from fixed masked numbers, status "1" and the
                // guide and look-place flags set. The connection time is 1,000,000 ms before now.
                HeartEntity entity = new HeartEntity();
                entity.setFollowPhone("1500***0001");
                entity.setNumber("1500***0002");
                entity.setStatus("1");
                entity.setGuideInto(true);
                entity.setConnectionTime(System.currentTimeMillis() - 1000000);
                entity.setLookPlaceState(true);
                HeartProtectHistoryActivity.start(AppHolder.getContext(), entity);
                dismiss();
            }
        });

        view.findViewById(SkinManager.getCurrentSkin(AppHolder.getContext()).getViewId("add_heart_friend")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Runnable registeredAction = new Runnable() {
                    @Override
                    public void run() {
                        startActivity(new Intent(getActivity(), SubmitHeartConnectActivity.class));
                    }
                };
                Runnable registerAction = new Runnable() {
                    @Override
                    public void run() {
                        // In embedded mode, registration goes through the navigator to
                        // RegisterFragment2 with type 2 and no extra intent flags. Otherwise
                        // HeartUserRegisterActivity is started directly.
                        if(AppConfig.isEmbedded){
                            ActivityNavigator.startFromFragment(HeartGuideDialog.this, new IntentProvider() {
                                @Override
                                public Intent toIntent() {
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("type", 2);
                                    return ActivityNavigator.createIntentWithFlags(RegisterFragment2.class, bundle, 0);
                                }
                            });
                        }else{
                            startActivity(new Intent(getActivity(), HeartUserRegisterActivity.class));
                        }
                    }
                };
                // When the first-register flag is set, it is cleared first and then the submit
                // screen opens. Otherwise the registration flow runs.
                if(HeartPreferences.getInstance().isFirstRegister()) {
                    if (registeredAction != null) {
                        HeartPreferences.getInstance().clearFirstRegister();
                        registeredAction.run();
                    }
                } else {
                    if (registerAction != null) {
                        registerAction.run();
                    }
                }
                // Runs after whichever branch ran, so the next screen is started before the dialog
                // goes away.
                dismiss();
            }
        });
    }
}
