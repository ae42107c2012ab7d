/*
 * Connects SearchMusicPanel to the views in its inflated layout. The constructor finds each view
 * by id, casts it and assigns it to the panel's fields. It also installs click listeners on the
 * clear, action and close views that call pressClear, pressAction and pressClose. unbind()
 * reverses this by nulling the fields and removing those listeners, and a second call throws.
 */
package com.melmevex.zxx.ui.panel;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.qingketv.live.R;

public class SearchMusicPanel_ViewBinding implements Unbinder {
    private SearchMusicPanel target;

    /**
     * The three clickable views are kept so unbind can remove their listeners.
     */
    private View view2131296675;

    private View view2131297160;

    private View view2131296676;

    @UiThread
    public SearchMusicPanel_ViewBinding(final SearchMusicPanel target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with an exception naming the field or method description when the
        // layout lacks the id.
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
        view = Utils.findRequiredView(source, R.id.ivClear, "field 'ivClear' and method 'pressClear'");
        target.ivClear = Utils.castView(view, R.id.ivClear, "field 'ivClear'", ImageView.class);
        view2131296675 = view;
        // The debouncing listener ignores further clicks that arrive in quick succession, so one
        // tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.pressClear();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvAction, "field 'tvAction' and method 'pressAction'");
        target.tvAction = Utils.castView(view, R.id.tvAction, "field 'tvAction'", TextView.class);
        view2131297160 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.pressAction();
            }
        });
        target.rvMusic = Utils.findRequiredViewAsType(source, R.id.rvMusic, "field 'rvMusic'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.ivClose, "method 'pressClose'");
        view2131296676 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.pressClose();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchMusicPanel target = this.target;
        // target is nulled first, so any later unbind call fails here instead of touching cleared
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etSearch = null;
        target.ivClear = null;
        target.tvAction = null;
        target.rvMusic = null;

        view2131296675.setOnClickListener(null);
        view2131296675 = null;
        view2131297160.setOnClickListener(null);
        view2131297160 = null;
        view2131296676.setOnClickListener(null);
        view2131296676 = null;
    }
}
