/*
 * Connects a PositiveListFragment to the six views of its inflated layout, each looked up by id
 * and checked against the field's type, and sets them back to null on unbind.
 */
package com.melmevex.zxx.ui.search;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.qingketv.live.R;

import com.eagle.refresh.SmartRefreshLayout;
import com.melmevex.zxx.widget.ClearEditText;

public class PositiveListFragment_ViewBinding implements Unbinder {
  private PositiveListFragment target;

  /**
   * source must contain every id below; a missing id or a view of another type makes binding fail
   * at once.
   */
  @UiThread
  public PositiveListFragment_ViewBinding(PositiveListFragment target, View source) {
    this.target = target;

    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.edSearch = Utils.findRequiredViewAsType(source, R.id.ed_search, "field 'edSearch'", ClearEditText.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    target.laySearch = Utils.findRequiredViewAsType(source, R.id.lay_search, "field 'laySearch'", LinearLayout.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.tvUpdateTime = Utils.findRequiredViewAsType(source, R.id.tv_updateTime, "field 'tvUpdateTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PositiveListFragment target = this.target;
    // this.target is cleared before the fields, so calling unbind twice throws here instead of
    // clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, so any code touching them after unbind would
    // fail.
    target.rvContent = null;
    target.edSearch = null;
    target.tvSearch = null;
    target.laySearch = null;
    target.refresh = null;
    target.tvUpdateTime = null;
  }
}
