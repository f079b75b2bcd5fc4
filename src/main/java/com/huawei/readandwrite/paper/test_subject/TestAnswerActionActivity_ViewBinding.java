/*
 * Connects TestAnswerActionActivity's layout to its fields and its single click handler. The
 * constructor looks up each view by id, casts it to the field's type and stores it on the target.
 * For six views it also installs a debounced listener that calls onViewClicked. unbind undoes all
 * of this once: it nulls every field on the target and detaches the six listeners, and a second
 * call throws IllegalStateException. Because every lookup is required, binding must happen after
 * the activity's content view is set.
 */
package com.huawei.readandwrite.paper.test_subject;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.readandwrite.R;
import com.huawei.readandwrite.view.RoundProgressBar;

/**
 * Binds TestAnswerActionActivity's views and routes its six clickable ids to onViewClicked.
 */
public class TestAnswerActionActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; null after unbind, which is how a repeated unbind is detected.
   */
  private TestAnswerActionActivity target;

  /**
   * These six views are held only so unbind can remove their listeners; img_back has no field on
   * the target at all.
   */
  private View imgBackView;
  private View btnLanguageView;
  private View btnLanguage2View;
  private View btnListenView;
  private View btnNextView;
  private View btnReviveView;

  @UiThread
  public TestAnswerActionActivity_ViewBinding(TestAnswerActionActivity target) {
    // Binds against the window's decor view, so the layout must already be inflated, or the first
    // required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestAnswerActionActivity_ViewBinding(final TestAnswerActionActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type fails with IllegalStateException, and the quoted
    // field description goes into its message.
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    target.txtGender = Utils.findRequiredViewAsType(source, R.id.txt_gender, "field 'txtGender'", TextView.class);
    target.txtAge = Utils.findRequiredViewAsType(source, R.id.txt_age, "field 'txtAge'", TextView.class);
    target.txtClassCode = Utils.findRequiredViewAsType(source, R.id.txt_classCode, "field 'txtClassCode'", TextView.class);
    target.progressBarLoading = Utils.findRequiredViewAsType(source, R.id.progressBarLoading, "field 'progressBarLoading'", ProgressBar.class);
    target.tvLanguage = Utils.findRequiredViewAsType(source, R.id.tv_language, "field 'tvLanguage'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    // For clickable views the view is found once, then cast for the field and kept for the
    // listener, so both refer to the same object.
    view = Utils.findRequiredView(source, R.id.btnLanguage, "field 'btnLanguage' and method 'onViewClicked'");
    target.btnLanguage = Utils.castView(view, R.id.btnLanguage, "field 'btnLanguage'", ImageView.class);
    btnLanguageView = view;
    // Every clickable view routes to the same onViewClicked, so the activity tells them apart by
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnLanguage2, "field 'btnLanguage2' and method 'onViewClicked'");
    target.btnLanguage2 = Utils.castView(view, R.id.btnLanguage2, "field 'btnLanguage2'", ImageView.class);
    btnLanguage2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgPlay = Utils.findRequiredViewAsType(source, R.id.img_play, "field 'imgPlay'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btnListen, "field 'btnListen' and method 'onViewClicked'");
    target.btnListen = Utils.castView(view, R.id.btnListen, "field 'btnListen'", ImageView.class);
    btnListenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnRevive, "field 'btnRevive' and method 'onViewClicked'");
    target.btnRevive = Utils.castView(view, R.id.btnRevive, "field 'btnRevive'", ImageView.class);
    btnReviveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    // The txtProgress field is bound to the txt_number id.
    target.txtProgress = Utils.findRequiredViewAsType(source, R.id.txt_number, "field 'txtProgress'", TextView.class);
    target.tv_jindu = Utils.findRequiredViewAsType(source, R.id.tv_jindu, "field 'tv_jindu'", TextView.class);
    target.answerResult = Utils.findRequiredViewAsType(source, R.id.AnswerResult, "field 'answerResult'", TextView.class);
    target.answerProgressBar = Utils.findRequiredViewAsType(source, R.id.answerProgressBar, "field 'answerProgressBar'", ProgressBar.class);
    target.llLanguage = Utils.findRequiredViewAsType(source, R.id.ll_language, "field 'llLanguage'", LinearLayout.class);
    target.rpb_countDown = Utils.findRequiredViewAsType(source, R.id.rpb_count_down, "field 'rpb_countDown'", RoundProgressBar.class);
    // img_back only gets a listener, so it is found without a cast and stored nowhere on the
    // target.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    imgBackView = view;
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
    // The target is copied and the field nulled before any clearing, so a second unbind sees null
    // and throws instead of clearing twice.
    TestAnswerActionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtName = null;
    target.txtGender = null;
    target.txtAge = null;
    target.txtClassCode = null;
    target.progressBarLoading = null;
    target.tvLanguage = null;
    target.ivRight = null;
    target.btnLanguage = null;
    target.btnLanguage2 = null;
    target.imgPlay = null;
    target.btnListen = null;
    target.btnNext = null;
    target.btnRevive = null;
    target.txtTitle = null;
    target.txtProgress = null;
    target.tv_jindu = null;
    target.answerResult = null;
    target.answerProgressBar = null;
    target.llLanguage = null;
    target.rpb_countDown = null;

    // Removing the listeners stops these views from calling into an activity whose fields are
    // already null.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    btnLanguageView.setOnClickListener(null);
    btnLanguageView = null;
    btnLanguage2View.setOnClickListener(null);
    btnLanguage2View = null;
    btnListenView.setOnClickListener(null);
    btnListenView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    btnReviveView.setOnClickListener(null);
    btnReviveView = null;
  }
}
