/*
 * Builds a vertical panel in code: a confirm text on top, and below it two equally weighted
 * AddressPickerView3 views for provinces and cities that fill the rest. The asset is parsed once
 * with Gson in the constructor. Choosing a province refills the city view with the cities whose
 * getP() equals the province's getI() and selects the first of them. The confirm tap passes the
 * current pair to the listener.
 */
package com.huawei.readandwrite.view.check_address;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * 省市选择面板: a province wheel and a city wheel fed by assets/addressnew.json, with its own
 * confirm button that reports the choice to an OnAddressPickerSureListener.
 */
public class AddressPickerView2 extends LinearLayout {

    private AddressPickerView3 provinceView;
    private AddressPickerView3 cityView;
    private YwpAddressBean addressBean;
    /**
     * Set to the first province on load and replaced on each selection in the province view.
     */
    private YwpAddressBean.AddressItemBean selectProvince;
    /**
     * Null when the current province has no cities.
     */
    private YwpAddressBean.AddressItemBean selectCity;
    private OnAddressPickerSureListener sureListener;

    public AddressPickerView2(Context context) {
        this(context, null);
    }

    public AddressPickerView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TextView sure = new TextView(context);
        sure.setText("确定");
        sure.setGravity(Gravity.END);
        // These padding values are raw pixels, not dp.
        sure.setPadding(24, 16, 24, 16);
        sure.setTextColor(0xFF07A7BA);
        addView(sure, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LinearLayout wheels = new LinearLayout(context);
        provinceView = new AddressPickerView3(context);
        cityView = new AddressPickerView3(context);
        wheels.addView(provinceView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        wheels.addView(cityView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        // Height 0 with weight 1 lets the two views take all the space left under the confirm
        // text.
        addView(wheels, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

        // try-with-resources closes the asset reader. A missing or unreadable file leaves
        // addressBean null, and both views stay empty.
        try (Reader reader = new InputStreamReader(context.getAssets().open("addressnew.json"), "utf-8")) {
            addressBean = new Gson().fromJson(reader, YwpAddressBean.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Selecting the first province here means a city is already chosen if the user confirms
        // without touching the views.
        if (addressBean != null && !addressBean.getProvince().isEmpty()) {
            provinceView.setData(addressBean.getProvince());
            selectProvince(addressBean.getProvince().get(0));
        }
        provinceView.setOnSelectListener(new AddressPickerView3.onSelectListener() {
            @Override
            public void onSelect(YwpAddressBean.AddressItemBean item) {
                selectProvince(item);
            }
        });
        cityView.setOnSelectListener(new AddressPickerView3.onSelectListener() {
            @Override
            public void onSelect(YwpAddressBean.AddressItemBean item) {
                selectCity = item;
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sureListener == null) {
                    return;
                }
                // With no city, the listener gets only the province's getN() through
                // onSureClickNull, or an empty string when there is no province either.
                if (selectProvince == null || selectCity == null) {
                    sureListener.onSureClickNull(selectProvince == null ? "" : selectProvince.getN());
                } else {
                    // The two getN() values are joined with one space, so names P and C give "P
                    // C", and the getI() codes are passed separately.
                    sureListener.onSureClick(selectProvince.getN() + " " + selectCity.getN(),
                            selectProvince.getI(), selectCity.getI());
                }
            }
        });
    }

    /**
     * Shows the province's cities and selects the first of them (none when it has no cities).
     */
    private void selectProvince(YwpAddressBean.AddressItemBean province) {
        selectProvince = province;
        List<YwpAddressBean.AddressItemBean> cities = new ArrayList<>();
        for (YwpAddressBean.AddressItemBean city : addressBean.getCity()) {
            // Each province change scans the whole city list, and matching cities keep the order
            // they have in the file.
            if (city.getP().equals(province.getI())) {
                cities.add(city);
            }
        }
        cityView.setData(cities);
        // An empty list leaves selectCity null, which sends the next confirm tap to
        // onSureClickNull.
        selectCity = cities.isEmpty() ? null : cities.get(0);
    }

    public void setOnAddressPickerSure(OnAddressPickerSureListener listener) {
        this.sureListener = listener;
    }

    public interface OnAddressPickerSureListener {
        void onSureClick(String address, String provinceCode, String cityCode);

        void onSureClickNull(String address);
    }
}
