/*
 * One text-editing screen serves three fields chosen by the "type" extra: nickname, ZXH and
 * description. The type picks a length limit and the labels. The current value arrives in the NAME
 * extra, and the edited text is returned under that same key with RESULT_OK. A text-change
 * listener updates a length counter for nickname and description. It enables the title bar's
 * action only when the text is non-empty and differs from the starting value.
 */
package com.melmevex.zxx.ui.userinfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.qingketv.live.R;

import com.gyf.immersionbar.ImmersionBar;
import com.melmevex.zxx.ui.BaseActivity;
import com.melmevex.zxx.ui.utils.FR;
import com.melmevex.zxx.widget.ClearEditText;

public class EditNameActivity extends BaseActivity {

    /**
     * Extra key used both for the incoming starting text and for the edited text returned to the
     * caller.
     */
    public static final String NAME = "name";
    public static final int ZXH = 1;
    public static final int DESC = 2;
    /**
     * Default type, used when the caller passes no "type" extra.
     */
    private final static int NICKNAME = 0;

    /**
     * Character limit for the current type: 16 for nickname and ZXH, 20 for description, and 0 for
     * an unknown type, which also gets no length filter.
     */
    private int MAXLEN;

    @BindView(R.id.tv_name)
    ClearEditText tvName;
    @BindView(R.id.tv_number)
    TextView tvNumber;

    private String mText;
    private int mType = NICKNAME;

    public static Intent makeIntent(Context context, int type) {
        Intent intent = new Intent(context, EditNameActivity.class);
        intent.putExtra("type", type);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_name);

        ButterKnife.bind(this);

        ImmersionBar.with(this).titleBar(R.id.ll_container).statusBarDarkFont(true).init();
        initNormalActionBar(R.string.edit_nickname_title, "");
        // initView runs first so the listener is attached before initData sets any starting text.
        initView();
        initData();
    }

    private void initData() {
        mType = getIntent().getIntExtra("type", NICKNAME);
        mText = getIntent().getStringExtra(NAME);
        switch (mType) {
            case NICKNAME:
                MAXLEN = 16;
                tvName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAXLEN)});
                break;
            case ZXH:
                MAXLEN = 16;
                setBarTitle(FR.str(R.string.edit_user_zhx));
                tvNumber.setText(FR.str(R.string.edit_user_zhx_desc));
                tvName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAXLEN)});
                break;
            case DESC:
                MAXLEN = 20;
                setBarTitle(FR.str(R.string.edit_user_desc));
                tvName.setHint(FR.str(R.string.edit_user_desc));
                tvName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAXLEN)});
                break;
            default:
                break;
        }
        // An empty or missing starting value becomes "" so the equals check in the listener always
        // has a non-null string to compare against.
        if (!TextUtils.isEmpty(mText)) {
            tvName.setText(mText);
            // Puts the cursor after the prefilled text.
            tvName.setSelection(mText.length());
        } else {
            mText="";
        }
    }

    @Override
    protected void onClickMore() {
        Intent intent = new Intent();
        intent.putExtra(NAME, tvName.getText().toString());
        setResult(RESULT_OK, intent);
        finish();
    }

    private void initView(){
        tvName.setOnClearEditTextListener(new ClearEditText.ClearEditTextListener() {
            @Override
            public void afterTextChanged4ClearEdit(Editable s) {
                // Counter shows "length/limit", for example "3/16" for a three-letter nickname.
                // ZXH keeps its description text instead of a counter.
                int len = s.length();
                if (null == s.toString()) {
                    return;
                }
                if (mType == NICKNAME) {
                    tvNumber.setText(len + "/" + MAXLEN);
                } else if (mType == DESC) {
                    tvNumber.setText(len + "/" + MAXLEN);
                }
                // The action stays disabled when the field is cleared or returned to the original
                // value. Starting from "Tom", typing "Tom" again leaves it off, while "Tomy" turns
                // it on.
                if (!TextUtils.isEmpty(s.toString()) && !mText.equals(s.toString())) {
                    setBarMoreEnable(true);
                }else{
                    setBarMoreEnable(false);
                }
            }
        });
    }
}
