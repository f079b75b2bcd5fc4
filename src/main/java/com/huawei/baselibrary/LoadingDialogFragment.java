/*
 * Builds a modal loading dialog in code, with no title bar: a vertical, centred layout holding a
 * spinning ProgressBar above a text label. Neither the back key nor a touch outside closes it, so
 * it stays up until the code that showed it dismisses it, as BaseFragment's closeLoadingDialog
 * does.
 */
package com.huawei.baselibrary;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A spinner dialog that the user cannot dismiss; the screen that shows it closes it.
 */
public class LoadingDialogFragment extends DialogFragment {

    public LoadingDialogFragment() {
        // Setting cancelable to false on the fragment makes the back key ignored; touches outside
        // the dialog are blocked separately below.
        setCancelable(false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // Converts 24 dp to pixels: on a screen with density 3.0 this gives 72 px on each side,
        // and the cast drops any fraction.
        int pad = (int) (24 * getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        layout.addView(new ProgressBar(getActivity()));
        TextView text = new TextView(getActivity());
        text.setText("加载中…");
        layout.addView(text);
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
