/*
 * Extends AppCompatEditText into a search box with a fixed search icon on the left and a delete
 * icon on the right that shows only while there is text. A TextWatcher switches isShowDeleteBtn,
 * the icons and a bold typeface as the text changes, and passes the new text to the optional
 * afterTextChangedListener. onTouchEvent reads that flag. A press on the delete icon is consumed,
 * and its release clears the text, calls the optional deleteClickListener, refocuses the field and
 * raises the soft keyboard.
 */
package com.huawei.readandwrite.view;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;

import com.huawei.readandwrite.R;
import com.huawei.readandwrite.utils.SysUtil;

/**
 * 自定义搜索EditText
 *
 */

public class SearchEditText extends AppCompatEditText {

    private boolean isShowDeleteBtn = false;
    /**
     * Records whether the last ACTION_DOWN hit the delete icon, so the ACTION_UP of the same
     * gesture knows whether to clear.
     */
    private boolean deleteStr = false;
    private Drawable search;
    private Drawable delete;
    /**
     * Intrinsic width in pixels of the delete drawable, used as the width of the touch area at the
     * right edge.
     */
    private int deleteWidth;
    private deleteClickListener mdeleteClickListener;
    private afterTextChangedListener mafterTextChangedListener;

    /**
     * 删除图标的点击监听
     */
    public void setDeleteClickListener(deleteClickListener mdeleteClickListener) {
        this.mdeleteClickListener = mdeleteClickListener;
    }

    /**
     * 内容改变监听
     */
    public void setAfterTextChangedListener(afterTextChangedListener mafterTextChangedListener) {
        this.mafterTextChangedListener = mafterTextChangedListener;
    }

    public SearchEditText(Context context) {
        super(context);
        init();
    }

    public SearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SearchEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @SuppressWarnings("deprecation")
    private void init() {
        // Icon sizes depend on the smallest screen width: exactly 360 gets the small assets,
        // exactly 533 the middle ones, and every other value the default set.
        if (SysUtil.getSmallestScreenWidth() == 360) {
            search = getResources().getDrawable(
                    R.mipmap.search_image_small);
            delete = getResources().getDrawable(R.mipmap.search_delete_x);
        } else if (SysUtil.getSmallestScreenWidth() == 533) {
            search = getResources().getDrawable(
                    R.mipmap.search_image_middle);
            delete = getResources().getDrawable(R.mipmap.search_delelte_xx);
        } else {
            search = getResources().getDrawable(
                    R.mipmap.search_image);
            delete = getResources().getDrawable(R.mipmap.search_delelte_xxx);
        }
        // Only the search icon is shown until the watcher sees text.
        setCompoundDrawablesWithIntrinsicBounds(search, null, null, null);
        deleteWidth = delete.getIntrinsicWidth();
        this.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //重写时，里面就什么也不用写，我们只监听变化后的结果
            }

            /**
             * 输入框的内容发生变化时，执行该回调方法
             */
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // 取得EditText中的输入内容，进行相应的逻辑操作即可。
                if (TextUtils.isEmpty(charSequence)) {
                    // 输入框内容为空时，还原状态，将删除小图标隐藏起来
                    isShowDeleteBtn = false;
                    setCompoundDrawablesWithIntrinsicBounds(search, null, null, null);
                    setTypeface(Typeface.DEFAULT);
                } else {
                    // 输入框不为空，显示删除小图标
                    isShowDeleteBtn = true;
                    // The delete icon goes in the right compound slot, which is why the hit test
                    // in onTouchEvent measures from the right edge.
                    setCompoundDrawablesWithIntrinsicBounds(search, null, delete, null);
                    setTypeface(Typeface.DEFAULT_BOLD);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mafterTextChangedListener != null) {
                    // Listeners receive the whole current text as a String, not the edited range;
                    // typing b after "a" delivers "ab".
                    mafterTextChangedListener.afterTextChanged(s.toString());
                }
            }
        });
    }

    /**
     * 通过监听按钮点击事件来决定
     * 显示删除图标来 删除输入内容
     * 删除图标隐藏后点击事件还原
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While no delete icon is shown, every event goes straight to the default EditText
        // handling.
        if (isShowDeleteBtn) {
            switch (event.getAction()) {
                // 手指抬起的时候将其还原
                case MotionEvent.ACTION_UP:
                    if (deleteStr) {
                        if (mdeleteClickListener != null) {
                            mdeleteClickListener.onDeleteClick();
                        }
                        // Clearing fires the watcher, which hides the delete icon and resets
                        // isShowDeleteBtn, so later touches fall through until text is typed
                        // again.
                        setText("");
                        //重新获得焦点
                        requestFocus();
                        //弹出软件盘（手机键盘）
                        InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.showSoftInput(this, InputMethodManager.SHOW_FORCED);
                        // Returning true keeps the default handling from also acting on this
                        // release.
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_DOWN:
                    float x = event.getX();
                    // 判定点击删除按钮
                    if (x >= getWidth() - getPaddingRight() - deleteWidth) {
                        deleteStr = true;
                        // Consuming the press makes this view receive the ACTION_UP of the same
                        // gesture, without passing the press to the default handling.
                        return true;
                    } else {
                        // 否则显示键盘继续输入
                        deleteStr = false;
                    }
                    break;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * 点击删除按钮回调方法
     */
    public interface deleteClickListener {
        void onDeleteClick();
    }

    /**
     * 输入内容变化回调方法
     */
    public interface afterTextChangedListener {
        void afterTextChanged(String str);
    }
}
