/*
 * Serves as the shared base for the app's screens: it wires an optional title bar found in the
 * layout, reports soft-keyboard height from layout passes, shows a reference-counted loading
 * dialog, and gates a task on camera and microphone permission. onCreate registers the activity as
 * its own global layout listener, so keyboard callbacks reach whichever listener was last set. The
 * initNormalActionBar overloads cache the title-bar views, so one of them must find the bar before
 * setBarMoreEnable or setRightStyle is used. showLoading and hideLoading share one counter and one
 * dialog, and the permission check stores a single pending task that the result handler consumes.
 */
package com.melmevex.zxx.ui;

import android.Manifest.permission;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.qingketv.live.R;

import com.blankj.utilcode.util.ToastUtils;
import com.orhanobut.logger.Logger;
import com.melmevex.zxx.ui.utils.FR;
import com.melmevex.zxx.util.AndroidUtils;
import com.melmevex.zxx.util.LanguageUtil;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity extends AppCompatActivity implements ViewTreeObserver.OnGlobalLayoutListener {

    protected int rootViewVisibleHeight;
    public int mStart;
    public int PS = 20;

    /**
     * On devices below API 21 the call has no effect.
     */
    protected void setStatusBarColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(color);
        }

    }

    /**
     * Replaces every system UI visibility flag with the light-status-bar flag alone, so any flags
     * set earlier are cleared.
     */
    protected void setStatusBarTextBlackColor() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    protected void initNormalActionBar(@StringRes int titleId, boolean hasImageMenu) {
        initNormalActionBar(titleId, R.mipmap.personal_menu_blak, hasImageMenu);
    }

    protected void initNormalActionBar(@StringRes int titleId, @DrawableRes int iconId) {
        initNormalActionBar(titleId, iconId, true);
    }

    /**
     * Does nothing if the layout has no rl_normal_action_bar. The icon is hidden when the menu is
     * disabled or iconId is 0, but the image is still assigned either way.
     */
    protected void initNormalActionBar(@StringRes int titleId, @DrawableRes int iconId, boolean enableMenu) {
        if (!initBarView()) {
            return;
        }
        mTvTitle.setText(titleId);

        if (!enableMenu || iconId == 0) {
            this.ivMore.setVisibility(View.GONE);
        } else {
            this.ivMore.setVisibility(View.VISIBLE);
        }
        ivMore.setImageResource(iconId);

    }

    /**
     * Looks up the bar and wires its back button to onBackPressed and both right-side views to
     * onClickMore, then caches the views in fields. On false the fields keep their previous
     * values, null on first use, and callers skip their setup.
     */
    private boolean initBarView() {

        RelativeLayout rlPayActionBar = findViewById(R.id.rl_normal_action_bar);
        if (rlPayActionBar == null) {
            return false;
        }

        rlPayActionBar.findViewById(R.id.iv_back).setOnClickListener(v -> BaseActivity.this.onBackPressed());
        ivMore = rlPayActionBar.findViewById(R.id.iv_more);
        tvMore = rlPayActionBar.findViewById(R.id.tv_right);
        tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickMore();
            }
        });
        ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickMore();
            }
        });
        mTvTitle = rlPayActionBar.findViewById(R.id.tv_title);
        return true;
    }

    public void setBarTitle(String title) {
        if(title != null && mTvTitle != null){
            mTvTitle.setText(title);
        }
    }

    /**
     * Needs the cached views from a successful initBarView.
     */
    public void setBarMoreEnable(boolean isEnable) {
        ivMore.setEnabled(isEnable);
        tvMore.setEnabled(isEnable);
    }

    public void setRightStyle(int color, int size) {
        // The size is taken in raw pixels, not sp.
        tvMore.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        tvMore.setTextColor(color);
    }

    /**
     * The text view is made visible even when moreVal is empty, and in that case it keeps whatever
     * text the layout gave it.
     */
    protected void initNormalActionBar(@StringRes int titleId, String moreVal) {
        if (!initBarView()) {
            return;
        }
        if (!TextUtils.isEmpty(moreVal)) {
            tvMore.setText(moreVal);
        }
        tvMore.setVisibility(View.VISIBLE);
        this.ivMore.setVisibility(View.GONE);
        mTvTitle.setText(titleId);
    }

    /**
     * Default no-op. Subclasses override it to react to either right-side bar view.
     */
    protected void onClickMore() {

    }

    public interface OnSoftKeyboardChangeListener {

        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }

    private OnSoftKeyboardChangeListener mListener;
    private ImageView ivMore;
    private TextView mTvTitle;
    private TextView tvMore;


    /**
     * Registering here means onGlobalLayout runs on every layout pass of the decor view for the
     * life of the activity.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LanguageUtil.initLanguage(this);
        getWindow()
            .getDecorView()
            .getViewTreeObserver()
            .addOnGlobalLayoutListener(this);
    }

    /**
     * The stream is disposed at the lifecycle event opposite to the one it was subscribed in, for
     * example onDestroy for a subscription made in onCreate.
     */
    public <T> AutoDisposeConverter<T> bindLifeCircle() {
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getLifecycle()));
    }

    /**
     * Works out the keyboard height as the window height hidden from the visible frame, minus the
     * status and navigation bars. Example: decor 2000, status bar 80, nav bar 120. A visible frame
     * of 1800 hides 200, which equals 80 + 120, so the keyboard counts as hidden. A frame of 1100
     * hides 900, which reports a keyboard of 700. The test needs exact equality, so any other
     * hidden height is reported as a shown keyboard.
     */
    @Override
    public void onGlobalLayout() {
        View decorView = getWindow().getDecorView();
        Rect rect = new Rect();
        decorView.getWindowVisibleDisplayFrame(rect);

        int realWindowHeight = decorView.getHeight();
        int statusBarHeight = AndroidUtils.getStatusBarHeight(getApplicationContext());
        int navBarHeight = AndroidUtils.getNavigationBarHeight(getApplicationContext());
        int visibleWindowHeight = rect.bottom - rect.top;
        int currentVisibleHeight = realWindowHeight - visibleWindowHeight;
        //如果高度与状态栏+导航按钮一样，说明软键盘未弹出
        if (currentVisibleHeight == statusBarHeight + navBarHeight) {
            if (mListener != null) {
                mListener.keyBoardHide(0);
            }
        } else {
            //软键盘盒子高度
            int softHeight = currentVisibleHeight - statusBarHeight - navBarHeight;
            if (mListener != null) {
                mListener.keyBoardShow(softHeight);
            }
        }
    }

    /**
     * Only one listener is kept. A new one replaces the old, and null stops the callbacks.
     */
    public void setOnSoftKeyboardChangeListener(OnSoftKeyboardChangeListener listener) {
        this.mListener = listener;
    }


    private Dialog progressDialog;
    /**
     * Counts unmatched showLoading calls, so nested loads share one dialog.
     */
    private int loadingCnt = 0;

    @MainThread
    public void showLoading() {
        showLoading(false);
    }

    /**
     * Only the call that lifts the count to 1 creates or shows the dialog; later calls only count.
     * isCancelAll takes effect only when the dialog is built. It stays fixed until hideLoading
     * clears the dialog, so the argument of later calls is ignored.
     */
    @MainThread
    public void showLoading(boolean isCancelAll) {
        Logger.d("showLoading : " + loadingCnt);
        loadingCnt++;
        if (loadingCnt > 1) {
            return;
        }
        if (null == progressDialog) {
            progressDialog = new Dialog(this);
            // Clears the dim and blur behind the dialog so the screen stays undimmed while it
            // shows.
            progressDialog.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND | WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
            progressDialog.setContentView(R.layout.dialog_loading_extra);
            progressDialog.setOnCancelListener(dialog -> onCancelLoading());
            progressDialog.setCancelable(!isCancelAll);
            progressDialog.setCanceledOnTouchOutside(!isCancelAll);
            progressDialog.setOnKeyListener(new Dialog.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Back either cancels the dialog, which fires onCancelLoading, or with
                    // isCancelAll dismisses it and finishes the activity. Returning false leaves
                    // the key unconsumed.
                    if (keyCode == KeyEvent.KEYCODE_BACK &&
                        event.getAction() == KeyEvent.ACTION_DOWN) { // 监听按键
                        if (progressDialog == null) {
                            return false;
                        }
                        if (!isCancelAll) {
                            progressDialog.cancel();
                        } else {
                            progressDialog.dismiss();
                            finish();
                        }
                    }
                    return false;
                }
            });
        }
        // Skips showing while the activity is finishing or the dialog is already up.
        if (!isFinishing() && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Closes the dialog only when the count drops to 0 or below. Example: show, show (count 2),
     * hide (1, stays open), hide (0, closes).
     */
    @MainThread
    public void hideLoading() {
        Logger.d("hideLoading : " + loadingCnt);
        loadingCnt--;
        if (loadingCnt > 0) {
            return;
        }
        try {
            if (null != progressDialog && progressDialog.isShowing()) {
                progressDialog.cancel();
                // Clearing the reference makes the next showLoading build a new dialog with its
                // own isCancelAll.
                progressDialog = null;
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resetting to 0 makes the following decrement reach -1, so the dialog closes no matter
        // how many shows are still unmatched.
        loadingCnt = 0;
        hideLoading();
    }

    private void onCancelLoading() {

    }


    /**
     * A single slot: a new actionBeforeCheckPermission request overwrites a task that is still
     * waiting.
     */
    private Runnable mPendingTask;


    @Override
    public void onRequestPermissionsResult(
        int requestCode,
        @NonNull String[] permissions,
        @NonNull int[] grantResults
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Any denied permission ends here with a toast, and the pending task is not run.
        // Only a result for the record request code takes the pending task.
        Runnable task = null;
        if (requestCode == Constant.REQUEST_CODE_RECORD) {
            task = mPendingTask;
            mPendingTask = null;
        }
        // An empty result, as from an interrupted request, ends here silently, and the task taken
        // above is dropped.
        if (grantResults.length == 0) {
            return;
        }
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                ToastUtils.showLong(FR.str(R.string.needPermission));
                return;
            }
        }
        if (task != null) {
            task.run();
        }
    }

    /**
     * Checks camera and microphone. If both are already granted, the runnable runs at once on the
     * calling thread. Otherwise only the missing permissions are requested, and the runnable runs
     * later from onRequestPermissionsResult once all of them are granted.
     */
    public void actionBeforeCheckPermission(Runnable runnable) {
        List<String> permissionList = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(this, permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(permission.CAMERA);
        }
        if (ContextCompat.checkSelfPermission(this, permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(permission.RECORD_AUDIO);
        }
        if (permissionList.size() <= 0) {
            runnable.run();
            return;
        }
        String[] permissions = permissionList.toArray(new String[permissionList.size()]);
        mPendingTask = runnable;

        ActivityCompat.requestPermissions(this, permissions, Constant.REQUEST_CODE_RECORD);
    }
}
