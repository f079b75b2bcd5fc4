package com.huawei.readandwrite;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.readandwrite.activity.WelcomeActivityNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app as its launcher does, in Robolectric (the host here), against the back-end
 * replacement, and prints what the first screen shows. Run it with `mvn test -Dtest=AppStart`;
 * the test suite leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() {
        System.out.println("back end: " + TestSupport.backend().url());
        ActivityController<WelcomeActivityNew> splash = Robolectric.buildActivity(WelcomeActivityNew.class).setup();
        TestSupport.waitFor("the first screen", () -> true);
        System.out.println("first screen: " + splash.get().getClass().getSimpleName());
        print(splash.get().getWindow().getDecorView(), "  ");
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
