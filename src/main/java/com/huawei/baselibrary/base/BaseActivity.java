/*
 * Base for activities that sets the window theme, shows the subclass layout, binds views with
 * ButterKnife and runs the subclass init. For the activity's lifetime it is also registered with
 * EventBus and the AppManager list, and it leaves both in onDestroy. It also offers a loading
 * dialog guarded by a flag, toasts that hide the soft keyboard, and click-throttling checks that
 * share one lastClickTime. Subclasses supply getContentViewId and init and may override onReceive.
 */
package com.huawei.baselibrary.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.huawei.baselibrary.LoadingDialogFragment;
import com.huawei.baselibrary.R;
import com.huawei.baselibrary.common.EventBusEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends AppCompatActivity {
    private LoadingDialogFragment loadingDilog;
    private boolean showingLoadingDilog = false;

    /**
     * Id of the view last accepted by isFastClick(int); 0 until then.
     */
    int viewid;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme is chosen before super.onCreate and setContentView so the window is built with
        // it; Android O and later get the non-translucent style.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setTheme(R.style.NoTranslucent);
        } else {
            setTheme(R.style.Translucent);
        }
        super.onCreate(savedInstanceState);
        setContentView(getContentViewId());
        // Binding must follow setContentView so the annotated views exist, and init runs after
        // binding so subclasses can use them.
        ButterKnife.bind(this);
        init();
        // EventBus needs at least one @Subscribe method to register, which onReceive provides;
        // events posted before this point do not reach this activity.
        EventBus.getDefault().register(this);
        AppManager.getAppManager().addActivity(this);
    }

    @LayoutRes
    protected abstract int getContentViewId();

    protected abstract void init();


    /**
     * EventBus 消息接收，子类按需重写
     * @param messageEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceive(EventBusEvent messageEvent) {

    }

    /**
     * EventBus
     * @param code code
     */
    public void sendEventBusMassage(int code) {
        EventBus.getDefault().post(new EventBusEvent(code));
    }

    /**
     * EventBus
     * @param code code
     * @param data
     */
    public void sendEventBusMassage(int code, Object data) {
        EventBusEvent eventBusEvent = new EventBusEvent(code);
        eventBusEvent.setData(data);
        EventBus.getDefault().post(eventBusEvent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loadingDilog != null) {
            getSupportFragmentManager().beginTransaction().remove(loadingDilog);
        }
        loadingDilog = null;
        // Matches the registration in onCreate, so a destroyed activity stops receiving events.
        EventBus.getDefault().unregister(this);
        AppManager.getAppManager().removeActivity(this);
    }

    public void showLoadingDialog() {
        // Created once and reused for every later show.
        if (loadingDilog == null) {
            loadingDilog = new LoadingDialogFragment();
        }
        // Shows only when not already flagged, when no fragment tagged "loadingDialog" is in the
        // manager, and when the activity is not finishing.
        if (!showingLoadingDilog && getSupportFragmentManager().findFragmentByTag("loadingDialog") == null &&
                !isFinishing()) {
            loadingDilog.show(getSupportFragmentManager(), "loadingDialog");
            showingLoadingDilog = true;
        }
    }

    public void closeLoadingDialog() {
        // Does nothing unless this class showed the dialog, so calling it twice or before any show
        // has no effect.
        if (loadingDilog != null && showingLoadingDilog) {
            loadingDilog.dismiss();
            showingLoadingDilog = false;
        }
    }

    /**
     * 隐藏键盘
     */
    private void hideSoftKeyboard() {
        // Nothing is hidden when no view has focus.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    public void showToastLong(String msg) {
        // Uses the application context; each toast method also hides the soft keyboard afterwards.
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
        hideSoftKeyboard();
    }

    public void showToastShort(String msg) {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
        hideSoftKeyboard();
    }

    public void showToastShort(@StringRes int msgId) {
        Toast.makeText(getApplicationContext(), msgId, Toast.LENGTH_SHORT).show();
        hideSoftKeyboard();
    }

    public void showToastLong(@StringRes int msgId) {
        Toast.makeText(getApplicationContext(), msgId, Toast.LENGTH_LONG).show();
        hideSoftKeyboard();
    }

    // 两次点击按钮之间的点击间隔不能少于1000毫秒
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime;

    /**
     * 判断是否是快速双击操作
     *
     * @return true快速连击
     */
    public boolean isFastClick() {
        // Example: with lastClickTime 5000, a click at 5800 gives 800, not above 1000, so it
        // returns true and leaves lastClickTime unchanged; a click at 6100 gives 1100, returns
        // false and records 6100. A blocked click never extends the wait.
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            return false;
        }
        return true;
    }

    /**
     * 判断是否是快速双击操作
     *
     * @return true快速连击
     */
    public boolean isFastClick(int viewid) {

        // A non-zero id different from the last accepted one resets lastClickTime to 0, so the
        // difference is the current epoch time and the click is accepted. Example: view A accepted
        // at 5000, view B at 5100 is accepted and recorded, then B again at 5300 takes the else
        // branch, gives 200 and returns true.
        if (viewid != 0 && this.viewid != viewid) {
            this.lastClickTime = 0;
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                lastClickTime = currentTime;
                this.viewid = viewid;
                return false;
            }
            return true;

        } else {
            // Same view or id 0: a plain check against the shared lastClickTime; an accepted id 0
            // is stored, so the next non-zero id counts as a different view.
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                lastClickTime = currentTime;
                this.viewid = viewid;
                return false;
            }
            return true;

        }
    }
    /**
     * 判断是否是快速双击操作
     *
     * @return true快速连击
     */
    public boolean isFastClick(long time) {
        // Same check with a caller-given window in milliseconds; it shares lastClickTime with the
        // other overloads, so a click accepted by one affects the next check by any of them.
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime > time) {
            lastClickTime = currentTime;
            return false;
        }
        return true;
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 隐藏软键盘
     */
    public void hideInput(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard for the window holding v, whether or not v has focus.
        if (imm != null) imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

    }
    /**
     * A non-static inner class, so it is created through an activity instance, as in activity.new
     * MyDialog(...).
     */
    public class MyDialog extends Dialog {
        public MyDialog(Context context, int width, int height, View layout, int style) {
            super(context, style);
            setContentView(layout);
            Window window = getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            // Only the gravity of the window attributes is changed; this constructor centres the
            // dialog.
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
        }

        public MyDialog(Context context, int width, int height, View layout, int style, int gravity) {
            super(context, style);
            setContentView(layout);
            Window window = getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            // As above, but the caller picks the Gravity value, such as Gravity.BOTTOM.
            params.gravity = gravity;
            window.setAttributes(params);
        }
    }
}
