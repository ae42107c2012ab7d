/*
 * Shows the signed-in user's profile and lets them edit the avatar, nickname, signature, gender,
 * birthday and area. A single FriendDto, filled from UserInfoManager in onCreate, is the shared
 * state. Every edit path (a dialog, a date picker, or a child screen returning through
 * onActivityResult) writes one field into it and then calls updateUserInfo, which refreshes the
 * views and posts the whole object to the server. The avatar takes the longest path: picker, then
 * startCrop, then the crop result, then upload, then mImgObserver, which stores the URL and saves.
 * Going back reports RESULT_OK only after at least one edit was submitted.
 */
package com.melmevex.zxx.ui.userinfo;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qingketv.live.R;

import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.blankj.utilcode.util.ToastUtils;
import com.melmevex.zxx.ui.common.picture.Matisse;
import com.melmevex.zxx.ui.common.picture.MimeType;
import com.melmevex.zxx.ui.common.picture.internal.entity.CaptureStrategy;
import com.gyf.immersionbar.ImmersionBar;
import com.melmevex.zxx.component.dialog.SexDialog;
import com.melmevex.zxx.helper.LocationHelper;
import com.melmevex.zxx.net.dto.FriendDto;
import com.melmevex.zxx.net.http.RequestManager;
import com.melmevex.zxx.net.http.retrofit.base.BaseHttpObserver;
import com.melmevex.zxx.net.service.ApiService;
import com.melmevex.zxx.ui.BaseActivity;
import com.melmevex.zxx.ui.common.picture.imageEngine.impl.Glide4Engine;
import com.melmevex.zxx.ui.common.picture.imageEngine.impl.GlideEngine;
import com.melmevex.zxx.ui.im.utils.IMUtil;
import com.melmevex.zxx.ui.userinfo.area.AreaBean;
import com.melmevex.zxx.ui.userinfo.area.CountryActivity;
import com.melmevex.zxx.ui.utils.DateUtils;
import com.melmevex.zxx.ui.utils.FR;
import com.melmevex.zxx.ui.utils.UserInfoManager;
import com.melmevex.zxx.util.BeanPropertiesUtil;
import com.melmevex.zxx.util.FileUtils;
import com.melmevex.zxx.util.Img;
import com.melmevex.zxx.util.RxSchedulersHelper;
import com.melmevex.zxx.util.crop.Crop;
import com.melmevex.zxx.util.upload.ImgUploadUtils;
import com.tencent.qcloud.uikit.TUIKit;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class EditUserInfoActivity extends BaseActivity {
    /**
     * Request code for the image picker. The other screens use the literals 0 (nickname), 2
     * (signature), 5 (area) and Crop.REQUEST_CROP, and all of them must stay distinct for
     * onActivityResult to route results correctly.
     */
    private static final int REQUEST_IMAGE = 1;
    private static final String TAG = "EditUserInfoActivity";
    /**
     * Local path of the cropped avatar most recently sent for upload; it is set only when the crop
     * result arrives.
     */
    private String avatarFilePath;
    /**
     * Working copy of the profile. Edits change it in place, and updateUserInfo sends all of its
     * properties each time, not just the one that changed.
     */
    private FriendDto mUser = new FriendDto();
    /**
     * Set as soon as an edit is submitted, whether or not the request later succeeds, and read
     * only by onBackPressed.
     */
    private boolean isChanged;

    /**
     * Receives the uploaded avatar's URL from ImgUploadUtils.uploadImge. That upload is started
     * once the crop result arrives.
     */
    public Observer<String> mImgObserver = new Observer<String>() {
        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onNext(String url) {
            // The raw URL is shown at once, but mUser stores the form returned by Img.joinMyIdUrl.
            // That stored form is what gets sent, and updateUI reloads it.
            Img.loadImage(ivAvater, url, R.mipmap.avatar_default);
            mUser.setHeadImage(Img.joinMyIdUrl(url));
            updateUserInfo();
        }

        @Override
        public void onError(Throwable throwable) {
            // A failed upload only shows a toast; mUser is left unchanged and no save request is
            // sent.
            ToastUtils.showShort(throwable.getMessage());
        }

        @Override
        public void onComplete() {

        }
    };

    @BindView ( R.id.iv_back ) ImageView ivBack;
    @BindView ( R.id.tv_title ) TextView tvTitle;
    @BindView ( R.id.tv_right ) TextView tvRight;
    @BindView ( R.id.iv_more ) ImageView ivMore;
    @BindView ( R.id.rl_normal_action_bar ) RelativeLayout rlNormalActionBar;
    @BindView ( R.id.tv_edit ) TextView tvEdit;
    @BindView ( R.id.iv_avater ) CircleImageView ivAvater;
    @BindView ( R.id.tv_nickname ) TextView tvNickname;
    @BindView ( R.id.lay_nickname ) LinearLayout layNickname;
    @BindView ( R.id.tv_zxhdesc ) TextView tvZxhdesc;
    @BindView ( R.id.tv_zxh ) TextView tvZxh;
    @BindView ( R.id.iv_arrow ) ImageView ivArrow;
    @BindView ( R.id.lay_zxh ) RelativeLayout layZxh;
    @BindView ( R.id.tv_desc ) TextView tvDesc;
    @BindView ( R.id.lay_desc ) LinearLayout layDesc;
    @BindView ( R.id.tv_sex ) TextView tvSex;
    @BindView ( R.id.lay_sex ) LinearLayout laySex;
    @BindView ( R.id.tv_birthday ) TextView tvBirthday;
    @BindView ( R.id.lay_birthday ) LinearLayout layBirthday;
    @BindView ( R.id.tv_area ) TextView tvArea;
    @BindView ( R.id.lay_area ) LinearLayout layArea;

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_edituserinfo);
        ButterKnife.bind(this);
        ImmersionBar.with(this).titleBar(R.id.ll_container).statusBarDarkFont(true).init();
        initNormalActionBar(R.string.empty_nav, 0);
        // Fills mUser from the cached profile before the first updateUI; every later edit starts
        // from this copy.
        UserInfoManager.shareInstance().acquireInfo(mUser);
        updateUI();
    }


    /**
     * Copies each displayed field from mUser into the views. It runs on create and again at the
     * start of each save, so the screen shows an edit before the server answers.
     */
    private void updateUI() {
        GlideEngine.loadImage(ivAvater,mUser.getHeadImage(),R.mipmap.avatar_default);
        tvNickname.setText(mUser.getNickName());
        tvSex.setText(mUser.getSexStr());
        tvDesc.setText(mUser.getSignature());
        tvZxh.setText(mUser.getMelmevexId());
        tvBirthday.setText(DateUtils.getBirthdDay(mUser.getBirthday()));
        // The area text resolves asynchronously from the country and city ids. An empty address
        // shows the not-set string, and a lookup error leaves whatever text was there before.
        LocationHelper.getLocationStr(new Observer<AreaBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(AreaBean cityStr) {
                if (TextUtils.isEmpty(cityStr.getAddress())) {
                    tvArea.setText(FR.str(R.string.country_notset));
                } else {
                    tvArea.setText(cityStr.getAddress());
                }
            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onComplete() {

            }
        },mUser.getCountryId(),mUser.getCityId());


    }



    /**
     * Routes row taps. The area, signature and nickname rows open screens with request codes 5, 2
     * and 0, which onActivityResult matches. The avatar, birthday and gender rows are edited in
     * place.
     */
    @OnClick ( { R.id.iv_avater, R.id.lay_area, R.id.lay_birthday, R.id.lay_desc, R.id.lay_nickname, R.id.lay_sex, R.id.lay_zxh } )
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_avater:
                showPick();
                break;
            case R.id.lay_area:
                intent = new Intent(this, CountryActivity.class);
                startActivityForResult(intent, 5);
                break;
            case R.id.lay_birthday:
                onYearMonthDayPicker(layBirthday);
                break;
            case R.id.lay_desc:
                // Both text edits reuse EditNameActivity and pass the current value in the "name"
                // extra. onActivityResult reads the new value back from the same key.
                intent = EditNameActivity.makeIntent(this, EditNameActivity.DESC);
                intent.putExtra("name", mUser.getSignature());
                startActivityForResult(intent, 2);
                break;
            case R.id.lay_nickname:
                intent = new Intent(this, EditNameActivity.class);
                intent.putExtra("name", mUser.getNickName());
                startActivityForResult(intent, 0);
                break;
            case R.id.lay_sex:
                onSexDialog();
                break;
        }
    }

    /**
     * Opens the picker for exactly one image, with camera capture stored through the app's uikit
     * file provider. The chosen path returns under REQUEST_IMAGE and is passed on to startCrop.
     */
    private void showPick() {
        Matisse.from(this)
                .choose(MimeType.ofImage(), false)
                .countable(false)
                .capture(true)
                .showSingleMediaType(true)
                .maxSelectable(1)
                .captureStrategy(new CaptureStrategy(true, TUIKit.getAppContext().getPackageName() + ".uikit.fileprovider"))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .imageEngine(new Glide4Engine())
                .thumbnailScale(0.85f)
                .originalEnable(true)
                .maxOriginalSize(1)
                .forResult(REQUEST_IMAGE);
    }
    /**
     * Saves mUser. It marks the screen as changed and refreshes the views, then sends every bean
     * property plus the access token.
     */
    private void updateUserInfo() {
        isChanged=true;
        updateUI();
        final Map<String, Object> hashMap = BeanPropertiesUtil.makeHashMap(mUser);
        hashMap.put("accessToken", UserInfoManager.shareInstance().getToken());
        RequestManager.createRequestService(ApiService.class).updateUserInfo(hashMap).compose(RxSchedulersHelper.<FriendDto>io_main())
                .as(bindLifeCircle())
                .subscribe(new BaseHttpObserver<FriendDto>() {
                    @Override
                    public void onSuccess(FriendDto t) {
                        // Caches mUser rather than the response t, so the cache and the IM profile
                        // get the locally edited values. They are updated only here, so a failed
                        // request leaves mUser ahead of the cache.
                        UserInfoManager.shareInstance().updateFriendDto(mUser);
                        IMUtil.updateProfile(mUser.getNickName(),mUser.getSignature(),mUser.getHeadImage());
                    }
                });
    }


    /**
     * 选择性别对话框
     */
    private void onSexDialog() {
        SexDialog sexDialog = new SexDialog(this);
        sexDialog.setOnDismissListener(new OnDismissListener<SexDialog>() {
            @Override
            public void onDismiss(SexDialog sexDialog, boolean isCancelClick) {
                // Cancelling leaves the gender unchanged and sends nothing.
                if (isCancelClick) {
                    return;
                }
                mUser.setGender(sexDialog.getSexValue());
                updateUserInfo();
            }
        });
        sexDialog.show(mUser.getGender());
    }





    public void onYearMonthDayPicker(View view) {

        // Years run from 1900 to the current year. The picker opens on the stored birthday, or on
        // the current date when the stored value is 0 or negative.
        TimePickerView timePickerView = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        int YearNow = Calendar.getInstance().get(Calendar.YEAR);
        timePickerView.setRange(1900, YearNow);
        Date date = new Date();
        if (mUser.getBirthday() > 0) {
            date.setTime(mUser.getBirthday());
        }
        timePickerView.setTime(date);
        timePickerView.setCyclic(false);
        //时间选择后回调
        timePickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date) {
                // Stores the picked date as epoch milliseconds, the same unit setTime read it in,
                // so reopening the picker shows this date.
                mUser.setBirthday(date.getTime());
                updateUserInfo();
            }
        });
        timePickerView.show();
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode != RESULT_OK) {
            return;
        }
        String name;
        if (requestCode == 5) {
            // The three codes from the "area" extra are copied together and saved in one request.
            AreaBean areaBean = (AreaBean) intent.getSerializableExtra("area");
            mUser.setCityId(areaBean.getCityCode());
            mUser.setProvinceId(areaBean.getProviceCode());
            mUser.setCountryId(areaBean.getCountryCode());
            updateUserInfo();
        }
        if (requestCode == 0) {
            name = intent.getStringExtra("name");
            mUser.setNickName(name);
            updateUserInfo();
        }
        if (requestCode == 2) {
            name = intent.getStringExtra("name");
            mUser.setSignature(name);
            updateUserInfo();
        }

        if (requestCode == REQUEST_IMAGE) {
            // Only the first picked path is used; a null or empty list starts no crop.
            List<String> images = Matisse.obtainPathResult(intent);
            if (images != null && images.size() > 0) {
                 startCrop(images.get(0));
            }

        }

        // result of the crop screen
        if (requestCode == Crop.REQUEST_CROP) {
            // outputUri is set only by startCrop, so a crop result with no earlier crop request
            // uploads nothing.
            if (outputUri == null) {
                return;
            }
            // Sets the intent's data to the file the crop wrote; the upload itself reads only
            // avatarFilePath.
            intent.setData(outputUri);
            avatarFilePath = outputUri.getPath();
            // mImgObserver completes the chain by saving the new URL through updateUserInfo.
            ImgUploadUtils.uploadImge(avatarFilePath,mImgObserver);
            Log.d(TAG, "onActivityResult:" + avatarFilePath);
        }
    }

    private Uri outputUri;//输出位置
    /**
     * 需要裁剪的图片
     *
     */
    public void startCrop(String resultPath) {
        // The crop writes to FileUtils.getHideFilePath(). Its parent folder is created first so
        // the crop screen can write there, and outputUri is kept for the Crop.REQUEST_CROP result.
        File tempFile = new File(FileUtils.getHideFilePath());
        File folder = tempFile.getParentFile();
        if (!folder.exists()) {
            folder.mkdirs();
        }
        outputUri = Uri.fromFile(tempFile);

        Crop.of(Uri.fromFile(new File(resultPath)), outputUri)
                .withMaxSize(800, 800)//输出最大宽高
                .asSquare()//1:1
                .start(this);
    }


    @Override
    public void onBackPressed() {
        // Without RESULT_OK the caller gets the default canceled result, which tells it that
        // nothing was submitted.
        if (isChanged)
        setResult(RESULT_OK);
        finish();
    }


}
