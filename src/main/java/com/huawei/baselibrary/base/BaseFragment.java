/*
 * Base for fragments. It registers with the default EventBus in onCreate and unregisters in
 * onDestroy. In onCreateView it inflates getContentViewId() and binds views with ButterKnife, and
 * it calls init() once the views exist. The binding is released in onDestroyView, so the views can
 * be rebuilt while the fragment lives on. It also offers one reusable loading dialog, shown
 * through the child fragment manager, plus toasts and a one-second click guard.
 */
package com.huawei.baselibrary.base;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.huawei.baselibrary.LoadingDialogFragment;
import com.huawei.baselibrary.common.EventBusEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Subclasses supply the layout and init(). Views are bound in onCreateView, and init() runs in
 * onViewCreated after binding. Each instance receives EventBus events from onCreate to onDestroy.
 */
public abstract class BaseFragment extends Fragment {
    private LoadingDialogFragment loadingDilog;
    private boolean showingLoadingDilog = false;
    private Unbinder unbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus refuses to register a class with no @Subscribe method; onReceive below supplies
        // one, so subclasses need not declare their own.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getContentViewId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init() runs after binding, so subclasses can already use their bound fields there.
        init();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check and reset let a repeated onDestroyView skip unbind, which throws once its
        // bindings are already cleared.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        loadingDilog = null;
        EventBus.getDefault().unregister(this);
    }

    @LayoutRes
    protected abstract int getContentViewId();

    protected abstract void init();

    /**
     * EventBus 消息接收，子类按需重写
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceive(EventBusEvent messageEvent) {

    }

    public void showLoadingDialog() {
        // One dialog instance is reused. showingLoadingDilog blocks a second show while the first
        // is up, and isAdded() avoids using the child manager of a detached fragment.
        if (loadingDilog == null) {
            loadingDilog = new LoadingDialogFragment();
        }
        if (!showingLoadingDilog && isAdded()) {
            loadingDilog.show(getChildFragmentManager(), "loadingDialog");
            showingLoadingDilog = true;
        }
    }

    public void closeLoadingDialog() {
        if (loadingDilog != null && showingLoadingDilog) {
            // Dismissing with state loss allowed avoids an exception when this runs after the host
            // has saved its state.
            loadingDilog.dismissAllowingStateLoss();
            showingLoadingDilog = false;
        }
    }

    public void showToastLong(String msg) {
        Toast.makeText(getContext().getApplicationContext(), msg, Toast.LENGTH_LONG).show();
    }

    public void showToastShort(String msg) {
        Toast.makeText(getContext().getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    // 两次点击按钮之间的点击间隔不能少于1000毫秒
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Starts at 0, so the first click is never reported as fast; the value is kept per fragment
     * instance.
     */
    private long lastClickTime;

    /**
     * 判断是否是快速双击操作
     *
     * @return true快速连击
     */
    public boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        // Only an accepted click moves lastClickTime, so the gap is measured from the last
        // accepted click. With clicks at 0, 800 and 1500 ms, the 800 click is fast and the 1500
        // click is accepted because 1500 > 1000. A gap of exactly 1000 ms still counts as fast.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            return false;
        }
        return true;
    }
}
