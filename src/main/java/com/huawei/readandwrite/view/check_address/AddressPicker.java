/*
 * Shows a full-width, top-anchored dialog with two linked wheels: provinces on year_pv and the
 * cities of the chosen province on month_pv. It reports the confirmed pair as one space-separated
 * string. The constructor builds the dialog, wires the buttons and wheel listeners, and parses the
 * addressnew.json asset into provinceList. Moving the province wheel rebuilds cityList and resets
 * the city to its first entry. showAtLocation parses an earlier result string back into both
 * selections before showing, and mSelectProvice and mSelectCity are shared by the listeners, this
 * preselection and the select button.
 */
package com.huawei.readandwrite.view.check_address;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.huawei.baselibrary.Utils.LogUtil;
import com.huawei.readandwrite.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 地址选择器：省市
 */

public class AddressPicker {

    private RelativeLayout rl_Picker;
    private AddressPickerView3 year_pv, month_pv;
    private TextView tv_cancle, tv_select;
    private Dialog datePickerDialog;
    private Context context;
    private ResultHandler handler;
    /**
     * Parsed asset content; its getCity() list is filtered again each time the province changes.
     */
    private YwpAddressBean mYwpAddressBean;
    private List<YwpAddressBean.AddressItemBean> provinceList;
    private List<YwpAddressBean.AddressItemBean> cityList;
    private YwpAddressBean.AddressItemBean mSelectProvice;
    private YwpAddressBean.AddressItemBean mSelectCity;

    public AddressPicker(Context context, ResultHandler resultHandler) {
        this.context = context;
        this.handler = resultHandler;
        initDialog();
        initView();
        // initData must run after initView, because it hands the province list to year_pv, which
        // initView looks up.
        initData();
    }

    private void getCityData() {
        if (cityList == null) {
            cityList = new ArrayList<YwpAddressBean.AddressItemBean>();
        }
        cityList.clear();
        if (mSelectProvice != null) {
            // A city belongs to the selected province when its getP() value equals that province's
            // getI() value; with no province selected the list stays empty.
            for (YwpAddressBean.AddressItemBean bean : mYwpAddressBean.getCity()) {
                if (bean.getP().equals(mSelectProvice.getI())) {
                    cityList.add(bean);
                }
            }
        }
    }

    private void initData() {
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = null;
        try {
            // The asset is read as UTF-8 line by line and joined without separators; JSON does not
            // need the line breaks between tokens.
            reader = new BufferedReader(new InputStreamReader(context.getAssets().open("addressnew.json"), "utf-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        mYwpAddressBean = new Gson().fromJson(sb.toString(), YwpAddressBean.class);
        if (mYwpAddressBean != null) {
            if(provinceList==null){
                provinceList = new ArrayList<YwpAddressBean.AddressItemBean>();
            }
            provinceList.clear();
            provinceList.addAll(mYwpAddressBean.getProvince());
            // The selection defaults to the first province; an empty province list would throw
            // IndexOutOfBoundsException here.
            mSelectProvice = provinceList.get(0);
            LogUtil.e(" mSelectProvice " + mSelectProvice.getN());
            year_pv.setData(provinceList);
        }
    }

    private void initDialog() {
        if (datePickerDialog == null) {
            datePickerDialog = new Dialog(context, R.style.time_dialog);
            datePickerDialog.setCancelable(false);
            datePickerDialog.setCanceledOnTouchOutside(true);
            datePickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            datePickerDialog.setContentView(R.layout.address_picker);
            Window window = datePickerDialog.getWindow();
            window.setGravity(Gravity.TOP);
            WindowManager windowManager = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = displayMetrics.widthPixels;
            window.setAttributes(lp);
        }
    }

    private void initView() {
        rl_Picker = datePickerDialog.findViewById(R.id.rl_picker);
        year_pv = datePickerDialog.findViewById(R.id.year_pv);
        month_pv = datePickerDialog.findViewById(R.id.month_pv);
        addListener();
        tv_cancle = datePickerDialog.findViewById(R.id.tv_cancle);
        tv_select = datePickerDialog.findViewById(R.id.tv_select);
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePickerDialog.dismiss();
            }
        });
        tv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Joins the two getN() values with one space, the format getAddress splits, so
                // passing this result back to showAtLocation restores the same selection.
                handler.handle(mSelectProvice.getN() + " " + mSelectCity.getN());
                datePickerDialog.dismiss();
            }
        });
    }

    //选择后回调
    private void addListener() {
        year_pv.setOnSelectListener(new AddressPickerView3.onSelectListener() {
            @Override
            public void onSelect(YwpAddressBean.AddressItemBean text) {
                // A new province makes the old city choice invalid, so monthChange reloads the
                // city wheel and picks its first city.
                mSelectProvice = text;
                LogUtil.e(" text:" + text.getN());
                monthChange();
            }
        });
        month_pv.setOnSelectListener(new AddressPickerView3.onSelectListener() {
            @Override
            public void onSelect(YwpAddressBean.AddressItemBean text) {
                mSelectCity = text;
                LogUtil.e(" text:" + mSelectCity.getN());
            }
        });
    }

    private void monthChange() {
        getCityData();
        // The first city becomes the selection even before the user scrolls; a province with no
        // cities throws IndexOutOfBoundsException here.
        mSelectCity = cityList.get(0);
        month_pv.setData(cityList);
        month_pv.setSelected(0);
        executeAnimator(month_pv);
    }

    /**
     * 给label加个动画效果
     */
    private void executeAnimator(View v) {
        // Over 200 ms the view fades out and back in while growing to 130 percent and back, which
        // marks the refreshed city wheel.
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("alpha", 1f, 0f, 1f);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleX", 1f, 1.3f, 1f);
        PropertyValuesHolder pvhZ = PropertyValuesHolder.ofFloat("scaleY", 1f, 1.3f, 1f);
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(v, pvhX, pvhY, pvhZ).setDuration(200);
        objectAnimator.start();
    }

    private void executeScroll() {
        // Each wheel scrolls only with more than one entry, so a province with a single city
        // leaves the city wheel fixed.
        year_pv.setCanScroll(provinceList.size() > 1);
        month_pv.setCanScroll(cityList.size() > 1);
    }

    public void showAtLocation(String address, int y) {
        // Listeners are attached again on every call; setSelectedAddress then preselects both
        // wheels before the dialog appears.
        addListener();
        setSelectedAddress(address);
        datePickerDialog.show();
        // The margin is applied after show. The cast requires rl_Picker's parent to be a
        // FrameLayout, and y pushes the picker down that many pixels from the top.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rl_Picker.getLayoutParams();
        layoutParams.gravity = Gravity.TOP;
        layoutParams.setMargins(0, y, 0, 0);
        rl_Picker.setLayoutParams(layoutParams);
    }


    public void dismiss() {
        datePickerDialog.dismiss();
    }

    private void setSelectedAddress(String address) {
        LogUtil.e("address:"+address);
        // A null or empty address falls back to the first province and its first city.
        if (TextUtils.isEmpty(address)) {
            mSelectProvice = provinceList.get(0);
            getCityData();
            mSelectCity = cityList.get(0);
        } else {
            getAddress(address);
        }
        // The city wheel gets the filtered list before setSelected runs, because both wheels are
        // selected by their getN() text rather than by index.
        month_pv.setData(cityList);
        year_pv.setSelected(mSelectProvice.getN());
        month_pv.setSelected(mSelectCity.getN());
        executeAnimator(month_pv);
        executeScroll();
    }

    private void getAddress(String address) {
        // Splits on single spaces: "X Y" gives province token X and city token Y, extra tokens are
        // ignored, and a one-token address keeps the province's first city.
        String[] str = address.split(" ");
        //处理省
        mSelectProvice = getProvice(str[0]);
        //处理市
        getCityData();
        if (str.length > 1) {
            mSelectCity = getCity(str[1]);
        } else {
            mSelectCity = cityList.get(0);
        }
    }

    private YwpAddressBean.AddressItemBean getProvice(String s) {
        // Starts from the current selection, so an unknown province token keeps the previous
        // province instead of returning null.
        YwpAddressBean.AddressItemBean mBean = mSelectProvice;
        for (YwpAddressBean.AddressItemBean bean : provinceList) {
            if (bean.getN().equals(s)) {
                mBean = bean;
                LogUtil.e(" bean " + mBean.getN());
                break;
            }
        }
        return mBean;
    }

    private YwpAddressBean.AddressItemBean getCity(String s) {
        // Falls back to the first city of the filtered list when no getN() value matches, so
        // cityList must not be empty.
        YwpAddressBean.AddressItemBean mBean = cityList.get(0);
        for (YwpAddressBean.AddressItemBean bean : cityList) {
            if (bean.getN().equals(s)) {
                mBean = bean;
                LogUtil.e(" bean " + mBean.getN());
                break;
            }
        }
        return mBean;
    }

    public interface ResultHandler {
        void handle(String address);
    }


}
