package com.huawei.readandwrite.view.check_date;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 滚轮选择控件: a wheel of text rows (see {@link WheelView}) that loops unless told otherwise and reports the
 * text it settles on.
 */
public class DatePickerView extends WheelView<String> {

    private onSelectListener mSelectListener;

    public DatePickerView(Context context) {
        this(context, null);
    }

    public DatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loop = true;
    }

    public void setOnSelectListener(onSelectListener listener) {
        mSelectListener = listener;
    }

    public void setIsLoop(boolean isLoop) {
        this.loop = isLoop;
    }

    @Override
    protected String label(String item) {
        return item;
    }

    @Override
    protected void performSelect(String item) {
        if (mSelectListener != null) {
            mSelectListener.onSelect(item);
        }
    }

    public interface onSelectListener {
        void onSelect(String text);
    }
}
