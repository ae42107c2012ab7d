/*
 * Lists three fixed locales, marks the one matching the app's current language and, on a tap,
 * switches the app to the chosen locale and closes. Only language codes are passed to the adapter,
 * so the country part of a locale plays no role in which row is marked.
 */
package com.melmevex.zxx.ui.userinfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.qingketv.live.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.melmevex.zxx.ui.BaseActivity;
import com.melmevex.zxx.ui.userinfo.adapter.LanguageAdapter;
import com.melmevex.zxx.util.LanguageUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LanguageActivity extends BaseActivity {

    @BindView(R.id.rv_list)
    RecyclerView rvList;

    private LanguageAdapter mAdapter;


    public static Intent makeIntent(Context context) {
        Intent intent = new Intent(context, LanguageActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        ButterKnife.bind(this);
        ImmersionBar.with(this).titleBar(R.id.ll_container).statusBarDarkFont(true).init();
        initNormalActionBar(R.string.lan_title, 0);
        initView();
    }

    private void initView() {
        rvList.setLayoutManager(new LinearLayoutManager(this));
        List<Locale> datas = getData();
        mAdapter = new LanguageAdapter(datas);
        // Passes only the language code, e.g. "zh" for Locale.SIMPLIFIED_CHINESE, taken from the
        // app's current locale.
        mAdapter.setSelectLanguage(LanguageUtil.getAppLanguage().getLanguage());
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the locale from the adapter's own list, which is the list that getData
                // built.
                Locale locale = mAdapter.getData().get(position);
                mAdapter.setSelectLanguage(locale.getLanguage());
                mAdapter.notifyDataSetChanged();
                // The language is switched before finish, so the screen closes right after the
                // change.
                LanguageUtil.changeAppLanguage(LanguageActivity.this,locale);
                finish();
            }
        });
        rvList.setAdapter(mAdapter);
    }

    /**
     * The order here is the display order: Simplified Chinese, then the locale built from "bo" and
     * "CN", then English.
     */
    private List<Locale> getData() {
        List<Locale> mdata = new ArrayList<>();
        mdata.add(Locale.SIMPLIFIED_CHINESE);
        mdata.add(new Locale("bo","CN"));
        mdata.add(Locale.ENGLISH);
        return mdata;
    }
}
