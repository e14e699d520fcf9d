/*
 * Pairs a view delegate with a data binder and runs permission requests for its subclasses.
 * onCreate builds the delegate from getViewDelegateClass through its no-argument constructor,
 * attaches this activity to it and sets its view as the content. It then stores getDataBinder's
 * result and finally calls bindEventListener, so listeners are bound only once both objects exist.
 * requestPermission keeps at most one pending action. onRequestPermissionsResult runs that action
 * through onPermissionAllGranted only when every permission asked was granted; a denial or
 * onDestroy discards it.
 */
package com.soldabex.safe.base.databind;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;

import com.soldabex.safe.base.view.ViewDelegate;

import java.util.ArrayList;
import java.util.List;

import unnamed.PermissionCallbacks;
import unnamed.PermissionUtils;
import unnamed.Refreshable;

/**
 * 页面委托（视图）与数据绑定者（逻辑）配对的Activity。
 * onCreate里按getViewDelegateClass()创建视图委托并设为内容，再取得数据绑定者，最后绑定事件监听。
 */
public class DataBindActivity<T extends ViewDelegate, D extends DataBinder> extends AppCompatActivity
        implements PermissionCallbacks {

    /**
     * Results that carry any other request code are ignored by onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE_PERMISSION = 0x100;

    /**
     * Stays null when getViewDelegateClass returns null, which is why onDestroy checks it.
     */
    public T mViewDelegate;

    /**
     * Whatever getDataBinder returns, null by default; assigned after the content view is set.
     */
    public D mBinder;

    /**
     * 权限全部同意后要执行的操作
     */
    private Refreshable pendingOnGranted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Class<T> delegateClass = getViewDelegateClass();
        // 没有委托类时不加载视图，由子类自己setContentView
        if (delegateClass != null) {
            try {
                // Any exception from instantiation is rethrown as a RuntimeException naming the
                // class, so the activity fails to start.
                mViewDelegate = delegateClass.newInstance();
            } catch (Exception e) {
                throw new RuntimeException("create view delegate " + delegateClass.getName() + " error!", e);
            }
            // Attached before create, so anything the delegate looks up through its attached
            // context while building its view sees this activity.
            mViewDelegate.setAttachedContext(this);
            setContentView(mViewDelegate.create(getLayoutInflater()));
        }
        // The binder is taken after setContentView and before bindEventListener, so overrides of
        // bindEventListener can use both mViewDelegate and mBinder.
        mBinder = getDataBinder();
        bindEventListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The context is cleared only after destroy, so the delegate still has it while
        // destroying.
        if (mViewDelegate != null) {
            mViewDelegate.destroy();
            mViewDelegate.setAttachedContext(null);
        }
        // A permission result that arrives after this finds no action to run.
        pendingOnGranted = null;
    }

    /**
     * Subclasses return their delegate class here; that class needs a public no-argument
     * constructor.
     */
    protected Class<T> getViewDelegateClass() {
        return null;
    }

    public D getDataBinder() {
        return null;
    }

    /**
     * 给视图绑定事件监听，子类覆盖时要调用super
     */
    protected void bindEventListener() {
    }

    /**
     * 请求权限，全部同意后执行onGranted（可为null）
     */
    public void requestPermission(Refreshable onGranted, String rationale, String... permissions) {
        // When everything is already granted, the action runs at once, nothing is stored and no
        // request is made.
        if (checkPermission(permissions)) {
            if (onGranted != null) {
                onGranted.refresh();
            }
            return;
        }
        // Only one action is kept, so a second request made before the first result replaces the
        // first action.
        pendingOnGranted = onGranted;
        // A null rationale is passed on as an empty string.
        PermissionUtils.requestPermissions(this, rationale == null ? "" : rationale, REQUEST_CODE_PERMISSION, permissions);
    }

    public void requestPermission(Refreshable onGranted, int rationaleRes, String... permissions) {
        requestPermission(onGranted, getString(rationaleRes), permissions);
    }

    public boolean checkPermission(String[] permissions) {
        return PermissionUtils.hasPermissions(this, permissions);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE_PERMISSION) {
            return;
        }
        // Pairs each permission with the result at the same index, and a permission with no result
        // counts as denied. For example, [CAMERA, CONTACTS] with results [GRANTED, DENIED] gives
        // granted [CAMERA] and denied [CONTACTS].
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i < grantResults.length && grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        if (!granted.isEmpty()) {
            onPermissionGranted(requestCode, granted);
        }
        // In the example above, onPermissionDenied runs and drops the action.
        // onPermissionAllGranted is reached only when nothing was denied and at least one
        // permission was granted.
        if (!denied.isEmpty()) {
            onPermissionDenied(requestCode, denied);
        } else if (!granted.isEmpty()) {
            onPermissionAllGranted();
        }
    }

    @Override
    public void onPermissionGranted(int requestCode, List<String> permissions) {
    }

    @Override
    public void onPermissionDenied(int requestCode, List<String> permissions) {
        // Any denial drops the pending action, so it never runs for this request.
        pendingOnGranted = null;
    }

    @Override
    public void onPermissionAllGranted() {
        // The field is cleared before the action runs, so an action that starts a new request
        // keeps its own new pending action.
        Refreshable onGranted = pendingOnGranted;
        pendingOnGranted = null;
        if (onGranted != null) {
            onGranted.refresh();
        }
    }
}
