/*
 * Connects the activity's view fields to views found under a source view, and routes taps on the
 * previous, next, commit and back views to onViewClicked. Each clickable view is also kept in a
 * field so unbind can detach its listener. unbind then nulls every bound field on the activity.
 */
package com.huawei.readandwrite.paper.test_subject;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.readandwrite.R;

public class QusetionnaireActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which treats a null value as a sign of a second call.
   */
  private QusetionnaireActivity target;

  /**
   * Kept only so unbind can remove its click listener.
   */
  private View pagerLeftView;
  private View pagerRightView;
  private View questionCommitView;
  private View backView;

  @UiThread
  public QusetionnaireActivity_ViewBinding(QusetionnaireActivity target) {
    // Without an explicit source, views are looked up from the window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QusetionnaireActivity_ViewBinding(final QusetionnaireActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // description names the field in that error.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'txtTitle'", TextView.class);
    target.mPagerBottom = Utils.findRequiredViewAsType(source, R.id.questionnaire_bottom, "field 'mPagerBottom'", RelativeLayout.class);
    target.mPagerRelate = Utils.findRequiredViewAsType(source, R.id.question_relate, "field 'mPagerRelate'", RelativeLayout.class);
    // A view that both fills a field and takes clicks is found once and then cast, so the same
    // instance gets the listener.
    view = Utils.findRequiredView(source, R.id.pager_left, "field 'mPagerLeft' and method 'onViewClicked'");
    target.mPagerLeft = Utils.castView(view, R.id.pager_left, "field 'mPagerLeft'", LinearLayout.class);
    pagerLeftView = view;
    // The debouncing listener drops a tap that arrives right after another, then forwards the view
    // to onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pager_right, "field 'mPagerRight' and method 'onViewClicked'");
    target.mPagerRight = Utils.castView(view, R.id.pager_right, "field 'mPagerRight'", LinearLayout.class);
    pagerRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mPagerNum = Utils.findRequiredViewAsType(source, R.id.pager_num, "field 'mPagerNum'", TextView.class);
    target.mQuestionTitle = Utils.findRequiredViewAsType(source, R.id.questionnaire_title, "field 'mQuestionTitle'", TextView.class);
    target.mQuestionTv = Utils.findRequiredViewAsType(source, R.id.questionnaire_tv, "field 'mQuestionTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.questionnaire_commit, "field 'mQuestionCommit' and method 'onViewClicked'");
    target.mQuestionCommit = Utils.castView(view, R.id.questionnaire_commit, "field 'mQuestionCommit'", TextView.class);
    questionCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mListview = Utils.findRequiredViewAsType(source, R.id.questionnaire_lv, "field 'mListview'", RecyclerView.class);
    // The back icon has only a click handler, so no field is assigned for it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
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
    QusetionnaireActivity target = this.target;
    // A second unbind throws instead of failing later on null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
    target.mPagerBottom = null;
    target.mPagerRelate = null;
    target.mPagerLeft = null;
    target.mPagerRight = null;
    target.mPagerNum = null;
    target.mQuestionTitle = null;
    target.mQuestionTv = null;
    target.mQuestionCommit = null;
    target.mListview = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity.
    pagerLeftView.setOnClickListener(null);
    pagerLeftView = null;
    pagerRightView.setOnClickListener(null);
    pagerRightView = null;
    questionCommitView.setOnClickListener(null);
    questionCommitView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
