/*
 * Binds the add-student form: name, phone and password inputs, city, class and birthday texts, a
 * sex switch, two sex choice texts, a submit text, the title and the root layout. Eight views
 * forward clicks to onViewClicked, which receives the clicked view and must branch on it. Seven of
 * those click sources are also stored as typed fields; the back control is held only by the
 * binding. The constructor does every lookup at once and throws on a missing id or wrong type.
 * unbind clears thirteen fields and eight listeners and may run only once.
 */
package com.huawei.readandwrite.activity.student;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.readandwrite.R;

/**
 * Binds AddStudentActivity's form views.
 */
public class AddStudentActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is what makes a second unbind call throw.
   */
  private AddStudentActivity target;

  /**
   * One saved view per click source, eight in all, so unbind can remove each listener; viewIvBack
   * has no matching activity field.
   */
  private View viewIvPassword;
  private View viewEvCity;
  private View viewEvClass;
  private View viewEvBirthday;
  private View viewSelectMan;
  private View viewSelectWomen;
  private View viewSubmitBtn;
  private View viewIvBack;

  @UiThread
  public AddStudentActivity_ViewBinding(AddStudentActivity target) {
    // The window's decor view is the search root, so setContentView must already have run or the
    // first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddStudentActivity_ViewBinding(final AddStudentActivity target, View source) {
    this.target = target;

    View view;
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    // The password icon is found once, stored as an ImageView and given the listener, so the
    // activity can both change the icon and react to its clicks.
    view = Utils.findRequiredView(source, R.id.iv_password, "field 'ivPassword' and method 'onViewClicked'");
    target.ivPassword = Utils.castView(view, R.id.iv_password, "field 'ivPassword'", ImageView.class);
    viewIvPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ev_name = Utils.findRequiredViewAsType(source, R.id.ev_name, "field 'ev_name'", EditText.class);
    // ev_city, ev_class and ev_birthday are cast to TextView and wired to onViewClicked, unlike
    // ev_name and ev_phone, which are EditText fields with no listener.
    view = Utils.findRequiredView(source, R.id.ev_city, "field 'ev_city' and method 'onViewClicked'");
    target.ev_city = Utils.castView(view, R.id.ev_city, "field 'ev_city'", TextView.class);
    viewEvCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ev_phone = Utils.findRequiredViewAsType(source, R.id.ev_phone, "field 'ev_phone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ev_class, "field 'ev_class' and method 'onViewClicked'");
    target.ev_class = Utils.castView(view, R.id.ev_class, "field 'ev_class'", TextView.class);
    viewEvClass = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The switch bound as infoSex gets no listener here, so its state has to be read from the
    // field or handled inside the activity.
    target.infoSex = Utils.findRequiredViewAsType(source, R.id.personinformation_switch, "field 'infoSex'", Switch.class);
    view = Utils.findRequiredView(source, R.id.ev_birthday, "field 'ev_birthday' and method 'onViewClicked'");
    target.ev_birthday = Utils.castView(view, R.id.ev_birthday, "field 'ev_birthday'", TextView.class);
    viewEvBirthday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    // The root ConstraintLayout is bound as a plain field with no listener.
    target.layout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'layout'", ConstraintLayout.class);
    // selectMan and selectWomen are separate click sources that share onViewClicked, so the
    // handler distinguishes them by the view it gets.
    view = Utils.findRequiredView(source, R.id.select_man, "field 'selectMan' and method 'onViewClicked'");
    target.selectMan = Utils.castView(view, R.id.select_man, "field 'selectMan'", TextView.class);
    viewSelectMan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_women, "field 'selectWomen' and method 'onViewClicked'");
    target.selectWomen = Utils.castView(view, R.id.select_women, "field 'selectWomen'", TextView.class);
    viewSelectWomen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // submit_btn is cast to TextView; castView rejects any view with this id that is not a
    // TextView or a subclass of it.
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submit_btn' and method 'onViewClicked'");
    target.submit_btn = Utils.castView(view, R.id.submit_btn, "field 'submit_btn'", TextView.class);
    viewSubmitBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Back is looked up last and only for its click; the activity keeps no field for it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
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
    // Subclasses overriding unbind must still reach this so all thirteen fields are cleared.
    AddStudentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPassword = null;
    target.ivPassword = null;
    target.ev_name = null;
    target.ev_city = null;
    target.ev_phone = null;
    target.ev_class = null;
    target.infoSex = null;
    target.ev_birthday = null;
    target.title = null;
    target.layout = null;
    target.selectMan = null;
    target.selectWomen = null;
    target.submit_btn = null;

    // Every stored view loses its listener; otherwise the anonymous listeners, which capture the
    // activity, would stay reachable from the views.
    viewIvPassword.setOnClickListener(null);
    viewIvPassword = null;
    viewEvCity.setOnClickListener(null);
    viewEvCity = null;
    viewEvClass.setOnClickListener(null);
    viewEvClass = null;
    viewEvBirthday.setOnClickListener(null);
    viewEvBirthday = null;
    viewSelectMan.setOnClickListener(null);
    viewSelectMan = null;
    viewSelectWomen.setOnClickListener(null);
    viewSelectWomen = null;
    viewSubmitBtn.setOnClickListener(null);
    viewSubmitBtn = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
