/*
 * Applies results delivered as Message objects to the home screen, choosing the action by
 * msg.what. Sign-in states update the button and points, failures show toasts, traffic figures
 * become the panel label and arc, and bill figures fill two texts. A score result opens a dialog
 * whose buttons use GoToDetailClickListener and DialogDismissClickListener. Messages are dropped
 * while the owner's viewDelegate is null, and unknown what values are ignored.
 */
package unnamed;

import android.os.Message;
import android.widget.Toast;

import com.soldabex.safe.component.circlemainview.SesameCreditPanel;
import com.soldabex.safe.home.main.unicom_ln.current.entity.BalanceSelectEntity;
import com.soldabex.safe.home.main.unicom_ln.current.entity.TrafficCalibrationEntity;
import com.soldabex.safe.home.main.unicom_ln.score.entities.UserSignEntity;

import java.text.DecimalFormat;

final class HomeMessageHandler extends WeakHandler {
    /**
     * Only used to get the activity for the dialog and as the fragment given to its button
     * listeners; every view update goes through the owner passed to onMessage.
     */
    final HomeFragment3 fragment;

    HomeMessageHandler(HomeFragment3 arg0,HomeFragment3 arg1) {
        super(arg1);
        fragment = arg0;
    }

    @Override
    public void onMessage(Object owner, Message msg) {
        // The base class's onMessage runs before any case is handled.
        HomeFragment3 target = (HomeFragment3) owner;
        super.onMessage(((Object) target), msg);
        if (target.viewDelegate != null) {
            switch (msg.what) {
                case 1: {
                    UserSignEntity signEntity = (UserSignEntity) msg.obj;
                    HomeViewDelegate2 delegate = (HomeViewDelegate2) target.viewDelegate;
                    // Only the button is null-checked; setPoints below writes to its two text
                    // views without a check.
                    if (delegate.signInButton != null) {
                        delegate.signInButton.setText("已签到");
                        delegate.signInButton.setClickable(false);
                    }

                    // msg.obj must be a UserSignEntity; its sum and nextScore become the
                    // total-points and tomorrow-points texts.
                    int sum = signEntity.getSum();
                    int nextScore = signEntity.nextScore;
                    ((HomeViewDelegate2) target.viewDelegate).setPoints(sum, nextScore);
                    break;
                }
                // Same flow as case 1, but the button gets the sign-in text back and is made
                // clickable again.
                case 2: {
                    UserSignEntity signEntity = (UserSignEntity) msg.obj;
                    HomeViewDelegate2 delegate = (HomeViewDelegate2) target.viewDelegate;
                    if (delegate.signInButton != null) {
                        delegate.signInButton.setText("签到");
                        delegate.signInButton.setClickable(true);
                    }

                    int sum = signEntity.getSum();
                    int nextScore = signEntity.nextScore;
                    ((HomeViewDelegate2) target.viewDelegate).setPoints(sum, nextScore);
                    break;
                }
                case 3: {
                    // A duration of 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(AppHolder.getContext(), "签到失败", 0).show();
                    break;
                }
                case 5: {
                    TrafficCalibrationEntity traffic = (TrafficCalibrationEntity) msg.obj;
                    traffic.getUsed();
                    String total = traffic.getTotal();
                    String unused = traffic.getUnused();
                    HomeViewDelegate2 delegate = (HomeViewDelegate2) target.viewDelegate;
                    if (delegate.creditPanel != null) {
                        SesameCreditPanel panel = delegate.creditPanel;
                        String[] units = {"KB", "MB", "GB", "TB", "PB", "EB"};
                        // unused is parsed as a whole number starting in KB, the first unit in the
                        // list; a non-numeric string throws NumberFormatException.
                        Long unusedValue = Long.parseLong(unused);
                        int unitIndex = 0;
                        double size;
                        // Divides by 1024 while the value is above 1000, moving up one unit each
                        // time. For example, 2048000 becomes 2000 (MB) and then 1.953125 (GB),
                        // which the ####.# pattern shows as 2GB.
                        for (size = (double) unusedValue.longValue(); size > 1000; size = size / 1024) {
                            ++unitIndex;
                        }

                        String[] formatted = new String[]{new DecimalFormat("####.#").format(size), units[unitIndex]};
                        panel.flowValue = formatted[0] + formatted[1];
                        panel = delegate.creditPanel;
                        // The arc spans 270 for the full total. For example, unused 512 of total
                        // 1024 gives 512*270/1024 = 135.
                        double progressValue = (double) (Float.parseFloat(unused) * 270 / Float.parseFloat(total));
                        panel.progress = (int) progressValue;
                        // Redraws only after both flowValue and progress are set, so the panel
                        // shows both new values.
                        panel.refreshView();

                        int progress = delegate.creditPanel.progress;
                        // The days text is replaced by the skin string flow_enough regardless of
                        // the figures.
                        delegate.availableDaysView.setText(delegate.getProxy().getString("flow_enough"));

                    }
                    break;
                }
                case 6: {
                    Toast.makeText(AppHolder.getContext(), "信息校准失败", 0).show();
                    break;
                }
                case 7: {
                    // msg.obj must be a BalanceSelectEntity; the real-time bill fills the monthly
                    // consumption text and the balance bill the remaining money, both through skin
                    // format strings.
                    BalanceSelectEntity balance = (BalanceSelectEntity) msg.obj;
                    String balanceBill = balance.getBalanceBill();
                    String realTimeBill = balance.getRealTimeBill();
                    HomeViewDelegate2 delegate = (HomeViewDelegate2) target.viewDelegate;
                    delegate.currentConsumeView.setText(delegate.getProxy().formatString("current_comsume", realTimeBill));
                    ((HomeViewDelegate2) target.viewDelegate).leftMoneyView.setText(delegate.getProxy().formatString("left_money", balanceBill));
                    break;
                }
                case 8: {
                    UserSignEntity scoreEntity = (UserSignEntity) msg.obj;
                    // score, sum and sort, in that order, are the three arguments to the
                    // get_score_for_user format string.
                    int score = scoreEntity.getScore();
                    int sum = scoreEntity.getSum();
                    int sort = scoreEntity.getSort();
                    //获取当前皮肤
                    LoadingDialogBuilder dialogBuilder = new LoadingDialogBuilder(fragment.getActivity());
                    // The title, message and button labels all come from the current skin, which
                    // is fetched again for each string.
                    dialogBuilder.setTitle(SkinManager.getCurrentSkin(AppHolder.getContext()).getString("Tips"));
                    dialogBuilder.setMessage(SkinManager.getCurrentSkin(AppHolder.getContext()).formatString("get_score_for_user"
                            , Integer.valueOf(score), Integer.valueOf(sum), Integer.valueOf(sort)));
                    // Both listeners receive this builder so they can dismiss its dialog; only the
                    // positive one then navigates.
                    dialogBuilder.setPositiveButton(SkinManager.getCurrentSkin(AppHolder.getContext()).getString("point_rank")
                            , new GoToDetailClickListener(fragment, dialogBuilder));
                    dialogBuilder.setNegativeButton(SkinManager.getCurrentSkin(AppHolder.getContext()).getString("miss_call_remark_prompt_off")
                            , new DialogDismissClickListener(fragment, dialogBuilder));
                    dialogBuilder.showSizedDialog();
                    break;
                }
            }
        }
    }
}
