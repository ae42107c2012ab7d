/*
 * Runs the search screen as three steps held in mStep. STEP_ONE shows SearchInitFragment in the
 * container, and STEP_TWO shows the SearchView panel while typing. STEP_THREE opens
 * SearchResulltActivity with the typed text, then returns to the first step's layout with the box
 * cleared. Taps on the box, a pick from the SearchView, the right-hand text button and the back
 * key all move between steps through searchStep, which ends with updateUI to show or hide that
 * button. VIDEO, USER, MUSIC and TOPIC are the search type codes the result fragments pass to
 * SearchManager.
 */
package com.melmevex.zxx.ui.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qingketv.live.R;

import com.gyf.immersionbar.ImmersionBar;
import com.melmevex.zxx.ui.BaseActivity;
import com.melmevex.zxx.util.KeyboardUtils;
import com.melmevex.zxx.widget.ClearEditText;

/**
 * @package: com.melmevex.zxx.ui.search
 * @description: 搜索activity
 */
public class SearchActivity extends BaseActivity {
    private static final String SEARCH_INIT = "init";

    public static Intent makeIntent(Context context) {

        return new Intent(context, SearchActivity.class);
    }

    public static final int VIDEO = 1;
    public static final int USER = 2;
    public static final int MUSIC = 3;
    public static final int TOPIC = 4;

    public static final int STEP_ONE = 0;
    public static final int STEP_TWO = 1;
    public static final int STEP_THREE = 2;
    /**
     * STEP_THREE never lasts past searchStep, which sets the value back to STEP_ONE before
     * returning.
     */
    private int mStep = STEP_ONE;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.ed_search)
    ClearEditText edSearch;
    @BindView(R.id.lay_search)
    SearchView laySearch;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_code)
    ImageView ivCode;
    @BindView(R.id.lay_right)
    RelativeLayout layRight;
    @BindView(R.id.lay_nav)
    RelativeLayout layNav;
    @BindView(R.id.lay_container)
    FrameLayout layContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        ImmersionBar.with(this).titleBar(R.id.ll_container).statusBarDarkFont(true).init();
        initView();

        searchStep(mStep);
    }

    private void initView() {
        edSearch.setOnClearEditTextListener(new ClearEditText.ClearEditTextListener() {
            @Override
            public void afterTextChanged4ClearEdit(Editable editable) {
                // Only while the suggestion panel is shown does editing or clearing the text run
                // STEP_TWO again, which reloads the panel and updates the right button.
                if (mStep == STEP_TWO) {
                    searchStep(STEP_TWO);
                }
            }
        });
        edSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mStep == STEP_ONE || mStep == STEP_THREE) {
                    searchStep(STEP_TWO);
                }
            }
        });
        laySearch.setOnSearchListener(new SearchView.OnSearchListener() {
            @Override
            public void onSearchCallback(String keyWorld) {
                // mStep is set before setText, so a text-change callback from the box sees
                // STEP_THREE rather than STEP_TWO and does not bring the panel back.
                mStep = STEP_THREE;
                edSearch.setText(keyWorld);
                searchStep(mStep);
            }
        });
    }

    private void updateUI() {
        if (!TextUtils.isEmpty(edSearch.getText().toString())) {
            tvRight.setVisibility(View.VISIBLE);
        } else {
            tvRight.setVisibility(View.GONE);
        }
    }


    public void searchStep(int step) {
        mStep = step;
        switch (step) {
            case STEP_ONE:
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                layContainer.setVisibility(View.VISIBLE);
                laySearch.setVisibility(View.GONE);
                transaction.replace(R.id.lay_container, SearchInitFragment.newInstance());
                // commitAllowingStateLoss lets the swap go through even after the activity state
                // has been saved, at the cost of that swap not being restored.
                transaction.commitAllowingStateLoss();
                break;
            case STEP_TWO:
                layContainer.setVisibility(View.GONE);
                laySearch.setVisibility(View.VISIBLE);
                laySearch.initData();
                break;
            case STEP_THREE:
                // The result screen is opened with the text first, because the box is cleared
                // straight after. No fragment is replaced here, so the container keeps what step
                // one put there.
                startActivity(SearchResulltActivity.makeIntent(this, edSearch.getText().toString()));
                layContainer.setVisibility(View.VISIBLE);
                laySearch.setVisibility(View.GONE);
                // Cleared while mStep is still STEP_THREE, so the clear-edit listener, if it
                // fires, does not switch to STEP_TWO.
                edSearch.setText("");
                mStep = STEP_ONE;
                break;
        }
        updateUI();
    }

    public void searchStep(int step, String keyWorld) {
        mStep = step;
        // The text goes in first because STEP_THREE reads the keyword back from the box.
        edSearch.setText(keyWorld);
        searchStep(step);
        updateUI();
    }

    @OnClick({R.id.iv_back, R.id.tv_right, R.id.iv_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_right:
                searchStep(STEP_THREE);
                break;
            case R.id.iv_code:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        KeyboardUtils.hideKeyboard(edSearch);

        // At the first step, back leaves the screen; from any later step it returns to the first
        // step instead.
        if (mStep <= STEP_ONE) {
            super.onBackPressed();
        } else {
            mStep = STEP_ONE;
            searchStep(mStep);
        }
    }
}
