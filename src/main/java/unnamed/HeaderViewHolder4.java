/*
 * Holds the header row of the home list and wires it up. The constructor looks up each child view
 * by resource name through the current skin. It attaches click listeners to the main guard area
 * and the three guard tiles, and hands the adapter's banner list to the BannerView.
 * HomeAdapter.onBindViewHolder later writes intercept counts and red-dot visibility into the
 * fields kept here.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldabex.safe.component.banner.BannerView;

final class HeaderViewHolder4 extends RecyclerView.ViewHolder {

    HeaderViewHolder4(HomeAdapter adapter, View itemView) {
        super(itemView);
        this.homeAdapter = adapter;
        // The main guard area and the phone guard tile get listeners that open tp_safe with the
        // same index 0 bundle.
        itemView.findViewById(SkinManager.getCurrentSkin(AppHolder.getContext()).getIdentifier("layout_guard_main"))
                .setOnClickListener(new MainGuardClickListener(this, adapter));

        itemView.findViewById(SkinManager.getCurrentSkin(AppHolder.getContext()).getIdentifier("layout_phone_guard"))
                .setOnClickListener(new PhoneGuardClickListener(this, adapter));
        itemView.findViewById(SkinManager.getCurrentSkin(AppHolder.getContext()).getIdentifier("layout_sms_guard"))
                .setOnClickListener(new SmsGuardClickListener(this, adapter));
        itemView.findViewById(SkinManager.getCurrentSkin(AppHolder.getContext()).getIdentifier("layout_net_guard"))
                .setOnClickListener(new NetGuardClickListener(this, adapter));

        // These three TextViews receive the call, SMS and net intercept counts on every bind.
        phoneGuardCount = (TextView)itemView.findViewById(SkinManager.getCurrentSkin(AppHolder.getContext()).getIdentifier("tv_phone_guard"));
        smsGuardCount = (TextView)itemView.findViewById(SkinManager.getCurrentSkin(AppHolder.getContext()).getIdentifier("tv_sms_guard"));
        netGuardCount = (TextView)itemView.findViewById(SkinManager.getCurrentSkin(AppHolder.getContext()).getIdentifier("tv_net_guard"));

        // Each red dot is shown only while IconMessageStore has a positive count for its
        // tp_safe_call, tp_safe_sms or tp_safe_surf key.
        callRedDot = (ImageView)itemView.findViewById(SkinManager.getCurrentSkin(AppHolder.getContext()).getIdentifier("iv_call_guard_message_red_dot"));
        smsRedDot = (ImageView)itemView.findViewById(SkinManager.getCurrentSkin(AppHolder.getContext()).getIdentifier("iv_sms_guard_message_red_dot"));
        netRedDot = (ImageView)itemView.findViewById(SkinManager.getCurrentSkin(AppHolder.getContext()).getIdentifier("iv_net_guard_message_red_dot"));

        banner = (BannerView)itemView.findViewById(SkinManager.getCurrentSkin(AppHolder.getContext()).getIdentifier("view_banner"));
        // setData is called only here, once for each created header holder, with the adapter's
        // banners field as it stands at that moment.
        banner.setData(adapter.banners);
        banner.setOnBannerItemClickListener(new BannerClickListener(this, adapter));
    }

    final HomeAdapter homeAdapter;
    TextView phoneGuardCount;
    TextView smsGuardCount;
    TextView netGuardCount;
    ImageView callRedDot;
    ImageView smsRedDot;
    ImageView netRedDot;
    BannerView banner;
}
