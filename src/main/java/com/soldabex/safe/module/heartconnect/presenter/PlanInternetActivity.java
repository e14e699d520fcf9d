/*
 * Screen for planning the internet time of a connected person. onCreate registers a cancel
 * listener and reads the person from the "connectPerson" intent extra. It then posts a request
 * keyed by that person's number and follow phone, and the callback fills the binder and view with
 * the current plan. The apply button either warns that the peer has cancelled, or, with network
 * available, copies the edited time slots into the plan and submits it through NetControlBinder
 * only if it differs from the loaded snapshot. The cancelledByPeer flag is shared between the
 * event listener and the click handler.
 */
package com.soldabex.safe.module.heartconnect.presenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.soldabex.safe.base.BaseActivity;
import com.soldabex.safe.base.databind.DataBinder;
import com.soldabex.safe.module.heartconnect.model.HeartEntity;

import unnamed.ActivityStack;
import unnamed.Event;
import unnamed.EventBusHolder;
import unnamed.EventListener;
import unnamed.HttpClientHelper;
import unnamed.LoadingDialogBuilder;
import unnamed.Logger2;
import unnamed.NetControlBinder;
import unnamed.NetControlQueryCallback;
import unnamed.PhoneFollowRequest;
import unnamed.NetworkCallback;
import unnamed.HeartPlan;
import unnamed.NetworkGuard;
import unnamed.PlanInternetView;
import unnamed.RequestJsonBuilder;
import unnamed.PlanTimeTag;

/**
 * 规划上网界面
 */
public class PlanInternetActivity extends BaseActivity {

    @Override
    public DataBinder getDataBinder() {
        // onCreate and the apply handler both cast mBinder to this type, so the two must match.
        return new NetControlBinder();
    }

    @Override
    protected Class<PlanInternetView> getViewDelegateClass() {
        return PlanInternetView.class;
    }

    HeartEntity heartEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventBusHolder.getInstance().register(cancelListener);

        // The extra is required, because its number and follow phone are read a few lines below
        // without a null check.
        heartEntity = (HeartEntity) getIntent().getSerializableExtra("connectPerson");

        NetControlBinder mBinder = (NetControlBinder) this.mBinder;
        HeartEntity number = heartEntity;
        PlanInternetView mViewDelegate = (PlanInternetView) this.mViewDelegate;

        Logger2.debug("nemo", "request net control start=============");
        String masterPhone = number.getNumber();
        String slavePhone = number.getFollowPhone();
        String request = RequestJsonBuilder.buildRequestJson(new PhoneFollowRequest(masterPhone, slavePhone));

        Logger2.debug("nemo", "request net control argument=============:" + request);
        HttpClientHelper.postJson(request, new NetControlQueryCallback(mBinder, mViewDelegate, number), null);

    }

    @Override
    protected void bindEventListener() {
        super.bindEventListener();

        ((PlanInternetView) mViewDelegate).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (v.getId() == ((PlanInternetView) mViewDelegate).getProxy().getId("bt_apply")) {
                    // The flag set by cancelListener is checked only here. After a cancel event
                    // the screen stays open until the user presses apply, which then shows this
                    // dialog and closes screens instead of submitting.
                    if(cancelledByPeer) {
                        final LoadingDialogBuilder dialogBuilder = new LoadingDialogBuilder(PlanInternetActivity.this);
                        dialogBuilder.setTitle("心连心连接取消提醒");
                        dialogBuilder.setMessage(heartEntity.getFollowPhone() + "取消了与您的心连心连接，您不能对TA规划上网");
                        dialogBuilder.setPositiveButton("我知道了", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogBuilder.dialog.dismiss();
                                ActivityStack.getInstance().finishTop();
                                ActivityStack.getInstance().finishTop();
                            }
                        });
                        dialogBuilder.showSizedDialog();


                        return;
                    }

                    NetworkGuard.runIfNetworkAvailable(new NetworkCallback() {
                        @Override
                        public final void onNetworkAvailable() {
                            PlanInternetView planInternetView2 = (PlanInternetView) mViewDelegate;
                            HeartPlan entity2;
                            if (planInternetView2.plan == null) {
                                entity2 = null;
                            } else {
                                // 收集界面上的时间段，只有设置发生变化时才提交
                                planInternetView2.plan.intervals.clear();
                                for (int i = 0; i < planInternetView2.timeViews.size(); i++) {
                                    // Only time views that carry a PlanTimeTag are collected.
                                    // intervals was cleared just before, so repeated presses do
                                    // not append duplicates.
                                    PlanTimeTag tag = (PlanTimeTag) planInternetView2.timeViews.get(i).getTag();
                                    if (tag != null) {
                                        planInternetView2.plan.intervals.add(tag);
                                    }
                                }
                                HeartPlan current = planInternetView2.plan;
                                // A change is detected by comparing the plan's toString with the
                                // snapshot string. An empty snapshot counts as no change, so
                                // nothing is submitted and the screen simply closes.
                                if (!TextUtils.isEmpty(planInternetView2.planSnapshot) && current != null
                                        && !planInternetView2.planSnapshot.equals(current.toString())) {
                                    entity2 = planInternetView2.plan;
                                } else {
                                    entity2 = null;
                                }
                            }


                            if (entity2 == null) {
                                ActivityStack.getInstance().finishActivity(PlanInternetActivity.class);

                                return;
                            }
                            // When the plan turns network control on, at least one interval is
                            // required, or a toast asks for one. A plan with control off is
                            // submitted even with no intervals.
                            if (entity2.isNetworkController) {
                                if (entity2.intervals != null && entity2.intervals.size() > 0)
                                    ((NetControlBinder) mBinder).applyNetControl(entity2, (PlanInternetView) mViewDelegate);
                                else
                                    Toast.makeText(PlanInternetActivity.this, "请设置上网控制时间段！", Toast.LENGTH_SHORT).show();
                            } else {
                                ((NetControlBinder) mBinder).applyNetControl(entity2, (PlanInternetView) mViewDelegate);
                            }

                        }
                    });
                }
            }
        }, ((PlanInternetView) mViewDelegate).getProxy().getId("bt_apply"));
    }

    boolean cancelledByPeer;

    private EventListener cancelListener = new EventListener() {
        @Override
        public String getKey() {
            return "cancel_heart_connect";
        }

        @Override
        public void onEvent(Event event) {
            // Only events whose first argument is a HeartEntity with the same non-empty follow
            // phone as this screen's person mark the connection cancelled; all others are ignored.
            if (event != null && event.getArgs().length > 0) {
                HeartEntity entity = (HeartEntity) event.getArgs()[0];
                if (entity != null && heartEntity != null
                        && !TextUtils.isEmpty(entity.getFollowPhone())
                        && !TextUtils.isEmpty(heartEntity.getFollowPhone())
                        && entity.getFollowPhone().equals(heartEntity.getFollowPhone())) {
                    // 收到对方取消连接的通知
                    cancelledByPeer = true;
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        // Pairs with the register call in onCreate, so the bus stops calling this listener once
        // the activity is destroyed.
        EventBusHolder.getInstance().unregister(cancelListener);
        super.onDestroy();
    }
}
