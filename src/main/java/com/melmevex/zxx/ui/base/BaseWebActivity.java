/*
 * Screen that shows a web page: callers pass a title and URL through startMyself, and the activity
 * loads the URL in a JavaScript-enabled WebView under a title bar, falling back to a fixed default
 * page when the URL is missing or empty.
 */
package com.melmevex.zxx.ui.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.qingketv.live.R;

import com.gyf.immersionbar.ImmersionBar;
import com.melmevex.zxx.ui.BaseActivity;
import com.melmevex.zxx.util.LanguageUtil;

public class BaseWebActivity extends BaseActivity {
    @BindView(R.id.webView)
    WebView webView;

    public BaseWebActivity() {
    }

    public static void startMyself(Context context, String title, String url) {
        Intent intent = new Intent(context, BaseWebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_web);
        ButterKnife.bind(this);
        // Lays the ll_container bar out under the immersive status bar and switches status-bar
        // text to a dark colour.
        ImmersionBar.with(this).titleBar(R.id.ll_container).statusBarDarkFont(true).init();
        initNormalActionBar(R.string.empty_nav, 0);
        initView();
    }

    private void initView() {
        String title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            url = "https://www.baidu.com/";
        }
        setBarTitle(title);
        WebSettings settings = webView.getSettings();
        //可与JS交互
        settings.setJavaScriptEnabled(true);
        webView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed and dropped after super.onDestroy, and
        // LanguageUtil.initLanguage follows; any exception in this teardown is only printed.
        try {
            webView.destroy();
            webView = null;
            LanguageUtil.initLanguage(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
