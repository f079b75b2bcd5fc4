/*
 * Binds a LoginTeacherActivity. The account and password EditTexts go into et_accout and
 * et_password, and the txt_login_person and account_login views forward clicks to
 * target.onViewClicked through debouncing listeners. unbind nulls the two fields, removes both
 * listeners and throws if called a second time.
 */
package com.huawei.readandwrite.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.readandwrite.R;

public class LoginTeacherActivity_ViewBinding implements Unbinder {
  private LoginTeacherActivity target;

  private View txtLoginPersonView;
  private View accountLoginView;

  @UiThread
  public LoginTeacherActivity_ViewBinding(LoginTeacherActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginTeacherActivity_ViewBinding(final LoginTeacherActivity target, View source) {
    this.target = target;

    View view;
    // Views are looked up under source, which is the whole decor view when the one-argument
    // constructor is used.
    target.et_accout = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'et_accout'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    // These two views only get listeners; the activity holds no field for them.
    view = Utils.findRequiredView(source, R.id.txt_login_person, "method 'onViewClicked'");
    txtLoginPersonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_login, "method 'onViewClicked'");
    accountLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginTeacherActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity's et_accout and et_password are null and must not be read.
    target.et_accout = null;
    target.et_password = null;

    txtLoginPersonView.setOnClickListener(null);
    txtLoginPersonView = null;
    accountLoginView.setOnClickListener(null);
    accountLoginView = null;
  }
}
