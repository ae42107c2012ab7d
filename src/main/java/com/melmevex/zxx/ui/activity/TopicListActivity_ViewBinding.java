/*
 * Wires TopicListActivity's views and click handlers onto the activity: ButterKnife.bind uses it
 * to fill rvTopic and etSearch and to route clicks on ivBack, tvFinish and tvNoTopic. unbind
 * reverses this and may run only once.
 */
package com.melmevex.zxx.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.qingketv.live.R;

public class TopicListActivity_ViewBinding implements Unbinder {
  private TopicListActivity target;

  /**
   * Held so unbind can detach each click listener.
   */
  private View view7f0901a1;
  private View view7f0903b5;
  private View view7f0903d5;

  @UiThread
  public TopicListActivity_ViewBinding(TopicListActivity target) {
    // Binds against the window's decor view, so any view in the content layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TopicListActivity_ViewBinding(final TopicListActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing or the view has another type, so layout changes
    // fail here at bind time.
    target.rvTopic = Utils.findRequiredViewAsType(source, R.id.rvTopic, "field 'rvTopic'", RecyclerView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'pressBack'");
    view7f0901a1 = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so a double
    // tap calls pressBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pressBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvFinish, "method 'pressFinish'");
    view7f0903b5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pressFinish();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvNoTopic, "method 'pressNoTopic'");
    view7f0903d5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is cast to TextView to match the pressNoTopic parameter.
        target.pressNoTopic(Utils.castParam(p0, "doClick", 0, "pressNoTopic", 0, TextView.class));
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicListActivity target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTopic = null;
    target.etSearch = null;

    view7f0901a1.setOnClickListener(null);
    view7f0901a1 = null;
    view7f0903b5.setOnClickListener(null);
    view7f0903b5 = null;
    view7f0903d5.setOnClickListener(null);
    view7f0903d5 = null;
  }
}
