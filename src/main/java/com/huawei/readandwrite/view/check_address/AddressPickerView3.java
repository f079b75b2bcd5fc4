package com.huawei.readandwrite.view.check_address;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址滚轮: a vertical wheel of address items (their names) with the selected one in the middle.
 * Dragging moves the rows; on release the wheel settles on the nearest item and reports it.
 */
public class AddressPickerView3 extends View {

    private static final int SELECTED_COLOR = 0xFF07A7BA;
    private static final int OTHER_COLOR = 0xFF999999;
    private static final int SIDE_ROWS = 2;

    private List<YwpAddressBean.AddressItemBean> mDataList = new ArrayList<>();
    private int mCurrentSelected;
    private Paint mPaint;
    private float mLastDownY;
    private float mMoveLen = 0;
    private boolean canScroll = true;
    private onSelectListener mSelectListener;

    public AddressPickerView3(Context context) {
        this(context, null);
    }

    public AddressPickerView3(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnSelectListener(onSelectListener listener) {
        mSelectListener = listener;
    }

    public void setData(List<YwpAddressBean.AddressItemBean> datas) {
        mDataList = datas == null ? new ArrayList<YwpAddressBean.AddressItemBean>() : datas;
        mCurrentSelected = 0;
        mMoveLen = 0;
        invalidate();
    }

    public void setSelected(int selected) {
        if (selected >= 0 && selected < mDataList.size()) {
            mCurrentSelected = selected;
            mMoveLen = 0;
            invalidate();
        }
    }

    /**
     * Selects the first item whose name equals `name`; an unknown name changes nothing.
     */
    public void setSelected(String name) {
        for (int i = 0; i < mDataList.size(); i++) {
            if (mDataList.get(i).getN().equals(name)) {
                setSelected(i);
                return;
            }
        }
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    private float rowHeight() {
        return getHeight() > 0 ? getHeight() / (2f * SIDE_ROWS + 1) : 1f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float row = rowHeight();
        float centerY = getHeight() / 2f;
        for (int offset = -SIDE_ROWS - 1; offset <= SIDE_ROWS + 1; offset++) {
            int index = mCurrentSelected + offset;
            if (index < 0 || index >= mDataList.size()) {
                continue;
            }
            float y = centerY + offset * row + mMoveLen;
            // Text shrinks and fades with its distance from the centre.
            float scale = Math.max(0f, 1f - Math.abs(y - centerY) / (row * (SIDE_ROWS + 1)));
            mPaint.setTextSize(row * (0.4f + 0.3f * scale));
            mPaint.setColor(offset == 0 ? SELECTED_COLOR : OTHER_COLOR);
            mPaint.setAlpha((int) (80 + 175 * scale));
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            canvas.drawText(mDataList.get(index).getN(), getWidth() / 2f, y - (fm.ascent + fm.descent) / 2f, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canScroll || mDataList.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastDownY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                mMoveLen += event.getY() - mLastDownY;
                mLastDownY = event.getY();
                float row = rowHeight();
                // Dragging down by half a row brings the previous item into the middle.
                while (mMoveLen > row / 2) {
                    if (mCurrentSelected == 0) {
                        mMoveLen = row / 2;
                        break;
                    }
                    mCurrentSelected--;
                    mMoveLen -= row;
                }
                while (mMoveLen < -row / 2) {
                    if (mCurrentSelected == mDataList.size() - 1) {
                        mMoveLen = -row / 2;
                        break;
                    }
                    mCurrentSelected++;
                    mMoveLen += row;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mMoveLen = 0;
                invalidate();
                if (mSelectListener != null) {
                    mSelectListener.onSelect(mDataList.get(mCurrentSelected));
                }
                break;
            default:
                break;
        }
        return true;
    }

    public interface onSelectListener {
        void onSelect(YwpAddressBean.AddressItemBean item);
    }
}
