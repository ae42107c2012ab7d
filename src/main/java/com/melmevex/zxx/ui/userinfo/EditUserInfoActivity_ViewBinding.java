/*
 * Points the activity's view fields at views found under a source view, and connects seven of them
 * to onViewClicked. unbind clears all of this again. The one-argument constructor uses the
 * window's decor view as the source, so it only finds the views after setContentView. Each
 * clickable view is also kept in a field of its own, so that unbind can remove the listener
 * attached to it.
 */
package com.melmevex.zxx.ui.userinfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.qingketv.live.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class EditUserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind; a second call to unbind then throws.
   */
  private EditUserInfoActivity target;

  /**
   * These seven fields hold the clickable views only so that unbind can detach their listeners.
   * Each field is paired with one click-wired lookup in the constructor.
   */
  private View view2131296754;

  private View view2131296808;

  private View view2131296759;

  private View view2131296769;

  private View view2131296799;

  private View view2131296786;

  private View view2131296722;

  @UiThread
  public EditUserInfoActivity_ViewBinding(EditUserInfoActivity target) {
    // Searches the whole window. Views outside the activity's content layout can therefore be
    // found too.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditUserInfoActivity_ViewBinding(final EditUserInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails at bind time if the id is missing or the view has another type.
    // A layout change that drops or retypes one of these views therefore breaks binding straight
    // away.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.rlNormalActionBar = Utils.findRequiredViewAsType(source, R.id.rl_normal_action_bar, "field 'rlNormalActionBar'", RelativeLayout.class);
    target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    // For a clickable view, the lookup and the cast are done separately so the same View can be
    // both stored for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.iv_avater, "field 'ivAvater' and method 'onViewClicked'");
    target.ivAvater = Utils.castView(view, R.id.iv_avater, "field 'ivAvater'", CircleImageView.class);
    view2131296722 = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still being
    // handled, so a quick double tap does not open a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lay_nickname, "field 'layNickname' and method 'onViewClicked'");
    target.layNickname = Utils.castView(view, R.id.lay_nickname, "field 'layNickname'", LinearLayout.class);
    view2131296786 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvZxhdesc = Utils.findRequiredViewAsType(source, R.id.tv_zxhdesc, "field 'tvZxhdesc'", TextView.class);
    target.tvZxh = Utils.findRequiredViewAsType(source, R.id.tv_zxh, "field 'tvZxh'", TextView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    // This row is wired to onViewClicked like the others, so any routing for it has to be in the
    // activity's switch.
    view = Utils.findRequiredView(source, R.id.lay_zxh, "field 'layZxh' and method 'onViewClicked'");
    target.layZxh = Utils.castView(view, R.id.lay_zxh, "field 'layZxh'", RelativeLayout.class);
    view2131296808 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lay_desc, "field 'layDesc' and method 'onViewClicked'");
    target.layDesc = Utils.castView(view, R.id.lay_desc, "field 'layDesc'", LinearLayout.class);
    view2131296769 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lay_sex, "field 'laySex' and method 'onViewClicked'");
    target.laySex = Utils.castView(view, R.id.lay_sex, "field 'laySex'", LinearLayout.class);
    view2131296799 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lay_birthday, "field 'layBirthday' and method 'onViewClicked'");
    target.layBirthday = Utils.castView(view, R.id.lay_birthday, "field 'layBirthday'", LinearLayout.class);
    view2131296759 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lay_area, "field 'layArea' and method 'onViewClicked'");
    target.layArea = Utils.castView(view, R.id.lay_area, "field 'layArea'", LinearLayout.class);
    view2131296754 = view;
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
    EditUserInfoActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops every view reference the constructor set; the activity must not use these fields after
    // unbind.
    target.ivBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.ivMore = null;
    target.rlNormalActionBar = null;
    target.tvEdit = null;
    target.ivAvater = null;
    target.tvNickname = null;
    target.layNickname = null;
    target.tvZxhdesc = null;
    target.tvZxh = null;
    target.ivArrow = null;
    target.layZxh = null;
    target.tvDesc = null;
    target.layDesc = null;
    target.tvSex = null;
    target.laySex = null;
    target.tvBirthday = null;
    target.layBirthday = null;
    target.tvArea = null;
    target.layArea = null;

    // Each listener is removed before its reference is dropped, so the views stop calling back
    // into the activity.
    view2131296722.setOnClickListener(null);
    view2131296722 = null;
    view2131296786.setOnClickListener(null);
    view2131296786 = null;
    view2131296808.setOnClickListener(null);
    view2131296808 = null;
    view2131296769.setOnClickListener(null);
    view2131296769 = null;
    view2131296799.setOnClickListener(null);
    view2131296799 = null;
    view2131296759.setOnClickListener(null);
    view2131296759 = null;
    view2131296754.setOnClickListener(null);
    view2131296754 = null;
  }
}
