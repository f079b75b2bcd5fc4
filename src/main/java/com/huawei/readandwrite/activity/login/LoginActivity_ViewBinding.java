/*
 * Binds five clickable views of a LoginActivity. Four are also stored into the activity's fields
 * (login_btn, login_parent, login_teacher, login_student), while login_account only gets a
 * listener. Every click goes through a debouncing listener to the single target.onViewClicked,
 * which tells the buttons apart by the view passed in. A missing or wrongly typed view makes
 * construction throw, and unbind undoes both the fields and the listeners and can be called once.
 */
package com.huawei.readandwrite.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.readandwrite.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View huaweiLoginView;
  private View loginParentView;
  private View loginTeacherView;
  private View loginStudentView;
  private View loginAccountView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // For a view that is both a field and a click target, the view is found once, castView checks
    // its type before it is stored, and the same View object then gets the listener.
    view = Utils.findRequiredView(source, R.id.huawei_login, "field 'login_btn' and method 'onViewClicked'");
    target.login_btn = Utils.castView(view, R.id.huawei_login, "field 'login_btn'", TextView.class);
    huaweiLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_parent, "field 'login_parent' and method 'onViewClicked'");
    // login_parent, login_teacher and login_student are checked as ImageView, so changing their
    // widget type in the layout makes this throw.
    target.login_parent = Utils.castView(view, R.id.login_parent, "field 'login_parent'", ImageView.class);
    loginParentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_teacher, "field 'login_teacher' and method 'onViewClicked'");
    target.login_teacher = Utils.castView(view, R.id.login_teacher, "field 'login_teacher'", ImageView.class);
    loginTeacherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_student, "field 'login_student' and method 'onViewClicked'");
    target.login_student = Utils.castView(view, R.id.login_student, "field 'login_student'", ImageView.class);
    loginStudentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // login_account has no activity field; only this binding holds it, so that its listener can be
    // removed later.
    view = Utils.findRequiredView(source, R.id.login_account, "method 'onViewClicked'");
    loginAccountView = view;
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
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.login_btn = null;
    target.login_parent = null;
    target.login_teacher = null;
    target.login_student = null;

    // Each anonymous listener captures target, so removing the listeners drops the views'
    // references to the activity.
    huaweiLoginView.setOnClickListener(null);
    huaweiLoginView = null;
    loginParentView.setOnClickListener(null);
    loginParentView = null;
    loginTeacherView.setOnClickListener(null);
    loginTeacherView = null;
    loginStudentView.setOnClickListener(null);
    loginStudentView = null;
    loginAccountView.setOnClickListener(null);
    loginAccountView = null;
  }
}
