/*
 * Shows one sample image chosen by the type extra and lets the user save it to local storage.
 * onCreate reads the type and then requests the shared config. When the config arrives, updateUI
 * maps the type to one image field of InitInfoVo, stores it in mPath and loads it. The save action
 * in the bar reuses mPath, so it acts on whatever the config set, or on null before the config
 * returns.
 */
package com.melmevex.zxx.ui.userinfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.qingketv.live.R;

import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.melmevex.zxx.model.InitInfoVo;
import com.melmevex.zxx.ui.BaseActivity;
import com.melmevex.zxx.ui.userinfo.manger.ConfigCallback;
import com.melmevex.zxx.ui.userinfo.manger.ConfigManger;
import com.melmevex.zxx.ui.utils.FR;
import com.melmevex.zxx.util.FileUtils;
import com.melmevex.zxx.util.Img;

import io.reactivex.functions.Consumer;

import java.io.File;

public class ImgPreActivity extends BaseActivity {
    @BindView(R.id.img)
    ImageView img;

    /**
     * mType selects which config field becomes mPath; it defaults to IMG_TYPE_REALNAME when the
     * extra is missing.
     */
    private int mType;
    private String mPath;
    //实名
    public static final int IMG_TYPE_REALNAME = 0;
    //简易
    public static final int IMG_TYPE_SIMPLE = 1;
    //示例
    public static final int IMG_TYPE_DOME = 2;
    //营业执照
    public static final int IMG_TYPE_BUSSIC = 3;

    /**
     * @param type IMG_TYPE_REALNAME  实名的手持证件示例
     *             IMG_TYPE_SIMPLE    简易的模版
     *             IMG_TYPE_DOME      主播的示例
     *             IMG_TYPE_BUSSIC    营业执照示例
     */
    public static void startMyself(Context context, int type) {
        Intent intent = new Intent(context, ImgPreActivity.class);
        // The key "type" must match the one read back in onCreate.
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_img_pre);
        ButterKnife.bind(this);
        ImmersionBar.with(this).titleBar(R.id.ll_container).statusBarDarkFont(true).init();
        initNormalActionBar(R.string.empty_nav, FR.str(R.string.saveAsLocal));
        setBarMoreEnable(true);
        mType = getIntent().getIntExtra("type", IMG_TYPE_REALNAME);
        // Config failures are ignored, so the image stays empty and mPath stays null.
        ConfigManger.getInstance().requestConfig(new ConfigCallback() {
            @Override
            public void onSuccss(InitInfoVo infoVo) {
                updateUI(infoVo);
            }

            @Override
            public void onFail(String msg) {

            }
        }, this);
    }

    @Override
    protected void onClickMore() {
        Img.savePath(this, mPath, new Consumer<String>() {
            @Override
            public void accept(String path) throws Exception {
                // The toast and the FileUtils.notifyAlubm call run only when the save reports a
                // non-empty path.
                if (!TextUtils.isEmpty(path)) {
                    ToastUtils.showLong(FR.str(R.string.saveLocalSuccess) + ":" + path);
                    FileUtils.notifyAlubm(ImgPreActivity.this, new File(path));
                }
            }
        });
    }

    private void updateUI(InitInfoVo infoVo) {
        // A type outside the four constants matches no case, so mPath keeps its previous value
        // before it is loaded.
        switch (mType) {
            case IMG_TYPE_REALNAME:
                mPath = infoVo.handHoldIdcardExample;
                break;

            case IMG_TYPE_SIMPLE:
                mPath = infoVo.authenticationOfficialTemplate;
                break;

            case IMG_TYPE_DOME:
                mPath = infoVo.authenticationOfficialExample;
                break;

            case IMG_TYPE_BUSSIC:
                mPath = infoVo.businessLicenseExample;
                break;
        }
        Img.img(img, mPath);
    }
}
