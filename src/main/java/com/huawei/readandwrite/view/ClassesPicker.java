/*
 * Grade picker shown in a dialog. The constructor builds a full-width, top-anchored dialog once
 * and binds its header and picker views. Each show or showAtLocation call refills the picker with
 * the four grade labels, attaches the select listener, preselects the given grade and opens the
 * dialog. Scrolling the picker rewrites mClassCode through a label lookup; confirming hands
 * mClassCode to the ResultHandler and closes the dialog, while cancelling only closes it. getGrade
 * separately turns a grade label into its number.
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
 * 年级选择控件
 */
public class ClassesPicker {

    /**
     * Used both to build the dialog and to reach the window service for the screen width.
     */
    private Context     context;

    /**
     * Created once by initDialog; every view field below is looked up from its content, so it must
     * exist before initView runs.
     */
    private Dialog datePickerDialog;
    private RelativeLayout rl_picker;
    private LinearLayout   ll_picker;

    //头部View
    private TextView    tv_title;
    private TextView tv_cancle;
    private TextView tv_select;

    //年的
    private DatePickerView year_pv;

    /**
     * Labels fed to year_pv; the same list object is reused and refilled on each show.
     */
    private ArrayList<String> year;

    /**
     * Grade reported on confirm: set from the show argument and overwritten whenever the picker
     * reports a new selection.
     */
    private ClassCode mClassCode;

    private ResultHandler handler;

    /**
     * These labels are compile-time constants, which lets getGrade use them as switch cases and
     * keeps the enum labels and the switch in step.
     */
    private static final String ONE_V = "一年级";
    private static final String TWO_V = "二年级";
    private static final String THREE_V = "三年级";
    private static final String FOUR_V = "四年级";

    /*
        年级枚举
     */
    public enum ClassCode {
        /**
         * Declared in the same order initTimer adds the labels, so picker index 0 is ONE.
         */
        ONE(ONE_V), TWO(TWO_V), THREE(THREE_V),FOUR(FOUR_V);
        private String classcode;

        ClassCode(String label) {
            this.classcode = label;
        }
        public String getClasscode() {
            return classcode;
        }
        /**
         * Static form of getClasscode; a null argument throws NullPointerException.
         */
        public static String getClasscodes(ClassCode c) {
            return c.getClasscode();
        }

        /**
         * Linear scan by label. An unknown label, or null (equals never matches it), falls back to
         * ONE rather than returning null, so mClassCode stays non-null after a select event.
         */
        public static ClassCode getClassCode(String label) {

            ClassCode[] classCodes = values();
            for (ClassCode code : classCodes) {
                if (code.getClasscode().equals(label)) {
                    return code;
                }
            }
            return ONE;
        }
    }

    public interface ResultHandler {
        void handle(ClassCode classCode);
    }

    /**
     * Maps a label to its number, e.g. "三年级" hits the THREE_V case and yields 3. Any other string
     * yields 0, and a null name throws NullPointerException from the String switch.
     */
    public static int getGrade(String className) {
        int grade;
        switch (className) {
            case ONE_V:
                grade = 1;
                break;
            case TWO_V:
                grade = 2;
                break;
            case THREE_V:
                grade = 3;
                break;
            case FOUR_V:
                grade = 4;
                break;
            default:
                grade = 0;
        }
        return grade;
    }

    /**
     * initDialog must run first, because initView looks up every view inside the dialog's content.
     */
    public ClassesPicker(Context context, ResultHandler resultHandler) {
        this.context = context;
        this.handler = resultHandler;
        //初始化dialog
        initDialog();
        initView();
    }

    private void initDialog2() {

        if (datePickerDialog == null) {
            datePickerDialog = new Dialog(context, R.style.time_dialog);
            // 设置它的ContentView
            datePickerDialog.setCancelable(false);
            datePickerDialog.setCanceledOnTouchOutside(true);
            datePickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            datePickerDialog.setContentView(R.layout.custom_date_picker);
            Window window = datePickerDialog.getWindow();
            window.setGravity(Gravity.CENTER);
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(dm);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = dm.widthPixels;
            window.setAttributes(params);
        }
    }

    private void initDialog() {

        // The null check means a second call keeps the existing dialog instead of building
        // another.
        if (datePickerDialog == null) {
            datePickerDialog = new Dialog(context, R.style.time_dialog);
            // 设置它的ContentView
            datePickerDialog.setCancelable(false);
            datePickerDialog.setCanceledOnTouchOutside(true);
            // The no-title feature has to be requested before setContentView, otherwise Android
            // rejects the request.
            datePickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            datePickerDialog.setContentView(R.layout.class_date_picker);
            Window window = datePickerDialog.getWindow();
            // Anchored at the top and widened to the screen's pixel width (e.g. 1080 on a
            // 1080-pixel-wide display), so the picker spans edge to edge.
            window.setGravity(Gravity.TOP);
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(dm);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = dm.widthPixels;
            window.setAttributes(params);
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
        // Cancel closes the dialog without calling the handler, so the caller receives no result.
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                datePickerDialog.dismiss();
            }
        });

        tv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The handler runs before dismiss with whatever mClassCode holds, which is still
                // the show argument if the user never scrolled.
                handler.handle(mClassCode);
                datePickerDialog.dismiss();
            }
        });
    }

    /**
     * Rebuilds the four labels in enum order and loads them; it runs on every show, so the picker
     * always starts from the same list.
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
            year = new ArrayList<>();
        }
        // Clearing keeps repeated shows from stacking labels; without it a second show would load
        // eight entries.
        year.clear();
    }

    private void loadComponent() {
        year_pv.setData(year);
        // Index 0 is selected first; show then moves the selection to the requested grade via
        // setSelected.
        year_pv.setSelected(0);
        executeScroll();
    }

    private void addListener() {

        year_pv.setOnSelectListener(new DatePickerView.onSelectListener() {

            @Override
            public void onSelect(String text) {
                // Picker text maps back through getClassCode, so text matching no label becomes
                // ONE.
                mClassCode = ClassCode.getClassCode(text);
            }
        });
    }

    private void executeScroll() {
        // Scrolling is enabled only with two or more entries, so the four grades always enable it.
        year_pv.setCanScroll(year.size() > 1);
    }

    /**
     * Data is loaded and the listener attached before the passed grade is selected. mClassCode is
     * set from the argument so confirming without scrolling reports it, and a null classCode throws on
     * getClasscode.
     */
    public void show(ClassCode classCode) {
        initTimer();
        addListener();

        mClassCode = classCode;
        setSelected(mClassCode.getClasscode());
        datePickerDialog.show();
    }

    public void showAtLocation(ClassCode classCode, int x, int y) {
        initTimer();
        addListener();

        mClassCode = classCode;
        setSelected(mClassCode.getClasscode());

        // The cast requires ll_picker to carry FrameLayout layout params, otherwise it throws
        // ClassCastException.
        FrameLayout.LayoutParams params= (FrameLayout.LayoutParams) ll_picker.getLayoutParams();
        // Top-centre gravity plus y as the top margin places the panel; e.g. y = 200 puts it 200
        // px below the dialog's top edge, centred horizontally.
        params.gravity = Gravity.CENTER_HORIZONTAL|Gravity.TOP;
        // y轴偏移量
        params.setMargins(0, y, 0, 0);
        ll_picker.setLayoutParams(params);
        datePickerDialog.show();
    }

    public void dismiss() {
        datePickerDialog.dismiss();
    }

    /**
     * 设置是否循环滚动
     *
     * @param cyclic
     */
    public void setIsLoop(boolean cyclic) {

        year_pv.setIsLoop(cyclic);
    }

    private void setSelected(String label) {
        // Selects by label, then recomputes the scroll flag from the current list size.
        year_pv.setSelected(label);
        executeScroll();
    }
}
