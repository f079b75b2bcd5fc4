/*
 * Shows a year-and-month picker in a full-width dialog at the top of the screen. The constructor
 * reads the year and month of the start and end dates, builds the dialog and wires the buttons and
 * both DatePickerView wheels. showAtLocation fills the year wheel, clamps the opening date into
 * the range, lets loadMonths fill the month wheel and shows the dialog. From then on the wheel
 * listeners keep selectedYear and selectedMonth current, a year change re-cutting the months, and
 * confirming formats those two fields for the handler.
 */
package com.huawei.readandwrite.view.check_date;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.readandwrite.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 年月选择控件: a year wheel and a month wheel between a start and an end date ("yyyy-MM-dd…").
 * Confirming hands the choice to the ResultHandler as "yyyy-MM".
 */
public class CustomDatePicker {

    /**
     * Receives the choice as one "yyyy-MM" string, the month zero-padded to two digits.
     */
    public interface ResultHandler {
        void handle(String time);
    }

    private Context context;
    private ResultHandler handler;
    private Dialog datePickerDialog;
    private LinearLayout ll_picker;
    private DatePickerView year_pv, month_pv;
    private TextView tv_cancle, tv_select;

    private int startYear, startMonth, endYear, endMonth;
    private int selectedYear, selectedMonth;
    /**
     * The wheels keep these very lists after setData, so they are cleared and refilled only just
     * before setData is called again.
     */
    private ArrayList<String> year = new ArrayList<>();
    private ArrayList<String> month = new ArrayList<>();

    public CustomDatePicker(Context context, ResultHandler resultHandler, String startDate, String endDate) {
        this.context = context;
        this.handler = resultHandler;
        startYear = yearOf(startDate);
        startMonth = monthOf(startDate);
        endYear = yearOf(endDate);
        endMonth = monthOf(endDate);
        initDialog();
        initView();
    }

    /**
     * The year is the first four characters; a shorter string throws
     * StringIndexOutOfBoundsException and non-digits throw NumberFormatException.
     */
    private static int yearOf(String date) {
        return Integer.parseInt(date.substring(0, 4));
    }

    /**
     * The month is characters five and six, after the separator at index four, so every date
     * string needs at least seven characters.
     */
    private static int monthOf(String date) {
        return Integer.parseInt(date.substring(5, 7));
    }

    private void initDialog() {
        datePickerDialog = new Dialog(context, R.style.time_dialog);
        datePickerDialog.setCancelable(false);
        datePickerDialog.setCanceledOnTouchOutside(true);
        datePickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        datePickerDialog.setContentView(R.layout.custom_date_picker);
        Window window = datePickerDialog.getWindow();
        window.setGravity(Gravity.TOP);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = window.getAttributes();
        // Setting the width to the display's pixel width makes the dialog span the whole screen.
        params.width = dm.widthPixels;
        window.setAttributes(params);
    }

    private void initView() {
        ll_picker = datePickerDialog.findViewById(R.id.ll_picker);
        year_pv = datePickerDialog.findViewById(R.id.year_pv);
        month_pv = datePickerDialog.findViewById(R.id.month_pv);
        tv_cancle = datePickerDialog.findViewById(R.id.tv_cancle);
        tv_select = datePickerDialog.findViewById(R.id.tv_select);
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                datePickerDialog.dismiss();
            }
        });
        tv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Locale.US keeps the digits ASCII; with selectedMonth 3 the month part reads
                // "03".
                handler.handle(String.format(Locale.US, "%04d-%02d", selectedYear, selectedMonth));
                datePickerDialog.dismiss();
            }
        });
        year_pv.setOnSelectListener(new DatePickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                // The month wheel is rebuilt because the allowed months depend on whether this is
                // the first or last year of the range.
                selectedYear = Integer.parseInt(text);
                loadMonths();
            }
        });
        month_pv.setOnSelectListener(new DatePickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                selectedMonth = Integer.parseInt(text);
            }
        });
    }

    /**
     * Fills the month wheel for selectedYear (the first and last years are cut at the range's
     * months) and keeps selectedMonth inside it.
     */
    private void loadMonths() {
        // With startMonth 5 and endMonth 8, the start year offers 05 to 12, the end year 01 to 08,
        // a year between them all twelve, and a range inside one year 05 to 08.
        int from = selectedYear == startYear ? startMonth : 1;
        int to = selectedYear == endYear ? endMonth : 12;
        // Clamped before the list is filled so the label selected below is in it; selectedMonth 2
        // in the start year above becomes 5.
        selectedMonth = Math.max(from, Math.min(to, selectedMonth));
        month.clear();
        for (int m = from; m <= to; m++) {
            month.add(String.format(Locale.US, "%02d", m));
        }
        month_pv.setData(month);
        // setData put the wheel on its first row; this label uses the list's own "%02d" form so
        // setSelected finds it.
        month_pv.setSelected(String.format(Locale.US, "%02d", selectedMonth));
        month_pv.setCanScroll(month.size() > 1);
    }

    /**
     * Hour and minute wheels are not part of this picker, which answers year and month only.
     */
    public void showSpecificTime(boolean show) {
    }

    public void setIsLoop(boolean isLoop) {
        year_pv.setIsLoop(isLoop);
        month_pv.setIsLoop(isLoop);
    }

    /**
     * Opens at `time` ("yyyy-MM…", kept inside the range) with its top edge y px down; x is not
     * used.
     */
    public void showAtLocation(String time, int x, int y) {
        // Only the year is clamped here; the month is left to loadMonths, which clamps it against
        // the chosen year's range.
        selectedYear = Math.max(startYear, Math.min(endYear, yearOf(time)));
        selectedMonth = monthOf(time);
        year.clear();
        for (int i = startYear; i <= endYear; i++) {
            year.add(String.valueOf(i));
        }
        // setData resets the selection to the first row, so setSelected must come after it, and
        // loadMonths only once selectedYear is set.
        year_pv.setData(year);
        year_pv.setSelected(String.valueOf(selectedYear));
        year_pv.setCanScroll(year.size() > 1);
        loadMonths();

        // The cast expects the picker's parent to be a FrameLayout; any other parent makes it
        // throw ClassCastException.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ll_picker.getLayoutParams();
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        params.setMargins(0, y, 0, 0);
        ll_picker.setLayoutParams(params);
        datePickerDialog.show();
    }

    public void dismiss() {
        datePickerDialog.dismiss();
    }
}
