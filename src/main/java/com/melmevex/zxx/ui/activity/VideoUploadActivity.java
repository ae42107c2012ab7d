/*
 * Finishes a recorded video before upload. It takes the video, optional music, optional cover and
 * a mix-record flag from the launching Intent, and lets the user build a caption with topic and
 * friend spans. Visibility, location, topics and friends come back from child screens through
 * onActivityResult, which updates shared fields that publishing reads later. onCreate must run
 * first, because it loads mVideo, settles the cover path and fixes the save-to-gallery file name
 * that later handlers depend on. Publishing packs those fields into a VideoRequest for
 * UploadVideoManager and closes with RESULT_OK. Saving copies the video file on an IO thread.
 */
package com.melmevex.zxx.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qingketv.live.R;

import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.orhanobut.logger.Logger;
import com.melmevex.zxx.helper.ConfigHelper;
import com.melmevex.zxx.helper.FileHelper;
import com.melmevex.zxx.model.MusicVo;
import com.melmevex.zxx.model.TopicVo;
import com.melmevex.zxx.model.VideoVo;
import com.melmevex.zxx.net.dto.FriendDto;
import com.melmevex.zxx.ui.BaseActivity;
import com.melmevex.zxx.ui.dialog.ProgressDialog;
import com.melmevex.zxx.ui.model.UserInfoBean;
import com.melmevex.zxx.ui.utils.FR;
import com.melmevex.zxx.ui.utils.UserInfoManager;
import com.melmevex.zxx.util.FileUtils;
import com.melmevex.zxx.util.VideoUtils;
import com.melmevex.zxx.util.ViewUtils;
import com.melmevex.zxx.util.video.UploadVideoManager;
import com.melmevex.zxx.util.video.VideoRequest;
import com.melmevex.zxx.widget.SpannedTextView;
import com.qiniu.pili.droid.shortvideo.PLMediaFile;

import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class VideoUploadActivity extends BaseActivity {
    private static final String KEY_VIDEO = "video";
    private static final String KEY_MIX_RECORD = "mix_record";
    private static final String KEY_MUSIC = "music";
    private static final String KEY_COVER = "cover";


    /**
     * These request codes route child results in onActivityResult, so each value must stay
     * distinct from the others.
     */
    public static final int REQUEST_CODE_FRIEND = 10001;
    private static final int REQUEST_CODE_LOCATION = 2;
    private static final int REQUEST_CODE_PERMISSION = 1;
    public static final int REQUEST_CODE_TOPIC = 3;

    @BindView(R.id.etInput)
    protected SpannedTextView etInput;
    @BindView(R.id.ivCover)
    protected ImageView ivCover;
    @BindView(R.id.rvTopicList)
    protected RecyclerView rvTopicList;

    @BindView(R.id.tvLocation)
    protected TextView tvLocation;
    @BindView(R.id.tvAuthority)
    protected TextView tvAuthority;

    private long mUserId;

    private long mVideoDuration;
    private VideoVo mVideo;
    private MusicVo mMusic;
    /**
     * Holds the cover image path from the Intent, or the saved first-frame file when none was
     * given; it stays empty if that frame cannot be taken or saved.
     */
    private String mCover;
    private boolean isMixRecord;

    private ProgressDialog mProgressDialog;
    /**
     * Stays null until a location with a non-empty city code is picked; pressPublish sends an
     * address only when this is set.
     */
    private String mCityCode;
    /**
     * Maps to the visibility label: 0 shows publicPermission, 1 shows friendCanSee and any other
     * value shows onlySelfCanSee.
     */
    private int mPermissionType = 0;
    /**
     * Fixed once in onCreate, so repeated saves in the same screen session write to the same file.
     */
    private String mSaveLocalName;

    /**
     * The video extra is always put, while music and cover are added only when present, so
     * onCreate reads null for the ones left out.
     */
    public static void startForReuslt(Activity activity, VideoVo video, MusicVo music, String cover, boolean isMixRecord, int requestCode) {
        Intent intent = new Intent(activity, VideoUploadActivity.class);
        intent.putExtra(KEY_VIDEO, video);
        if (music != null) {
            intent.putExtra(KEY_MUSIC, music);
        }
        if (!TextUtils.isEmpty(cover)) {
            intent.putExtra(KEY_COVER, cover);
        }
        intent.putExtra(KEY_MIX_RECORD, isMixRecord);
        activity.startActivityForResult(intent, requestCode);
    }

    @OnClick(R.id.ivCover)
    protected void pressCover(View view) {
        // vedioUrl is a local path, so it is turned into a file URI before playback.
        VideoPlayerActivity.start(view.getContext(), 0, "file://" + mVideo.vedioUrl);
    }

    @OnClick(R.id.tvPublish)
    protected void pressPublish() {
        String title = etInput.getText().toString();
        // Without a city code the location label still shows its default text, so no address is
        // sent.
        String address = TextUtils.isEmpty(mCityCode) ? null : tvLocation.getText().toString();
        String topic = getTopicList();
        String friendIdStr = getFriendList();
        // The video and cover are required by the builder; the chained values may be null or
        // empty.
        VideoRequest.Builder builder = new VideoRequest.Builder(mVideo, mCover);
        builder.music(mMusic) //音频
                .address(address) //地址
                .cityCode(mCityCode)//城市codecode
                .content(title) //视频描述
                .topic(topic)//标签
                .friend(friendIdStr)//@好友
                .permissionType(mPermissionType);
        VideoRequest videoRequest = builder.build();
        UploadVideoManager.getInstance().startUpload(videoRequest);
        // RESULT_OK is set as soon as the upload is queued, not when it completes, so the caller
        // only learns that publishing has started.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @OnClick(R.id.ivBack)
    protected void pressBack() {
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_upload);
        ButterKnife.bind(this);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        // mVideo is dereferenced right away, so KEY_VIDEO must always be supplied, as
        // startForReuslt does.
        mVideo = getIntent().getParcelableExtra(KEY_VIDEO);
        if (!TextUtils.isEmpty(mVideo.topic)) {
            TopicVo topicVo = new TopicVo();
            topicVo.topic = mVideo.topic;
            etInput.addTopic(topicVo);
        }
        // When isAtUser is 1, the caption is built in order: plain text, a friend span for the
        // video's user, more plain text, then a fixed topic span.
        if (mVideo.isAtUser == 1) {
            etInput.setText("和");
            FriendDto friendDto = new FriendDto();
            friendDto.userId = mVideo.userId;
            friendDto.setNickName(mVideo.nickName);
            etInput.addFriend(friendDto);
            etInput.append("一起");
            TopicVo topicVo = new TopicVo();
            topicVo.topic = "合拍";
            etInput.addTopic(topicVo);
        }
        mMusic = (MusicVo) getIntent().getSerializableExtra(KEY_MUSIC);
        mCover = getIntent().getStringExtra(KEY_COVER);
        isMixRecord = getIntent().getBooleanExtra(KEY_MIX_RECORD, false);
        // For mix records, CENTER_INSIDE shows the whole frame; otherwise CENTER_CROP fills the
        // cover view.
        ivCover.setScaleType(isMixRecord ? ImageView.ScaleType.CENTER_INSIDE : ImageView.ScaleType.CENTER_CROP);
        UserInfoBean userInfo = UserInfoManager.getUserInfo();
        if (userInfo != null) {
            mUserId = userInfo.userId;
        }
        // One PLMediaFile serves both the duration and the cover frame, and is released
        // afterwards, so setVideoCover must run before release.
        PLMediaFile plMediaFile = new PLMediaFile(mVideo.vedioUrl);
        mVideoDuration = plMediaFile.getDurationMs(); //获取录制时长
        setVideoCover(plMediaFile);
        plMediaFile.release();
        ViewUtils.setClipToOutline(ivCover, 4);

        Date date = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
        String name = simpleDateFormat.format(date);
        // The pattern gives a 14-digit name with second resolution, such as yyyyMMddHHmmss plus
        // ".mp4" under the download directory.
        mSaveLocalName = ConfigHelper.getDownloadDir() + File.separator + name + ".mp4";
    }


    /**
     * Shows a cover and makes sure mCover points to an image file: it uses the given cover if
     * there is one, otherwise it grabs and saves a video frame.
     */
    private void setVideoCover(PLMediaFile plMediaFile) {
        if (TextUtils.isEmpty(mCover)) {
            Bitmap bitmap = null;
            int frameCount = plMediaFile.getVideoFrameCount(true);
            // Frame index 1 is used when there is more than one frame; a one-frame video, where
            // frameCount is 1, falls back to frame 0.
            if (frameCount > 1) {
                bitmap = VideoUtils.getVideoFrame(plMediaFile, 1);
            } else {
                bitmap = VideoUtils.getVideoFrame(plMediaFile, 0);
            }
            if (bitmap != null) {
                ivCover.setImageBitmap(bitmap);
                // The frame is shown even if saving fails; mCover changes only when the saved file
                // really exists.
                File file = VideoUtils.saveVideoFrame(bitmap, getApplicationContext());
                if (file != null && file.exists()) {
                    mCover = file.getAbsolutePath();
                }
            }
        } else {
            // decodeFile returns null for an unreadable path, which leaves the cover view empty.
            ivCover.setImageBitmap(BitmapFactory.decodeFile(mCover));
        }
    }

    @OnClick(R.id.rlSetAuthority)
    protected void pressPermission() {
        // The current type is passed in, and the new choice comes back under
        // REQUEST_CODE_PERMISSION.
        VideoPermissionActivity.launchForResult(this, mPermissionType, REQUEST_CODE_PERMISSION);
    }

    @OnClick(R.id.rlAddLocation)
    protected void pressLocation() {
        Intent intent = new Intent(getBaseContext(), LocationActivity.class);
        startActivityForResult(intent, REQUEST_CODE_LOCATION);
    }

    @OnClick(R.id.tvTopic)
    protected void pressTopic() {
        Intent intent = new Intent(this, TopicListActivity.class);
        startActivityForResult(intent, REQUEST_CODE_TOPIC);
    }

    @OnClick(R.id.tvFriend)
    protected void pressFriend() {
        Intent intent = ForwardMessageActivity.buildIntentWithText(this, ForwardMessageActivity.TYPE_SELECTED_FRIEND);
        startActivityForResult(intent, REQUEST_CODE_FRIEND);
    }

    @OnClick(R.id.tvSaveLocal)
    protected void pressSaveLocal() {
        // The copy runs on the RxJava IO scheduler so that file reading and writing stay off the
        // main thread.
        Schedulers.io().scheduleDirect(() -> {
            String src, dst;
            boolean ok = false;
            FileInputStream fis = null;
            FileOutputStream fos = null;
            try {
                src = mVideo.vedioUrl;
                fis = new FileInputStream(src);
                dst = mSaveLocalName;
                fos = new FileOutputStream(dst);
                FileHelper.copyStream(fis, fos);
                // ok turns true only after the whole stream has been copied; the finally block
                // closes both streams on success or failure.
                ok = true;
            } catch (Throwable e) {
                Logger.e("save local : " + e.getMessage());
            } finally {
                FileHelper.closeStream(fis);
                FileHelper.closeStream(fos);
            }
            if (ok) {
                ToastUtils.showLong(FR.str(R.string.saveLocalSuccess) + ":" + mSaveLocalName);
                // The gallery is told about the new file only after a successful copy.
                FileUtils.notifyAlubm(VideoUploadActivity.this, new File(mSaveLocalName));
            } else {
                ToastUtils.showLong(FR.str(R.string.saveLocalFailed));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-OK result is ignored, so cancelling a child screen keeps the earlier choices.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_PERMISSION) {
                mPermissionType = VideoPermissionActivity.getPermissionType(data);
                if (mPermissionType == 0) {
                    tvAuthority.setText(FR.str(R.string.publicPermission));
                } else if (mPermissionType == 1) {
                    tvAuthority.setText(FR.str(R.string.friendCanSee));
                } else {
                    tvAuthority.setText(FR.str(R.string.onlySelfCanSee));
                }
            } else if (requestCode == REQUEST_CODE_LOCATION) {
                // An empty city code (such as "Do not show location") clears the location and its
                // text, so publishing sends no address.
                mCityCode = LocationActivity.getCityCode(data);
                if (TextUtils.isEmpty(mCityCode)) {
                    tvLocation.setText(R.string.location);
                    return;
                }
                String name = LocationActivity.getLocationName(data);
                tvLocation.setText(name);
            } else if (requestCode == REQUEST_CODE_FRIEND) {
                // Each returned friend is appended to the caption as its own span.
                List<FriendDto> friendDtoList = ForwardMessageActivity.getFriendList(data);
                for (FriendDto dto : friendDtoList) {
                    etInput.addFriend(dto);
                }
            } else if (requestCode == REQUEST_CODE_TOPIC) {
                TopicVo topic = TopicListActivity.getTopic(data);
                etInput.addTopic(topic);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Topics and friends live as spans in the caption widget, which turns them into the strings
     * that the request needs.
     */
    private String getTopicList() {
        return etInput.getTopicList();
    }

    private String getFriendList() {
        return etInput.getFriendList();
    }

}
