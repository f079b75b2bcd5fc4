package com.huawei.readandwrite.view.check_address;

import android.content.Context;
import android.util.AttributeSet;

import com.huawei.readandwrite.view.check_date.WheelView;

/**
 * 地址滚轮: a wheel (see {@link WheelView}) of address items, showing their names, that does not loop and
 * reports the item it settles on.
 */
public class AddressPickerView3 extends WheelView<YwpAddressBean.AddressItemBean> {

    private onSelectListener mSelectListener;

    public AddressPickerView3(Context context) {
        this(context, null);
    }

    public AddressPickerView3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSelectListener(onSelectListener listener) {
        mSelectListener = listener;
    }

    @Override
    protected String label(YwpAddressBean.AddressItemBean item) {
        return item.getN();
    }

    @Override
    protected void performSelect(YwpAddressBean.AddressItemBean item) {
        if (mSelectListener != null) {
            mSelectListener.onSelect(item);
        }
    }

    public interface onSelectListener {
        void onSelect(YwpAddressBean.AddressItemBean item);
    }
}
