/*
 * Connects HomeFragment's annotated fields and click methods to views under the root view, and
 * releases them again. The constructor looks up each view by id, failing on any required view that
 * is missing, and casts it to the field's type. The search, city and recommend views also get a
 * debouncing click listener that calls onViewClicked, pressCity or pressRecommend, and these three
 * views are kept so unbind can clear their listeners after it nulls each bound field of the
 * target.
 */
package com.melmevex.zxx.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.qingketv.live.R;

import com.eagle.refresh.SmartRefreshLayout;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value means the bindings are already released.
   */
  private HomeFragment target;

  /**
   * Kept only so unbind can remove the listener set in the constructor; the same holds for the
   * city and recommend views.
   */
  private View imgSearchView;

  private View tvCityView;

  private View tvRecommendView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // The failure text names both the field and the method, since this one id feeds both.
    view = Utils.findRequiredView(source, R.id.img_search, "field 'imgSearch' and method 'onViewClicked'");
    target.imgSearch = Utils.castView(view, R.id.img_search, "field 'imgSearch'", ImageView.class);
    imgSearchView = view;
    // ButterKnife's debouncing listener lets a quick second tap through only after the first has
    // been handled, so onViewClicked does not run twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tvCommentCount, "field 'tvCommentCount'", TextView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.ivClose, "field 'ivClose'", ImageView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tvComment, "field 'tvComment'", TextView.class);
    target.ivAt = Utils.findRequiredViewAsType(source, R.id.ivAt, "field 'ivAt'", ImageView.class);
    target.ivEmoji = Utils.findRequiredViewAsType(source, R.id.ivEmoji, "field 'ivEmoji'", ImageView.class);
    target.clContainer = Utils.findRequiredViewAsType(source, R.id.clContainer, "field 'clContainer'", CoordinatorLayout.class);
    // bar and flIndicator are plain View fields, so no cast is needed.
    target.bar = Utils.findRequiredView(source, R.id.bar, "field 'bar'");
    target.rvVideo = Utils.findRequiredViewAsType(source, R.id.rvVideo, "field 'rvVideo'", RecyclerView.class);
    target.srVideo = Utils.findRequiredViewAsType(source, R.id.srVideo, "field 'srVideo'", SmartRefreshLayout.class);
    target.flIndicator = Utils.findRequiredView(source, R.id.flIndicator, "field 'flIndicator'");
    view = Utils.findRequiredView(source, R.id.tvCity, "field 'tvCity' and method 'pressCity'");
    target.tvCity = Utils.castView(view, R.id.tvCity, "field 'tvCity'", TextView.class);
    tvCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pressCity();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRecommend, "field 'tvRecommend' and method 'pressRecommend'");
    target.tvRecommend = Utils.castView(view, R.id.tvRecommend, "field 'tvRecommend'", TextView.class);
    tvRecommendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pressRecommend();
      }
    });
    target.llCommentContainer = Utils.findRequiredView(source, R.id.llCommentContainer, "field 'llCommentContainer'");
    target.vwGesture = Utils.findRequiredView(source, R.id.vwGesture, "field 'vwGesture'");
    target.rvCommentList = Utils.findRequiredViewAsType(source, R.id.rvCommentList, "field 'rvCommentList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind throws, so each binding may be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment must not touch these fields; tvLocation is not bound here and is
    // left as it is.
    target.imgSearch = null;
    target.tvCommentCount = null;
    target.ivClose = null;
    target.tvComment = null;
    target.ivAt = null;
    target.ivEmoji = null;
    target.clContainer = null;
    target.bar = null;
    target.rvVideo = null;
    target.srVideo = null;
    target.flIndicator = null;
    target.tvCity = null;
    target.tvRecommend = null;
    target.llCommentContainer = null;
    target.vwGesture = null;
    target.rvCommentList = null;

    // Removing the listeners stops the views from holding the target through the anonymous
    // listener objects.
    imgSearchView.setOnClickListener(null);
    imgSearchView = null;
    tvCityView.setOnClickListener(null);
    tvCityView = null;
    tvRecommendView.setOnClickListener(null);
    tvRecommendView = null;
  }
}
