package com.huawei.readandwrite.view.check_date;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件: a vertical wheel of rows (the items' labels) with the selected row in the middle. Dragging moves
 * the rows; on release the wheel settles on the nearest row and reports its item.
 */
public abstract class WheelView<T> extends View {

    private static final int SELECTED_COLOR = 0xFF07A7BA;
    private static final int OTHER_COLOR = 0xFF999999;
    /**
     * Rows drawn above and below the selected one.
     */
    private static final int SIDE_ROWS = 2;

    private List<T> mDataList = new ArrayList<>();
    private int mCurrentSelected;
    private Paint mPaint;
    private float mLastDownY;
    /**
     * How far the rows are dragged from their rest position, in px.
     */
    private float mMoveLen = 0;
    private boolean canScroll = true;
    boolean loop;

    protected WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * The text drawn for an item.
     */
    protected abstract String label(T item);

    /**
     * Reports the item the wheel settled on.
     */
    protected abstract void performSelect(T item);

    public void setData(List<T> datas) {
        mDataList = datas == null ? new ArrayList<T>() : datas;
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
     * Selects the first item whose label equals `label`; an unknown label changes nothing.
     */
    public void setSelected(String label) {
        for (int i = 0; i < mDataList.size(); i++) {
            if (label(mDataList.get(i)).equals(label)) {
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

    /**
     * The data index shown `offset` rows from the selected one, or -1 when there is none.
     */
    private int indexAt(int offset) {
        int size = mDataList.size();
        int index = mCurrentSelected + offset;
        if (loop && size > 0) {
            return ((index % size) + size) % size;
        }
        return index >= 0 && index < size ? index : -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mDataList.isEmpty()) {
            return;
        }
        float row = rowHeight();
        float centerY = getHeight() / 2f;
        for (int offset = -SIDE_ROWS - 1; offset <= SIDE_ROWS + 1; offset++) {
            int index = indexAt(offset);
            if (index < 0) {
                continue;
            }
            float y = centerY + offset * row + mMoveLen;
            // Text shrinks and fades with its distance from the centre.
            float scale = Math.max(0f, 1f - Math.abs(y - centerY) / (row * (SIDE_ROWS + 1)));
            mPaint.setTextSize(row * (0.4f + 0.3f * scale));
            mPaint.setColor(offset == 0 ? SELECTED_COLOR : OTHER_COLOR);
            mPaint.setAlpha((int) (80 + 175 * scale));
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            canvas.drawText(label(mDataList.get(index)), getWidth() / 2f, y - (fm.ascent + fm.descent) / 2f, mPaint);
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
                // Dragging down by half a row brings the previous row into the middle.
                while (mMoveLen > row / 2) {
                    if (indexAt(-1) < 0) {
                        mMoveLen = row / 2;
                        break;
                    }
                    mCurrentSelected = indexAt(-1);
                    mMoveLen -= row;
                }
                while (mMoveLen < -row / 2) {
                    if (indexAt(1) < 0) {
                        mMoveLen = -row / 2;
                        break;
                    }
                    mCurrentSelected = indexAt(1);
                    mMoveLen += row;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mMoveLen = 0;
                invalidate();
                performSelect(mDataList.get(mCurrentSelected));
                break;
            default:
                break;
        }
        return true;
    }
}
