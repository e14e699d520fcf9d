/*
 * Drives the welcome screen, which has no toolbar. After the view is created, it finds the
 * agreement checkbox and reads the install channel. Tapping the agreement text opens the user
 * treaty screen. Tapping the start button moves to the guide activity and closes this one, but
 * only when the checkbox is ticked; otherwise a prompt is shown.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.soldabex.safe.base.databind.DataBinder;

public class WelcomeFragment extends ToolbarFragment {
    @Override
    public final boolean isToolbarEnabled() {
        return false;
    }

    @Override
    protected final Class<WelcomeViewDelegate> getDelegateClass() {
        return WelcomeViewDelegate.class;
    }

    @Override
    public final DataBinder createBinder() {
        return new AppLauncher();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WelcomeViewDelegate viewHolder = (WelcomeViewDelegate) this.viewDelegate;
        viewHolder.agreeCheckBox = (CheckBox) viewHolder.get(viewHolder.getProxy().getId("user_agreement_is_open_lock"));
        AppLauncher.getChannel(getContext());
    }

    @Override
    protected final void bindClickListeners() {
        WelcomeViewDelegate viewHolder = (WelcomeViewDelegate) this.viewDelegate;
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getId() == ((WelcomeViewDelegate) viewDelegate).getProxy().getId("user_agreement_text")) {
                    AppLauncher binder = (AppLauncher) dataBinder;
                    ActivityNavigator.startIntentProvider(getContext(), new IntentProvider() {
                        @Override
                        public Intent toIntent() {
                            return ActivityNavigator.createIntent(UserTreatyFragment.class);
                        }
                    });
                } else if (view.getId() == ((WelcomeViewDelegate) viewDelegate).getProxy().getId("startBtn")) {
                    // The checkbox was looked up in onViewCreated, which runs before any click can
                    // arrive.
                    if (((WelcomeViewDelegate) viewDelegate).agreeCheckBox.isChecked()) {
                        DataBinder binder2 = dataBinder;
                        AppLauncher.startGuide(getActivity());
                    } else {
                        ToastManager.getInstance().showMessage("请先同意用户使用协议");
                    }
                }
            }
        };
        // Registers one listener for both ids. onClick tells them apart by resolving the same
        // names again through the delegate's proxy.
        viewHolder.setOnClickListener(listener, new int[]{
                viewHolder.getProxy().getId("startBtn"),
                viewHolder.getProxy().getId("user_agreement_text")
        });
    }
}
