/*
 * Shows and submits an enterprise authentication request. On creation it fetches the user's
 * current auth record and renders the name, mobile number and two licence images from a shared
 * AuthBean. Edits to the mobile number and invite code, and each image upload, write into that
 * bean and recheck whether the submit button may be enabled. The record's status decides whether
 * the inputs stay editable. The submit button sends the bean's parameters and closes the screen
 * when the request succeeds. mImgType carries which image slot a pending pick and upload will
 * fill, across the picker result and the upload callback.
 */
package com.melmevex.zxx.ui.userinfo;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.melmevex.zxx.ui.base.BaseWebActivity;
import com.melmevex.zxx.ui.common.picture.imageEngine.impl.Glide4Engine;
import com.melmevex.zxx.ui.userinfo.model.AuthBean;
import com.melmevex.zxx.ui.utils.FR;
import com.melmevex.zxx.ui.utils.UserInfoManager;
import com.melmevex.zxx.util.FileUtils;
import com.melmevex.zxx.util.Img;
import com.melmevex.zxx.util.RxSchedulersHelper;
import com.melmevex.zxx.util.upload.ImgUploadUtils;
import com.melmevex.zxx.widget.ClearEditText;
import com.tencent.qcloud.uikit.TUIKit;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class AuthEnterPiseUploadActivity extends BaseActivity {

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.ed_mobile)
    ClearEditText edMobile;
    @BindView(R.id.img_clice)
    ImageView imgClice;
    @BindView(R.id.img_clice1)
    ImageView imgClice1;
    @BindView(R.id.ed_invate)
    ClearEditText edInvate;
    @BindView(R.id.lay_upload)
    LinearLayout layUpload;
    @BindView(R.id.lay_upload2)
    LinearLayout layUpload2;
    @BindView(R.id.img_check)
    ImageView imgCheck;
    @BindView(R.id.tv_protocol)
    TextView tv_protocol;
    @BindView(R.id.bt_auth)
    Button btAuth;
    /**
     * Created empty in onCreate, then replaced or partly filled by initData's reply; all edits and
     * uploads write here, and auth submits it.
     */
    private AuthBean mAuthBean;
    /**
     * Set before the picker opens and read in the upload callback: 100 fills the business licence
     * slot, and any other value fills the official slot.
     */
    public int mImgType;

    /**
     * Both pickers are launched with 100; 200 is only ever stored in mImgType.
     */
    private final static int REQUEST_IMAGE_ONE = 100;
    private final static int REQUEST_IMAGE_TWO = 200;

    /**
     * Builds the launch intent and stores the bean under the "auth" extra key.
     */
    public static Intent makeIntent(Context context, AuthBean authBean) {
        Intent intent = new Intent(context, AuthEnterPiseUploadActivity.class);
        intent.putExtra("auth", authBean);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_enter_pise_upload);
        ButterKnife.bind(this);
        // ImmersionBar pads ll_container for the status bar and switches it to dark icons.
        ImmersionBar.with(this).titleBar(R.id.ll_container).statusBarDarkFont(true).init();
        initNormalActionBar(R.string.auth_enterpise_title,0);
        // An empty bean lets initView's listeners and updateUI work before the asynchronous fetch
        // in initData returns.
        mAuthBean = new AuthBean();
        initData();
        initView();
    }

    private void updateUI() {
        // When the record has no name, the logged-in user's nickname is shown instead.
        if (TextUtils.isEmpty(mAuthBean.getUserName())) {
            mAuthBean.setUserName(UserInfoManager.shareInstance().getFriendDto().getNickName());
        }
        tvName.setText(FR.str(R.string.auth_username) + " " + mAuthBean.getUserName());
        Img.loadImage(imgClice, mAuthBean.getBusinessLicense(), R.mipmap.qk_auth_license);
        Img.loadImage(imgClice1, mAuthBean.getOfficial(), R.mipmap.qk_auth_license);
        edMobile.setText(mAuthBean.getMobile());
        // Puts the cursor after the existing text.
        edMobile.setSelection(mAuthBean.getMobile().length());
        changeInfo();
    }

    /**
     * First re-enables every input, then locks them again for status 0 or 1 and returns false.
     * Status 2 sets the failure text and returns true, and any other status returns true without
     * changing the text. Example: status 1 shows the pass text, disables both fields and both
     * upload rows, and returns false, so checkUplaod keeps the button off.
     */
    private boolean changeInfo() {
        edMobile.setEnabled(true);
        edInvate.setEnabled(true);
        layUpload.setEnabled(true);
        layUpload2.setEnabled(true);
        // Statuses 0 and 1 lock the same inputs and differ only in button text.
        if (mAuthBean.status == 0) {
            btAuth.setText(FR.str(R.string.auth_realnameing));
            edMobile.setEnabled(false);
            edInvate.setEnabled(false);
            layUpload.setEnabled(false);
            layUpload2.setEnabled(false);
        } else if (mAuthBean.status == 1) {
            btAuth.setText(FR.str(R.string.auth_realname_pass));
            edMobile.setEnabled(false);
            edInvate.setEnabled(false);
            layUpload.setEnabled(false);
            layUpload2.setEnabled(false);
        } else if (mAuthBean.status == 2) {
            btAuth.setText(FR.str(R.string.auth_realname_fail));
            return true;
        } else {
            return true;
        }
        return false;
    }

    private void initView() {
        imgCheck.setSelected(true);
        edMobile.setOnClearEditTextListener(new ClearEditText.ClearEditTextListener() {
            @Override
            public void afterTextChanged4ClearEdit(Editable s) {
                // Each mobile edit updates the bean and recomputes the button state; invite code
                // edits only update the bean.
                mAuthBean.setMobile(s.toString());
                checkUplaod();
            }
        });
        edInvate.setOnClearEditTextListener(new ClearEditText.ClearEditTextListener() {
            @Override
            public void afterTextChanged4ClearEdit(Editable s) {
                mAuthBean.setInviteCode(s.toString());
            }
        });
    }

    private void checkUplaod() {
        // Needs the bean's own completeness check, the ticked agreement and an editable status;
        // changeInfo also resets the input states and button text on every call.
        if (mAuthBean.isUploadAble() && imgCheck.isSelected() && changeInfo()) {
            btAuth.setEnabled(true);
        } else {
            btAuth.setEnabled(false);
        }
    }

    @OnClick({R.id.img_check, R.id.tv_protocol, R.id.img_clice, R.id.lay_upload, R.id.img_clice1, R.id.lay_upload2, R.id.bt_auth})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_check:
                // The agreement starts ticked from initView, and each tap flips it.
                imgCheck.setSelected(!imgCheck.isSelected());
                checkUplaod();
                break;
            case R.id.lay_upload:
                mImgType = REQUEST_IMAGE_ONE;
                showPick(REQUEST_IMAGE_ONE);
                break;
            case R.id.lay_upload2:
                mImgType = REQUEST_IMAGE_TWO;
                // Both rows share request code 100 so the single case in onActivityResult handles
                // either, and mImgType records the slot.
                showPick(REQUEST_IMAGE_ONE);
                break;
            case R.id.tv_protocol:
                // Opens the web screen with an empty title and the address from
                // FileUtils.getCompany().
                BaseWebActivity.startMyself(this, "", FileUtils.getCompany());
                break;
            case R.id.bt_auth:
                auth();
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the bean and mImgType's slot unchanged.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case REQUEST_IMAGE_ONE:
                List<String> imgList = Matisse.obtainPathResult(data);
                if (null != imgList && imgList.size() > 0) {
                    // Only the first path is uploaded, since the picker allows one item; the
                    // loading state is cleared in onNext or onError.
                    ImgUploadUtils.uploadImge(imgList.get(0), mImgObserver);
                    showLoading(false);
                }
                break;
        }
    }

    /**
     * Shared by every upload; onNext receives the uploaded image's address, which is both shown
     * and stored in the bean.
     */
    public Observer<String> mImgObserver = new Observer<String>() {
        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onNext(String s) {
            hideLoading();
            if (mImgType == REQUEST_IMAGE_ONE) {
                Img.loadImage(imgClice, s);
                mAuthBean.setBusinessLicense(s);
            } else {
                Img.loadImage(imgClice1, s);
                mAuthBean.setOfficial(s);
            }
            checkUplaod();
        }

        @Override
        public void onError(Throwable e) {
            hideLoading();
            // On failure the bean keeps its previous image, so the button state is not rechecked.
            ToastUtils.showShort(e.getMessage());
        }

        @Override
        public void onComplete() {

        }
    };

    private void initData() {
        RequestManager.createRequestService(ApiService.class)
                .myAuthInfo(UserInfoManager.getToken())
                .compose(RxSchedulersHelper.io_main())
                .as(bindLifeCircle())
                .subscribe(new BaseHttpObserver<AuthBean>() {
                    @Override
                    public void onSuccess(AuthBean authBean) {
                        // An enterprise-type record replaces the bean, including its status; for
                        // any other type only the real name is copied into the empty bean.
                        if (authBean.getAuthenticationType() == AuthBean.AUTH_ENTERPISE) {
                            mAuthBean = authBean;
                        } else {
                            mAuthBean.setUserName(authBean.getRealName());
                        }
                        updateUI();
                    }

                    @Override
                    public void onFail(String errCode, String errMsg) {
                        super.onFail(errCode, errMsg);
                        // On failure the empty bean is still rendered, so the nickname fallback
                        // fills the name.
                        updateUI();
                    }
                });
    }

    private void showPick(int requestCode) {
        // Opens the in-app picker for one image with camera capture allowed, in portrait only;
        // capture files go through the provider authority built from the app package name plus
        // ".uikit.fileprovider".
        Matisse.from(this)
                .choose(MimeType.ofImage(), false)
                .countable(false)
                .capture(true)
                .showSingleMediaType(true)
                .maxSelectable(1)
                .imageEngine(new Glide4Engine())   // for gilde-V4
                .captureStrategy(new CaptureStrategy(true, TUIKit.getAppContext().getPackageName() + ".uikit.fileprovider"))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) // 竖屏
                .thumbnailScale(0.85f)
                .originalEnable(true)
                .maxOriginalSize(1)
                .forResult(requestCode);
    }

    private void auth() {
        // The type is forced before mapParam, so every submission from this screen is an
        // enterprise request.
        mAuthBean.setAuthenticationType(AuthBean.AUTH_ENTERPISE);
        RequestManager.createRequestService(ApiService.class)
                .applyAuthInfo(mAuthBean.mapParam())
                .compose(RxSchedulersHelper.io_main())
                .as(bindLifeCircle())
                .subscribe(new BaseHttpObserver<AuthBean>() {
                    @Override
                    public void onSuccess(AuthBean authBean) {
                        ToastUtils.showShort(FR.str(R.string.apply_success));
                        // Closes only on success; a failure keeps the screen open and shows the
                        // server message.
                        finish();
                    }

                    @Override
                    public void onFail(String errCode, String errMsg) {
                        ToastUtils.showShort(errMsg);
                    }
                });
    }
}
