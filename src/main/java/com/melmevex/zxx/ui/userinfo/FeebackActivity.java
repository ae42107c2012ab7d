/*
 * Collects a feedback text, a contact string and an optional single image, then posts them with
 * the user's token through the feedBack API call. Text watchers copy both fields into mFb and
 * mContact as the user types, and the bar's right-hand action checks that both are non-empty
 * before sending. Picking an image launches the picker with IMGE_CODE; onActivityResult uploads
 * the first path, and mImgObserver stores the result in mImg. The request sends whichever upload
 * finished last, or null if none succeeded.
 */
package com.melmevex.zxx.ui.userinfo;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qingketv.live.R;

import com.blankj.utilcode.util.ToastUtils;
import com.melmevex.zxx.ui.common.picture.Matisse;
import com.melmevex.zxx.ui.common.picture.MimeType;
import com.melmevex.zxx.ui.common.picture.internal.entity.CaptureStrategy;
import com.gyf.immersionbar.ImmersionBar;
import com.melmevex.zxx.net.http.RequestManager;
import com.melmevex.zxx.net.http.retrofit.base.BaseHttpObserver;
import com.melmevex.zxx.net.service.ApiService;
import com.melmevex.zxx.ui.BaseActivity;
import com.melmevex.zxx.ui.common.picture.imageEngine.impl.Glide4Engine;
import com.melmevex.zxx.ui.utils.FR;
import com.melmevex.zxx.ui.utils.UserInfoManager;
import com.melmevex.zxx.util.Img;
import com.melmevex.zxx.util.RxSchedulersHelper;
import com.melmevex.zxx.util.upload.ImgUploadUtils;
import com.tencent.qcloud.uikit.TUIKit;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class FeebackActivity extends BaseActivity {
    @BindView(R.id.ed_fb)
    EditText edFb;
    @BindView(R.id.tv_number)
    TextView tvNumber;

    @BindView(R.id.ed_contact)
    EditText edContact;
    @BindView(R.id.img_upload)
    ImageView imgUpload;

    /**
     * Copies of the inputs kept in step by the text watchers so onClickMore never reads the views;
     * mImg stays null until an upload succeeds.
     */
    private String mFb, mContact, mImg;

    /**
     * Request code that ties the picker launch in showPick to the branch in onActivityResult.
     */
    private static final int IMGE_CODE = 100;

    /**
     * Receives the upload result from ImgUploadUtils; onNext and onError both close the loading
     * indicator that onActivityResult opened.
     */
    public Observer<String> mImgObserver = new Observer<String>() {
        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onNext(String value) {
            hideLoading();
            // The value is stored for the request only after Img.joinMyIdUrl, while the preview
            // below loads the unjoined value.
            mImg = Img.joinMyIdUrl(value);
            Img.loadImage(imgUpload, value);
        }

        @Override
        public void onError(Throwable e) {
            hideLoading();
            ToastUtils.showShort(e.getMessage());
        }

        @Override
        public void onComplete() {

        }
    };


    public static Intent makeIntent(Context context) {
        Intent intent = new Intent(context, FeebackActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feeback);
        ButterKnife.bind(this);
        ImmersionBar.with(this).titleBar(R.id.ll_container).statusBarDarkFont(true).init();
        // Right-hand bar action labelled with the send string; its taps arrive in onClickMore.
        initNormalActionBar(R.string.feeback_title, FR.str(R.string.fb_send));
        setBarMoreEnable(true);
        initView();
    }

    private void initView() {
        edContact.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps mContact equal to the field after every edit.
                mContact = s.toString();
                fbAble();
            }
        });
        edFb.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mFb = s.toString();
                // Counter shows the current length against 200, e.g. 37 characters gives "37/200";
                // the text itself is not cut here.
                tvNumber.setText(s.toString().length() + "/200");
                fbAble();
            }
        });
    }

    /**
     * True only when both strings are non-empty; TextUtils.isEmpty treats null as empty, so this
     * is false before either field has been edited.
     */
    private boolean fbAble() {
        return !TextUtils.isEmpty(mFb) && !TextUtils.isEmpty(mContact);
    }

    @Override
    protected void onClickMore() {
        // Stops before any network call when either field is blank.
        if (!fbAble()) {
            ToastUtils.showShort(FR.str(R.string.feeback_info_all));
            return;
        }
        // Runs on the IO scheduler, delivers on the main thread and ties the subscription to the
        // activity lifecycle via bindLifeCircle; mImg may be null when no picture was uploaded.
        RequestManager.createRequestService(ApiService.class)
                .feedBack(UserInfoManager.getToken(), mContact, mFb, mImg)
                .compose(RxSchedulersHelper.io_main())
                .as(bindLifeCircle())
                .subscribe(new BaseHttpObserver<String>() {
                    @Override
                    public void onSuccess(String result) {
                        ToastUtils.showShort(FR.str(R.string.fb_success));
                        // The screen closes only on success; on failure the base observer's
                        // handling applies and the user stays on the screen.
                        FeebackActivity.this.finish();
                    }

                    @Override
                    public void onFail(String code, String message) {
                        super.onFail(code, message);
                    }
                });
    }


    @OnClick(R.id.img_upload)
    public void onViewClicked() {
        showPick();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == IMGE_CODE) {
            //无裁剪
            List<String> filePath = Matisse.obtainPathResult(data);
            // Only the first path is uploaded, matching maxSelectable(1) in showPick; a null or
            // empty list does nothing and no loading indicator appears.
            if (filePath != null && filePath.size() > 0) {
                ImgUploadUtils.uploadImge(filePath.get(0), mImgObserver);
                showLoading(false);
            }
        }

    }

    //选择图片
    private void showPick() {
        // Opens the picker for one image with a camera option; captured photos go through the file
        // provider named from the app package plus ".uikit.fileprovider", and the result comes
        // back with IMGE_CODE.
        Matisse.from(FeebackActivity.this)
                .choose(MimeType.ofImage(), false)
                .countable(false)
                .capture(true)
                .showSingleMediaType(true)
                .maxSelectable(1)
                .imageEngine(new Glide4Engine())
                .captureStrategy(new CaptureStrategy(true, TUIKit.getAppContext().getPackageName() + ".uikit.fileprovider"))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .originalEnable(true)
                .maxOriginalSize(1)
                .forResult(IMGE_CODE);
    }
}
