/*
 * Runs the real-name verification screen. It loads the user's current record, fills three text
 * fields and an ID-card image, copies every edit into mNameBean and re-checks after each change
 * whether the submit button can be enabled. A photo goes from the Matisse picker through
 * onActivityResult to ImgUploadUtils. Then mImgObserver stores the returned address in the bean.
 * Submitting posts mNameBean.mapParam() and closes the screen on success.
 */
package com.melmevex.zxx.ui.userinfo;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.melmevex.zxx.ui.userinfo.model.AuthRealNameBean;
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

/**
 * 身份认证
 */
public class AuthNameActivity extends BaseActivity {

    @BindView(R.id.img_idcard)
    ImageView imgIdcard;
    @BindView(R.id.lay_upload)
    LinearLayout layUpload;
    @BindView(R.id.rl_normal_action_bar)
    RelativeLayout rlNormalActionBar;
    @BindView(R.id.img_check)
    ImageView imgCheck;
    @BindView(R.id.tv_protocol)
    TextView tvProtocol;
    @BindView(R.id.bt_auth)
    Button btAuth;
    @BindView(R.id.ed_idcard)
    ClearEditText edIdcard;
    @BindView(R.id.ed_realName)
    ClearEditText edRealName;
    @BindView(R.id.ed_mobile)
    ClearEditText edMobile;


    /**
     * Starts as an empty bean so the edit listeners have somewhere to write before the load
     * returns, and updateUI replaces it as a whole.
     */
    private AuthRealNameBean mNameBean = new AuthRealNameBean();

    public static Intent makeIntent(Context context) {
        return new Intent(context, AuthNameActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_name);
        ButterKnife.bind(this);
        ImmersionBar.with(this)
                .titleBar(R.id.ll_container)
                .statusBarDarkFont(true)
                .init();
        initNormalActionBar(R.string.auth_name_title, 0);
        initView();
        initData();
    }

    private void initView() {
        // The agreement checkbox starts checked, so only the bean's state and the status decide
        // the button at first.
        imgCheck.setSelected(true);

        // The listeners write into whatever object mNameBean refers to at that moment, so edits
        // made after updateUI go into the loaded bean.
        edIdcard.setOnClearEditTextListener(new ClearEditText.ClearEditTextListener() {
            @Override
            public void afterTextChanged4ClearEdit(Editable s) {
                mNameBean.setIdCard(s.toString());
                checkEnable();
            }
        });

        edRealName.setOnClearEditTextListener(new ClearEditText.ClearEditTextListener() {
            @Override
            public void afterTextChanged4ClearEdit(Editable s) {
                mNameBean.setRealName(s.toString());
                checkEnable();
            }
        });

        edMobile.setOnClearEditTextListener(new ClearEditText.ClearEditTextListener() {
            @Override
            public void afterTextChanged4ClearEdit(Editable s) {
                mNameBean.setMobile(s.toString());
                checkEnable();
            }
        });

    }

    /**
     * Because && stops early, changeInfo and its label and locking effects run only when
     * isUpdataAble is true. For example, status 1 with a complete bean sets the pass label, locks
     * the inputs and disables the button.
     */
    private void checkEnable() {
        if (mNameBean.isUpdataAble() && changeInfo() && imgCheck.isSelected()) {
            btAuth.setEnabled(true);
            return;
        }
        btAuth.setEnabled(false);
    }

    /**
     * First re-enables all four inputs, so a change of status away from 0 or 1 unlocks them again.
     * Status 0 or 1 then locks them, sets a matching label and returns false. Status 2 sets the
     * failure label and returns true, and any other status keeps the current label and returns
     * true.
     */
    private boolean changeInfo() {
        edRealName.setEnabled(true);
        edMobile.setEnabled(true);
        edIdcard.setEnabled(true);
        layUpload.setEnabled(true);

        if (mNameBean.status == 0) {
            btAuth.setText(FR.str(R.string.auth_realnameing));
            edRealName.setEnabled(false);
            edMobile.setEnabled(false);
            edIdcard.setEnabled(false);
            layUpload.setEnabled(false);
            return false;
        }
        if (mNameBean.status == 1) {
            btAuth.setText(FR.str(R.string.auth_realname_pass));
            edRealName.setEnabled(false);
            edMobile.setEnabled(false);
            edIdcard.setEnabled(false);
            layUpload.setEnabled(false);
            return false;
        }

        if (mNameBean.status == 2) {
            btAuth.setText(FR.str(R.string.auth_realname_fail));
            return true;
        }
        return true;
    }


    private void initData() {
        // Fetches the record for the current token, and a successful result goes to updateUI.
        RequestManager.createRequestService(ApiService.class)
                .myAuthRealNameInfo(UserInfoManager.getToken())
                .compose(RxSchedulersHelper.io_main())
                .as(bindLifeCircle())
                .subscribe(new BaseHttpObserver<AuthRealNameBean>() {
                    @Override
                    public void onSuccess(AuthRealNameBean bean) {
                        updateUI(bean);
                    }
                });


    }

    private void updateUI(AuthRealNameBean bean) {
        mNameBean = bean;
        // A null response is replaced with an empty bean, so the listeners and submit still have
        // an object to use.
        if (mNameBean == null) {
            mNameBean = new AuthRealNameBean();
        }
        edRealName.setText(mNameBean.getRealName());
        // Putting the selection at the text length moves the cursor to the end. This needs the
        // getter to return a non-null string.
        edRealName.setSelection(mNameBean.getRealName().length());
        edIdcard.setText(mNameBean.getIdCard());
        edIdcard.setSelection(mNameBean.getIdCard().length());
        edMobile.setText(mNameBean.getMobile());
        edMobile.setSelection(mNameBean.getMobile().length());
        // The upload mipmap is used as the placeholder when there is no photo address.
        Img.loadImage(imgIdcard, mNameBean.getIdCardPhoto(), R.mipmap.qk_upload_idcard);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick is ignored, so the stored photo stays as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_IMAGE:
                    List<String> pathList = Matisse.obtainPathResult(data);
                    if (pathList != null && pathList.size() > 0) {
                        // Only the first path is uploaded, and the picker allows one. The loading
                        // indicator is shown here and hidden again by onNext or onError in
                        // mImgObserver.
                        ImgUploadUtils.uploadImge(pathList.get(0), mImgObserver);
                        showLoading(false);
                    }
                    break;
            }
        }
    }

    /**
     * Receives the uploaded image's address as the String value. It shows the image, stores the
     * address in the bean, and re-checks the button because the photo may have been the last
     * missing field.
     */
    public Observer<String> mImgObserver = new Observer<String>() {
        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onNext(String bean) {
            hideLoading();
            Img.loadImage(imgIdcard, bean);
            mNameBean.setIdCardPhoto(bean);
            checkEnable();
        }

        @Override
        public void onError(Throwable e) {
            hideLoading();
            // The error message of the upload failure is shown as is.
            ToastUtils.showShort(e.getMessage());
        }

        @Override
        public void onComplete() {

        }
    };

    @OnClick({R.id.img_idcard, R.id.lay_upload, R.id.img_check, R.id.tv_protocol, R.id.bt_auth})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_idcard:
                ImgPreActivity.startMyself(this, 0);
                break;
            case R.id.lay_upload:
                showPick();
                break;
            case R.id.img_check:
                // Toggling the agreement re-runs the enable check, so unchecking it disables
                // submit at once.
                imgCheck.setSelected(!imgCheck.isSelected());
                checkEnable();
                break;
            case R.id.tv_protocol:
                BaseWebActivity.startMyself(this, FR.str(R.string.setting_policy), FileUtils.getPrivateHtml());
                break;
            case R.id.bt_auth:
                // Checked again here so the agreement is still required at tap time.
                if (!imgCheck.isSelected()) {
                    ToastUtils.showShort(FR.str(R.string.protocol_tips));
                } else {
                    auth();
                }
                break;
            default:
                break;
        }
    }

    private void auth() {
        // Sends the bean's parameter map. On success it shows a toast and closes the screen, and
        // on failure it shows the server's message and leaves the screen open.
        RequestManager.createRequestService(ApiService.class)
                .updateRealNameInfo(mNameBean.mapParam())
                .compose(RxSchedulersHelper.io_main())
                .as(bindLifeCircle())
                .subscribe(new BaseHttpObserver<AuthRealNameBean>() {
                    @Override
                    public void onSuccess(AuthRealNameBean bean) {
                        ToastUtils.showShort(FR.str(R.string.upload_success));
                        finish();

                    }

                    @Override
                    public void onFail(String code, String message) {
                        ToastUtils.showShort(message);
                    }
                });


    }

    /**
     * This request code links showPick to the REQUEST_IMAGE branch in onActivityResult.
     */
    private static final int REQUEST_IMAGE = 100;

    /**
     * Images only, one at a time, with the camera allowed. The file provider authority is the app
     * package name plus ".uikit.fileprovider", and it must match the provider the app declares.
     */
    private void showPick() {
        //相册
        Matisse.from(this)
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
                .forResult(REQUEST_IMAGE);
    }
}
