/*
 * Holds one check row's views, looked up by skin resource name, and routes its result button to
 * the screen for that row's category.
 */
package unnamed;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.soldabex.safe.theme.skin.SkinProxy;

final class PhysicalViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
  public TextView titleText;
  public ImageView iconView;
  public ProgressBar progressBar;
  public View durationLayout;
  public View resultLayout;
  public ImageView resultFlagView;
  public TextView resultTitleText;
  public TextView resultContentText;
  public Button resultButton;
  /**
   * Category of the bound item, set by the adapter on every bind.
   */
  int itemType;
  private Activity activity;
  ImageView resultGoodView;

  /**
   * Each view is found by name through the current skin; if the result button's id is not found,
   * attaching the listener fails.
   */
  public PhysicalViewHolder(View paramView, Activity paramActivity) {
    super(paramView);

    this.activity = paramActivity;
    SkinProxy skinProxy = SkinManager.getCurrentSkin(AppHolder.getContext());
    this.titleText = ((TextView) paramView.findViewById(skinProxy.a("phy_duration_tv")));
    this.iconView = ((ImageView) paramView.findViewById(skinProxy.a("phy_duration_img")));
    this.progressBar = ((ProgressBar) paramView.findViewById(skinProxy.a("phy_duration_progress")));
    this.durationLayout = paramView.findViewById(skinProxy.a("phy_duration_lyt"));
    this.resultLayout = paramView.findViewById(skinProxy.a("phy_result_llyt"));
    this.resultFlagView = ((ImageView) paramView.findViewById(skinProxy.a("result_flag_img")));
    this.resultTitleText = ((TextView) paramView.findViewById(skinProxy.a("phy_result_title_tv")));
    this.resultContentText = ((TextView) paramView.findViewById(skinProxy.a("phy_result_content_tv")));
    this.resultButton = ((Button) paramView.findViewById(skinProxy.a("phy_result_btn")));
    this.resultGoodView = ((ImageView) paramView.findViewById(skinProxy.a("phy_result_good")));
    this.resultButton.setOnClickListener(this);
  }

  /**
   * Type 0 opens the virus scan and types 1 and 2 the same optimize screen. Type 3 opens the
   * traffic screen when accounts are enabled, or else sends command 30 to the cellular_manager
   * module. Any other type does nothing.
   */
  @Override
  public final void onClick(View v) {
    if (itemType == 0) {
      ActivityNavigator.startActivity(activity, VirusScanFragment.class);
    } else if (itemType == 1 || itemType == 2) {
      ActivityNavigator.startActivity(activity, OptimizeFragment.class);
    } else if (itemType == 3) {
      if (AppConfig.accountEnabled) {
        ActivityNavigator.startActivity(activity, TrafficFragment.class);
      } else {
        ModuleRegistryHolder.getRegistry().handleCommand(activity, "cellular_manager", 30);
      }
    }
  }
}
