/*
 * Lists the phone-check categories, one row per PhysicalItem, whose type from 0 to 3 picks the
 * icon, title, button text and how the result is shown. Binding a finished item shows either its
 * finding or, for a clean result, a good mark with the button hidden. While checkFinished is set,
 * each clean row adds one to finishedCount, which PhysicalCheckDelegate compares with the item
 * count. The row whose type equals selectedType spins its icon and flips to its result once
 * progress reaches 100.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.ProgressBar;

import com.soldabex.safe.theme.skin.SkinProxy;

import java.util.ArrayList;
import java.util.List;

public final class PhysicalCheckAdapter extends RecyclerView.Adapter {

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Rows are inflated from the skin by layout name and share the adapter's activity for button
    // navigation.
    SkinProxy skinProxy = SkinManager.getCurrentSkin(AppHolder.getContext());
    View view = skinProxy.c("home_phy_item");
    return new PhysicalViewHolder(view, activity);
  }

  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    final PhysicalViewHolder itemHolder = (PhysicalViewHolder) viewHolder;
    final PhysicalItem item = items.get(position);
    int type = item.type;
    itemHolder.itemType = type;
    SkinProxy skinProxy = SkinManager.getCurrentSkin(AppHolder.getContext());

    String[] categoryTitles = skinProxy.b("phy_category_titles");
    String[] resultButtonTexts = skinProxy.b("phy_result_btn_texts");

    // Type 0 expects a list of findings as its result; an empty list counts as clean.
    if (type == 0) {
      itemHolder.resultFlagView.setImageDrawable(skinProxy.g("home_check_virus"));
      if (item.progress == 100 && item.result != null) {
        List<?> virusList = (List<?>) item.result;
        itemHolder.resultTitleText.setText(skinProxy.a("home_find_some_virus", virusList.size()));
        itemHolder.resultContentText.setText(skinProxy.f("home_cause_phone_danger"));
        if (virusList.size() == 0) {
          itemHolder.resultTitleText.setText(skinProxy.f("home_phy_no_virus"));
          itemHolder.resultContentText.setVisibility(View.GONE);
          itemHolder.resultGoodView.setVisibility(View.VISIBLE);
          itemHolder.resultButton.setVisibility(View.GONE);
          if (checkFinished) {
            finishedCount++;
          }
        }
      }
    } else if (type == 1) {
      itemHolder.resultFlagView.setImageDrawable(skinProxy.g("home_check_op"));
      if (item.progress == 100 && item.result != null) {
        itemHolder.resultTitleText.setText(skinProxy.a("home_can_clear_str", item.result));
        itemHolder.resultContentText.setText(skinProxy.f("home_scan_app_counts"));
        // Type 1 expects a string result; "0B" in any letter case, or a scan within the last five
        // minutes, counts as clean.
        if (((String) item.result).equalsIgnoreCase("0B") || isRecentScan()) {
          itemHolder.resultContentText.setVisibility(View.GONE);
          itemHolder.resultGoodView.setVisibility(View.VISIBLE);
          itemHolder.resultButton.setVisibility(View.GONE);
          itemHolder.resultTitleText.setText(skinProxy.f("home_phy_op_rom_cleaned"));
          if (checkFinished) {
            finishedCount++;
          }
        }
      }
    } else if (type == 2) {
      itemHolder.resultFlagView.setImageDrawable(skinProxy.g("home_check_rom"));
      if (item.progress == 100 && item.result != null) {
        itemHolder.resultTitleText.setText(skinProxy.a("home_rom_used_str", item.result));
        itemHolder.resultContentText.setText(skinProxy.f("home_rom_used_phone_speed_lower"));
        // Type 2 is clean at "0%" in any letter case, or after a recent scan.
        if (((String) item.result).equalsIgnoreCase("0%") || isRecentScan()) {
          itemHolder.resultContentText.setVisibility(View.GONE);
          itemHolder.resultGoodView.setVisibility(View.VISIBLE);
          itemHolder.resultButton.setVisibility(View.GONE);
          itemHolder.resultTitleText.setText(skinProxy.f("home_phy_op_rom_cleaned"));
          if (checkFinished) {
            finishedCount++;
          }
        }
      }
    } else if (type == 3) {
      itemHolder.resultFlagView.setImageDrawable(skinProxy.g("home_check_traffic"));
      if (item.progress == 100 && item.result != null) {
        itemHolder.resultTitleText.setText(skinProxy.f("home_traffic_e"));
        itemHolder.resultContentText.setText(skinProxy.a("home_phy_traffic_result_str", item.result));
        // The traffic result must print as an integer, or Integer.valueOf throws; zero counts as
        // clean.
        int hour = Integer.valueOf(String.valueOf(item.result));
        if (hour == 0) {
          itemHolder.resultTitleText.setText("未发现异常流量");
          itemHolder.resultContentText.setVisibility(View.GONE);
          itemHolder.resultButton.setVisibility(View.GONE);
          itemHolder.resultGoodView.setVisibility(View.VISIBLE);
          if (checkFinished) {
            finishedCount++;
          }
        }
      }
    }

    // The type indexes the skin's title and button-text arrays, so it must be below their length.
    itemHolder.titleText.setText(categoryTitles[type]);
    itemHolder.resultButton.setText(resultButtonTexts[type]);
    itemHolder.progressBar.setProgress(item.progress);
    itemHolder.progressBar.setTag(type);
    // Bars are appended on every bind, not only when a holder is created.
    progressBars.add(itemHolder.progressBar);
    // The shared animation spins the selected row's icon about its centre until it is cleared
    // below.
    if (selectedType == item.type) {
      itemHolder.iconView.startAnimation(rotateAnimation);
    }
    if (item.progress == 100 && selectedType == item.type) {
      final View durationLayout = itemHolder.durationLayout;
      final View resultLayout = itemHolder.resultLayout;
      // Rotates the progress part about its X axis from 0 to 180 degrees in 600 ms, then hides it
      // and shows the result layout.
      ObjectAnimator animator = ObjectAnimator.ofFloat(durationLayout, "rotationX",
              new float[] { 0.0F, 180.0F }).setDuration(600L);
      animator.addListener(new Animator.AnimatorListener() {

        @Override
        public final void onAnimationStart(Animator animation) {
          // ignored
        }

        @Override
        public final void onAnimationEnd(Animator animation) {
          durationLayout.setVisibility(View.GONE);
          resultLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public final void onAnimationCancel(Animator animation) {
          // ignored
        }

        @Override
        public final void onAnimationRepeat(Animator animation) {
          // ignored
        }
      });
      animator.start();
      itemHolder.iconView.clearAnimation();
    }

    // show result
    itemHolder.durationLayout.postDelayed(new Runnable() {
      public void run() {
        // 700 ms after binding, any finished row that still shows its progress part is switched to
        // the result without animation, which also covers rows that were not selected.
        if (item.progress == 100 && itemHolder.durationLayout.getVisibility() == View.VISIBLE) {
          itemHolder.durationLayout.setVisibility(View.GONE);
          itemHolder.resultLayout.setVisibility(View.VISIBLE);
        }
      }
    }, 700);
    // Result buttons turn green and clickable only once the check has finished.
    if (!checkFinished) {
      itemHolder.resultButton.setBackgroundDrawable(skinProxy.g("common_btn_all_gray_selector"));
      itemHolder.resultButton.setClickable(false);
    } else {
      itemHolder.resultButton.setBackgroundDrawable(skinProxy.g("common_btn_all_green_selecter"));
      itemHolder.resultButton.setClickable(true);
    }
  }

  @Override
  public final int getItemCount() {
    return this.items.size();
  }

  public List<PhysicalItem> items;
  private Activity activity;
  private RotateAnimation rotateAnimation;
  /**
   * Starts true; PhysicalCheckDelegate.updateItemResult clears it.
   */
  public boolean loading = true;
  public List<ProgressBar> progressBars;
  /**
   * Type of the row being checked; it is compared with PhysicalItem.type.
   */
  public int selectedType;
  /** Set to keep progress updates from rebinding the rows. */
  public boolean skipNotify;
  public boolean checkFinished;
  /**
   * Counted during binding; startCheck resets it to zero before rebinding.
   */
  public int finishedCount;

  public PhysicalCheckAdapter(List<PhysicalItem> items, Activity activity) {
    this.items = items;
    this.activity = activity;
    this.progressBars = new ArrayList();
    // RELATIVE_TO_SELF pivots at 0.5 make the icon turn about its own centre; a repeat count of -1
    // means infinite, at one turn per 1000 ms.
    this.rotateAnimation = new RotateAnimation(0.0F, 360.0F, 1, 0.5F, 1, 0.5F);
    this.rotateAnimation.setRepeatCount(-1);
    this.rotateAnimation.setDuration(1000L);
  }

  /**
   * True within 300000 ms, five minutes, of AndroidCompat.counter, on either side because the
   * difference is taken as an absolute value.
   */
  private static boolean isRecentScan() {
    return Math.abs(System.currentTimeMillis() - AndroidCompat.counter) < 300000L;
  }
}
