/*
 * Presents a full-width dialog whose single wheel lists four grade labels, and reports the
 * confirmed choice as a ClassCode through ResultHandler. The constructor builds the dialog and
 * wires its buttons once. Each show or showAtLocation call reloads the labels, re-attaches the
 * wheel listener and preselects the caller's code. mClassCode is shared: the wheel listener
 * rewrites it on every scroll and the select button hands it to the handler, so confirming without
 * scrolling returns the code passed in. getGrade separately turns a label into its grade number.
 */
package com.huawei.readandwrite.view;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.readandwrite.R;
import com.huawei.readandwrite.view.check_date.DatePickerView;

import java.util.ArrayList;

/**
 * 年级选择器
 */

public class RolePicker {

    /**
     * These labels are what the wheel displays and also the keys that ClassCode.getClassCode and
     * getGrade match against, so changing one text changes all three.
     */
    private final static String ONE_V = "一年级";
    private final static String TWO_V = "二年级";
    private final static String THREE_V = "三年级";
    private final static String FOUR_V = "四年级";

    private RelativeLayout rl_picker;
    private LinearLayout ll_picker;
    private DatePickerView year_pv;
    private TextView tv_cancle, tv_select,tv_title;
    private Dialog datePickerDialog;
    private Context context;
    private ResultHandler handler;
    private ArrayList<String> year;
    /**
     * Current selection: set by show or showAtLocation, overwritten by the wheel listener, and
     * read when the select button is tapped.
     */
    private ClassCode mClassCode;

    /**
     * initView looks its views up inside the dialog, so the dialog must be built first; the wheel
     * stays empty until show or showAtLocation loads it.
     */
    public RolePicker(Context context, ResultHandler resultHandler) {
        this.context = context;
        this.handler = resultHandler;
        initDialog();
        initView();
    }

    private void initDialog2() {
        if (datePickerDialog == null) {
            datePickerDialog = new Dialog(context, R.style.time_dialog);
            datePickerDialog.setCancelable(false);
            datePickerDialog.setCanceledOnTouchOutside(true);
            datePickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            datePickerDialog.setContentView(R.layout.custom_date_picker);
            Window window = datePickerDialog.getWindow();
            window.setGravity(Gravity.CENTER);
            WindowManager windowManager = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = displayMetrics.widthPixels;
            window.setAttributes(lp);
        }
    }

    private void initDialog() {
        if (datePickerDialog == null) {
            datePickerDialog = new Dialog(context, R.style.time_dialog);
            datePickerDialog.setCancelable(false);
            datePickerDialog.setCanceledOnTouchOutside(true);
            // requestWindowFeature has to come before setContentView, because Android rejects
            // feature requests once content has been added.
            datePickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            datePickerDialog.setContentView(R.layout.class_date_picker);
            Window window = datePickerDialog.getWindow();
            window.setGravity(Gravity.TOP);
            WindowManager windowManager = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            WindowManager.LayoutParams lp = window.getAttributes();
            // Setting the window width to the display width makes the top-anchored dialog span the
            // whole screen width.
            lp.width = displayMetrics.widthPixels;
            window.setAttributes(lp);
        }
    }

    private void initView() {
        rl_picker = datePickerDialog.findViewById(R.id.rl_picker);
        ll_picker = datePickerDialog.findViewById(R.id.ll_picker);
        year_pv = datePickerDialog.findViewById(R.id.year_pv);
        tv_title = datePickerDialog.findViewById(R.id.tv_title);
        tv_title.setText(R.string.select_class);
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
                handler.handle(mClassCode);
                datePickerDialog.dismiss();
            }
        });
    }

    /**
     * Fills the list from the enum in declaration order, so the wheel shows ONE through FOUR from
     * top to bottom; clearing in initArrayList keeps repeated show calls from appending
     * duplicates.
     */
    private void initTimer() {
        initArrayList();
        year.add(ClassCode.ONE.getClasscode());
        year.add(ClassCode.TWO.getClasscode());
        year.add(ClassCode.THREE.getClasscode());
        year.add(ClassCode.FOUR.getClasscode());

        loadComponent();
    }

    private void initArrayList() {
        if (year == null) {
            year = new ArrayList<String>();
        }
        year.clear();
    }

    private void loadComponent() {
        year_pv.setData(year);
        // Index 0 is only a starting point; show then moves the wheel to the caller's label
        // through setSelected.
        year_pv.setSelected(0);
        executeScroll();
    }

    //选择后回调
    private void addListener() {
        year_pv.setOnSelectListener(new DatePickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                // getClassCode falls back to ONE for a label it does not know, so this never sets
                // mClassCode to null.
                mClassCode = ClassCode.getClassCode(text);
            }
        });
    }

    private void executeScroll() {
        // Scrolling is allowed only with more than one entry; with the four fixed labels it is
        // always allowed.
        year_pv.setCanScroll(year.size() > 1);
    }

    /**
     * classCode must not be null, since its label is read right away. The data has to be loaded before
     * setSelected can match that label.
     */
    public void show(ClassCode classCode) {
        initTimer();
        addListener();
        this.mClassCode = classCode;
        setSelected(mClassCode.getClasscode());
        datePickerDialog.show();

    }

    /**
     * 在指定纵向位置显示
     */
    public void showAtLocation(ClassCode classCode, int x, int y) {
        initTimer();
        addListener();
        this.mClassCode = classCode;
        setSelected(mClassCode.getClasscode());
        // The cast requires ll_picker's parent to be a FrameLayout. The picker is centred
        // horizontally and pushed down y pixels from the top of the dialog content.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ll_picker.getLayoutParams();
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        layoutParams.setMargins(0, y, 0, 0);
        ll_picker.setLayoutParams(layoutParams);
        datePickerDialog.show();
    }


    public void dismiss() {
        datePickerDialog.dismiss();
    }

    public void setIsLoop(boolean isLoop) {
        year_pv.setIsLoop(isLoop);
    }

    /**
     * Selects the wheel entry by its label text rather than by index, then re-checks whether
     * scrolling is allowed.
     */
    private void setSelected(String label) {
        year_pv.setSelected(label);
        executeScroll();
    }

    public interface ResultHandler {
        void handle(ClassCode classCode);
    }


    public enum ClassCode {
        ONE(ONE_V), TWO(TWO_V), THREE(THREE_V), FOUR(FOUR_V);

        private String classcode;

        ClassCode(String label) {
            classcode = label;
        }

        public String getClasscode() {
            return classcode;
        }

        public static String getClasscodes(ClassCode code) {
            return code.getClasscode();
        }

        /**
         * Linear scan over the four constants. For example THREE_V returns THREE, while any other
         * text, or null, returns ONE rather than null.
         */
        public static ClassCode getClassCode(String label) {
            for (ClassCode code : values()) {
                if (code.getClasscode().equals(label)) {
                    return code;
                }
            }
            return ONE;
        }

    }

    /**
     * Maps a label to 1 through 4 (for example, TWO_V gives 2) and any other label to 0; a null
     * argument throws NullPointerException, as a switch on a null String does.
     */
    public static int getGrade(String mCode) {
        int mGrade = 0 ;
        switch (mCode){
            case ONE_V:
                mGrade = 1;
                break;
            case TWO_V:
                mGrade = 2;
                break;
            case THREE_V:
                mGrade = 3;
                break;
            case FOUR_V:
                mGrade = 4;
                break;
        }
        return mGrade;
    }
}
