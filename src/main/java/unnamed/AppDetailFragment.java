/*
 * Shows one app's detail page (name, version, size, install date, developer, icon, rating counts,
 * comment count and intro) and lets the user rate the app as like, normal or dislike. onCreateView
 * reads the SoftEntity from the "entity" argument and fills the views. It also builds the
 * EvaluateResultCallback and EvaluateHandler and loads the package's stored rating bits from
 * SoftManagerPrefs. A click picks a rating, refuses one already recorded or any rating while
 * offline, then shows the progress dialog and sends an AppEvaluationRequest. The callback passes
 * the outcome to the handler, which updates the count and the stored bits and dismisses the
 * dialog.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.soldabex.safe.common.statistics.StatisticsType;
import com.soldabex.safe.common.utils.Network;
import com.soldabex.safe.module.softmanager.SoftEntity;
import com.soldabex.safe.theme.skin.SkinProxy;

/**
 * 应用详情页。
 */
public final class AppDetailFragment extends Fragment implements View.OnClickListener {

    /**
     * 操作域，可点赞，一般 ，点差
     */
    private RelativeLayout likeLayout, generalLayout, dislikeLayout;

    /**
     * 显示安装的时间，版本号，应用大小，应用名称
     */
    private TextView sizeText, dateText, versionText, appNameText;

    /**
     * 显示评价数字
     */
    TextView likeCountText, generalCountText, dislikeCountText;

    /**
     * 对应软件entity。
     */
    SoftEntity entity;

    /**
     * 一般、点赞、点差对应的 xml id.
     */
    int dislikeId, likeId, generalId;
    private TextView commentText, introText, developerText;
    private ImageView iconView;
    ProgressDialog progressDialog;
    Activity activity;

    /**
     * Rating word for the request in flight, or empty. EvaluateHandler reads it to pick which
     * count and bit to update, and the non-cancelable progress dialog keeps further clicks away
     * until the handler runs.
     */
    String pendingEvaluation;
    EvaluateHandler handler;
    private EvaluateResultCallback callback;
    /**
     * Bit set of ratings already given for this package: 1 like, 2 normal, 4 dislike, matching
     * what EvaluateHandler adds. For example, 5 means like and dislike are both recorded.
     */
    int evaluationState;

    /**
     * Wire values for the request's type field; EvaluateHandler compares against the same
     * literals, so the two must stay in step.
     */
    private final String unlikeValue = "unlike";
    private final String likeValue = "like";
    private final String normalValue = "normal";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SkinProxy skin = SkinManager.getCurrentSkin(getContext());
        View rootView = skin.inflate("sm_app_info_detail_fragment");
        activity = getActivity();

        // getArguments() must be non-null here, and the lines below read entity fields without a
        // null check, so the entity must be present too.
        entity = (SoftEntity) getArguments().getSerializable("entity");

        if (entity != null) {
            // 预先填上icon的key
            String packageName = entity.packageName;
            // The key is set before ImageLoader.get(entity.iconKey) further down, which uses it to
            // look up the icon.
            entity.iconKey = ImageLoader.packageIconKey(packageName);
        }

        SkinProxy currentSkin = SkinManager.getCurrentSkin(getContext());
        appNameText = (TextView) rootView.findViewById(currentSkin.getId("app_detail_app_name_tv"));
        versionText = (TextView) rootView.findViewById(currentSkin.getId("app_detail_app_version_tv"));
        commentText = (TextView) rootView.findViewById(currentSkin.getId("app_detail_app_comment_tv"));
        sizeText = (TextView) rootView.findViewById(currentSkin.getId("app_detail_app_size_tv"));
        dateText = (TextView) rootView.findViewById(currentSkin.getId("app_detail_app_date_tv"));
        likeCountText = (TextView) rootView.findViewById(currentSkin.getId("app_detail_like_num_tv"));
        generalCountText = (TextView) rootView.findViewById(currentSkin.getId("app_detail_general_num_tv"));
        dislikeCountText = (TextView) rootView.findViewById(currentSkin.getId("app_detail_dislike_num_tv"));
        introText = (TextView) rootView.findViewById(currentSkin.getId("app_detail_app_intro_tv"));
        iconView = (ImageView) rootView.findViewById(currentSkin.getId("app_detail_app_icon_iv"));

        likeLayout = (RelativeLayout) rootView.findViewById(currentSkin.getId("soft_manager_app_detail_like_rlyt"));
        generalLayout = (RelativeLayout) rootView.findViewById(currentSkin.getId("soft_manager_app_detail_general_rlyt"));
        dislikeLayout = (RelativeLayout) rootView.findViewById(currentSkin.getId("soft_manager_app_detail_dislike_rlyt"));

        developerText = (TextView) rootView.findViewById(currentSkin.getId("app_detail_developer"));

        // 设置操作域事件监听
        likeLayout.setOnClickListener(this);
        generalLayout.setOnClickListener(this);
        dislikeLayout.setOnClickListener(this);

        // Created at most once per fragment instance, even when the view is recreated. It is
        // non-cancelable so the user cannot close it while the rating request runs;
        // EvaluateHandler dismisses it on both outcomes.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage(SkinManager.getCurrentSkin(AppHolder.getContext()).getString("submit_app_evaluation"));
            progressDialog.setCancelable(false);
        }

        appNameText.setText(entity.appName);  // 应用名称
        versionText.setText(currentSkin.formatString("soft_manager_app_detail_version", entity.versionName));
        // Layout ids kept for onClick, which compares the clicked view's id against them.
        dislikeId = currentSkin.getId("soft_manager_app_detail_dislike_rlyt");
        generalId = currentSkin.getId("soft_manager_app_detail_general_rlyt");
        likeId = currentSkin.getId("soft_manager_app_detail_like_rlyt");
        sizeText.setText(currentSkin.formatString("soft_manager_app_size", Formatter.formatFileSize(activity, entity.appSize))); // app大小
        dateText.setText(currentSkin.formatString("soft_manager_app_date", entity.installTime));
        // 若该条数据中开发者不为空则直接显示
        if (null != developerText) {
            // The enclosing null check skips this block when the skin's layout has no developer
            // view; an empty name falls back to 未知.
            if (!EmptyChecks.isEmptyText(entity.developer)) {
                developerText.setText(currentSkin.formatString("app_developer", entity.developer));
            } else {
                developerText.setText(currentSkin.formatString("app_developer", "未知"));
            }
        }

        Bitmap bitmap = ImageLoader.get(entity.iconKey);
        if (bitmap == null) {
            iconView.setImageDrawable(currentSkin.getDrawable("ic_launcher"));
        } else {
            iconView.setImageBitmap(bitmap);
        }

        // The handler is built here on the UI thread, so the callback can post results back for
        // view updates from whatever thread HttpHelper calls it on.
        callback = new EvaluateResultCallback(this);
        handler = new EvaluateHandler(this);
        // Read once here and re-read by EvaluateHandler after each successful rating; onClick
        // decides from this cached value.
        evaluationState = SoftManagerPrefs.getEvaluation(entity.packageName);

        // AppInfoLoadCallback calls bindEntity again after the server reply updates the entity,
        // provided this page's view exists by then.
        bindEntity(entity);
        return rootView;
    }

    /**
     * 设置数据
     */
    public void bindEntity(SoftEntity softEntity) {
        SkinProxy currentSkin = SkinManager.getCurrentSkin(getContext());

        // Replaces the held entity, so later clicks and EvaluateHandler work from this one. Counts
        // are shown as given, e.g. like 12 fills soft_manager_like_num with "12".
        entity = softEntity;
        likeCountText.setText(currentSkin.formatString("soft_manager_like_num", entity.like + "")); // 点赞次数
        generalCountText.setText(currentSkin.formatString("soft_manager_general_num", entity.general + ""));   // 一般
        dislikeCountText.setText(currentSkin.formatString("soft_manager_dislike_num", entity.dislike + ""));  // 点差次数
        commentText.setText(currentSkin.formatString("soft_manager_app_comment", entity.commentNumber + "")); // 评论条数
        // The intro is overwritten only when detail is non-empty, so an empty detail leaves the
        // previous text in place.
        if (!TextUtils.isEmpty(entity.detail)) {
            introText.setText(entity.detail); // 软件介绍
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Cleared first so that a rating refused below leaves it empty and triggers the toast.
        pendingEvaluation = "";

        // 赋值操作类型
        if (id == dislikeId) {
            // The statistics hit is counted on every click, even when the rating is refused.
            // Dislike is allowed only while bit 4 is unset, which covers states 0 to 3.
            StatisticsType.AppDislike.hit();

            // 点差
            switch (evaluationState) {
                // 尚未点差过时才可评价
                case 0:
                case 1:
                case 2:
                case 3:
                    pendingEvaluation = unlikeValue;
                    break;
            }
        } else if (id == generalId) {
            // 一般
            StatisticsType.AppGeneral.hit();

            // Normal is allowed only while bit 2 is unset: states 0, 1, 4 and 5. For example,
            // state 1 (liked) allows it, and a success raises the state to 3.
            switch (evaluationState) {
                // 尚未评过一般时才可评价
                case 0:
                case 1:
                case 4:
                case 5:
                    pendingEvaluation = normalValue;
                    break;
            }
        } else if (id == likeId) {
            // 点赞
            StatisticsType.AppLike.hit();

            // Like is allowed only while bit 1 is unset, which covers the even states 0, 2, 4 and
            // 6. State 3 leaves pendingEvaluation empty.
            switch (evaluationState) {
                // 尚未点赞过时才可评价
                case 0:
                case 2:
                case 4:
                case 6:
                    pendingEvaluation = likeValue;
                    break;
            }
        }

        // Empty here means either the chosen rating is already recorded or the clicked view
        // matched none of the three ids.
        if (TextUtils.isEmpty(pendingEvaluation)) {
            Toast.makeText(activity, SkinManager.getCurrentSkin(getContext()).getString("evaluate_can_not_same"), Toast.LENGTH_SHORT).show();
            return;
        }

        // This check comes after the duplicate test, so a repeated rating gets the same-rating
        // toast even when offline.
        if (!Network.isNetworkConnected(activity.getApplication())) {
            // 无网络连接
            Toast.makeText(activity, SkinManager.getCurrentSkin(getContext()).getString("no_connection_prompt"), Toast.LENGTH_SHORT).show();
            return;
        }

        progressDialog.show();
        String pkgName = entity.packageName;
        String versionName = entity.versionName;
        String value = pendingEvaluation;
        HttpHelper.requestJson(RequestJsonBuilder.buildRequestJson(new AppEvaluationRequest(pkgName, versionName, value)), callback);
    }
}
