/*
 * Binds the views of a results screen to fields of a PresentationResultActivity and later releases
 * them. The constructor looks up each view by id under a root view, casts it to the field's type
 * and stores it on the target. It then attaches debounced click listeners to the back icon and the
 * question button, and both forward to the target's onViewClicked. The two clicked views are kept
 * in fields so unbind can detach their listeners; unbind then nulls every target field and can
 * succeed only once.
 */
package com.huawei.readandwrite.activity.main_fragment.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.huawei.readandwrite.R;
import com.huawei.readandwrite.view.BarChartView;
import com.huawei.readandwrite.view.MyChartView;

public class PresentationResultActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null here marks the bindings as already cleared.
   */
  private PresentationResultActivity target;

  /**
   * Kept only so unbind can remove the listener set on the back icon.
   */
  private View viewIvBack;

  /**
   * Same role as viewIvBack, for the question button.
   */
  private View viewBtnQuestion;

  @UiThread
  public PresentationResultActivity_ViewBinding(PresentationResultActivity target) {
    // Uses the window's decor view as the search root, so it must run after the activity's content
    // view is set, or the required lookups below will not find their ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PresentationResultActivity_ViewBinding(final PresentationResultActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup is required: if the id is not under source, or the view is not of the given
    // class, the library raises an error carrying the quoted field description. A layout change
    // that drops or retypes one of these ids therefore breaks construction.
    target.tv_id = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tv_id'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
    // The two chart fields take the app's own view classes, so the layout must declare these ids
    // with exactly those types.
    target.chart01View = Utils.findRequiredViewAsType(source, R.id.chart_view, "field 'chart01View'", MyChartView.class);
    target.barChartView = Utils.findRequiredViewAsType(source, R.id.bar_chart, "field 'barChartView'", BarChartView.class);
    target.reportView = Utils.findRequiredViewAsType(source, R.id.reportView, "field 'reportView'", RelativeLayout.class);
    target.barLayout = Utils.findRequiredViewAsType(source, R.id.layout_report, "field 'barLayout'", RelativeLayout.class);
    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.layout_parent_question, "field 'parentLayout'", LinearLayout.class);
    target.resultLayout = Utils.findRequiredViewAsType(source, R.id.layout_result, "field 'resultLayout'", LinearLayout.class);
    target.suggestLayout = Utils.findRequiredViewAsType(source, R.id.layout_suggest, "field 'suggestLayout'", LinearLayout.class);
    target.layoutItemResult = Utils.findRequiredViewAsType(source, R.id.layout_itemResult, "field 'layoutItemResult'", LinearLayout.class);
    target.layoutItemSuggest = Utils.findRequiredViewAsType(source, R.id.layout_itemSuggest, "field 'layoutItemSuggest'", LinearLayout.class);
    target.layoutProblems = Utils.findRequiredViewAsType(source, R.id.layout_problems, "field 'layoutProblems'", LinearLayout.class);
    target.layoutImproveSuggest = Utils.findRequiredViewAsType(source, R.id.layout_improvementSuggest, "field 'layoutImproveSuggest'", LinearLayout.class);
    target.txtResult = Utils.findRequiredViewAsType(source, R.id.txt_result, "field 'txtResult'", TextView.class);
    target.txtSuggest = Utils.findRequiredViewAsType(source, R.id.txt_suggest, "field 'txtSuggest'", TextView.class);
    target.txtItemResult = Utils.findRequiredViewAsType(source, R.id.txt_itemResult, "field 'txtItemResult'", TextView.class);
    target.txtItemSuggest = Utils.findRequiredViewAsType(source, R.id.txt_itemSuggest, "field 'txtItemSuggest'", TextView.class);
    target.txtProblems = Utils.findRequiredViewAsType(source, R.id.txt_problems, "field 'txtProblems'", TextView.class);
    target.txtImproveSuggest = Utils.findRequiredViewAsType(source, R.id.txt_improvementSuggest, "field 'txtImproveSuggest'", TextView.class);
    // The reused local holds each clicked view just long enough to store it and attach its
    // listener; both buttons share one target method, which tells them apart by the view passed
    // in.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    // The debouncing listener ignores further taps until it re-enables itself, so a rapid double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_question, "method 'onViewClicked'");
    viewBtnQuestion = view;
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
    PresentationResultActivity target = this.target;
    // A second unbind fails here instead of reaching the cleared view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the guard above trips on any later call.
    this.target = null;

    target.tv_id = null;
    target.tv_name = null;
    target.tv_sex = null;
    target.tv_address = null;
    target.tv_phone = null;
    target.tv_age = null;
    target.chart01View = null;
    target.barChartView = null;
    target.reportView = null;
    target.barLayout = null;
    target.parentLayout = null;
    target.resultLayout = null;
    target.suggestLayout = null;
    target.layoutItemResult = null;
    target.layoutItemSuggest = null;
    target.layoutProblems = null;
    target.layoutImproveSuggest = null;
    target.txtResult = null;
    target.txtSuggest = null;
    target.txtItemResult = null;
    target.txtItemSuggest = null;
    target.txtProblems = null;
    target.txtImproveSuggest = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the target after unbinding.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewBtnQuestion.setOnClickListener(null);
    viewBtnQuestion = null;
  }
}
