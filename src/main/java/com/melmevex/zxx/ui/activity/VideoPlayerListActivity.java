/*
 * Hosts a single VideoPlayerListFragment in a full-screen activity and gives callers static
 * launchers that pack a video list, a start position, a data type and type-specific ids into
 * Intent extras. onCreate forwards all those extras unchanged to the fragment as its arguments, so
 * the keys declared here are the contract between launcher and fragment. The fragment is created
 * only on a fresh start and looked up by tag after recreation. Back presses are handed to the
 * fragment. getVideoList reads the video list back from an Intent built by these launchers.
 */
package com.melmevex.zxx.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.qingketv.live.R;

import com.gyf.immersionbar.ImmersionBar;
import com.melmevex.zxx.model.VideoVo;
import com.melmevex.zxx.net.dto.CommentListDto;
import com.melmevex.zxx.ui.BaseActivity;
import com.melmevex.zxx.ui.BaseFragment;
import com.melmevex.zxx.ui.fragment.VideoPlayerListFragment;

import java.util.ArrayList;
import java.util.List;

public class VideoPlayerListActivity extends BaseActivity{

    /**
     * 数据类型
     */
    public static final String KEY_TYPE = "type";
    /**
     * Values stored under KEY_TYPE. Each named launcher fixes one of them, while startForResult
     * accepts any value from the caller, so the fragment must cope with every constant listed
     * here.
     */
    public static final int TYPE_MUSIC = 1;
    public static final int TYPE_TOPIC =2;
    public static final int TYPE_USER_PUBLISH = 3;
    public static final int TYPE_USER_LIKES = 4;
    public static final int TYPE_MAYBE_LIKES = 5;
    public static final int TYPE_HOT_LIST =6;
    public static final int TYPE_COMMENTS =7;
    public static final int TYPE_USER_COLLECT =8;

    /**
     * 数据来源的id
     */
    public static final String KEY_MUSIC_ID = "music_id";
    /**
     * Sent together with KEY_MUSIC_ID, and only by startByMusic.
     */
    public static final String KEY_MUSIC_URL ="music_url";
    public static final String KEY_TOPIC ="topic";
    public static final String KEY_USER_ID = "user_id";
    public static final String KEY_VIDEO = "video";
    /**
     * The caller's position is stored as given. No bounds check against the list size happens
     * here.
     */
    public static final String KEY_POSITION = "position";


    /**
     * Set on both paths of onCreate and used by onBackPressed.
     */
    private VideoPlayerListFragment mVideoPlayerListFragment;

    public static final String KEY_NO_MORE = "no_more";
    public static final String KEY_MAY_LIKE = "may_like";
    /**
     * Extra key for the CommentListDto in startComment. That launch carries no video list and no
     * position.
     */
    public static final String KEY_TYPE_COMENT = "comentdetail";


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player_list);
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .init();
        // The same tag is used to add the fragment and to find it again after recreation, so the
        // two must stay identical.
        String tag = VideoPlayerListFragment.class.getSimpleName();
        // After recreation the FragmentManager restores the fragment itself, and adding another
        // would stack two players on top of each other. Only the reference is recovered here.
        if (savedInstanceState != null) {    //防止重影
            mVideoPlayerListFragment = (VideoPlayerListFragment) getSupportFragmentManager().
                    findFragmentByTag(tag);
        } else {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            mVideoPlayerListFragment = new VideoPlayerListFragment();
            // Every launcher extra reaches the fragment through this call, so any new key added to
            // a launcher becomes visible to the fragment without further wiring.
            mVideoPlayerListFragment.setArguments(getIntent().getExtras());
            ft.replace(R.id.flFragmentContainer, mVideoPlayerListFragment, tag);
            // commitAllowingStateLoss does not throw if the activity state was already saved.
            ft.commitAllowingStateLoss();
            // Runs the transaction immediately, so the fragment is attached before onCreate
            // returns.
            fragmentManager.executePendingTransactions();
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the activity does not finish on its own. The fragment's
        // pressBack decides what happens and receives the window's decor view.
        mVideoPlayerListFragment.pressBack(getWindow().getDecorView());
    }

    public static void startForResult(BaseActivity from, List<VideoVo> videoVos, int position, int requestCode, int type) {
        Intent intent = new Intent(from, VideoPlayerListActivity.class);
        // The caller's list is copied into a fresh ArrayList to put it in the Intent, so later
        // changes by the caller are not seen here.
        intent.putExtra(KEY_VIDEO, new ArrayList<VideoVo>(videoVos));
        intent.putExtra(KEY_POSITION, position);
        intent.putExtra(KEY_TYPE, type);
        // The result returns to the calling activity's onActivityResult with this requestCode.
        from.startActivityForResult(intent, requestCode);
    }

    public static void startByMusic(BaseActivity from, List<VideoVo> videoVos, int position, int requestCode, int musicId, String musicUrl) {
        Intent intent = new Intent(from, VideoPlayerListActivity.class);
        intent.putExtra(KEY_VIDEO, new ArrayList<VideoVo>(videoVos));
        intent.putExtra(KEY_POSITION, position);
        intent.putExtra(KEY_MUSIC_ID, musicId);
        intent.putExtra(KEY_MUSIC_URL, musicUrl);
        intent.putExtra(KEY_TYPE, TYPE_MUSIC);
        from.startActivityForResult(intent, requestCode);
    }
    public static void startByTopic(BaseActivity from, List<VideoVo> videoVos, int position, int requestCode, String topic) {
        Intent intent = new Intent(from, VideoPlayerListActivity.class);
        intent.putExtra(KEY_VIDEO, new ArrayList<VideoVo>(videoVos));
        intent.putExtra(KEY_POSITION, position);
        intent.putExtra(KEY_TOPIC,topic);
        intent.putExtra(KEY_TYPE, TYPE_TOPIC);
        from.startActivityForResult(intent, requestCode);
    }


    /**
     * Fragment overload: the context comes from the fragment, and the result is delivered to the
     * fragment rather than to its activity.
     */
    public static void startByTopic(BaseFragment from, List<VideoVo> videoVos, int position, int requestCode, String topic) {
        Intent intent = new Intent(from.getContext(), VideoPlayerListActivity.class);
        intent.putExtra(KEY_VIDEO, new ArrayList<VideoVo>(videoVos));
        intent.putExtra(KEY_POSITION, position);
        intent.putExtra(KEY_TOPIC,topic);
        intent.putExtra(KEY_TYPE, TYPE_TOPIC);
        from.startActivityForResult(intent, requestCode);
    }

    public static void startMaybeLikes(BaseFragment from, List<VideoVo> videoVos, int position, int requestCode) {
        Intent intent = new Intent(from.getContext(), VideoPlayerListActivity.class);
        intent.putExtra(KEY_VIDEO, new ArrayList<VideoVo>(videoVos));
        intent.putExtra(KEY_POSITION, position);
        intent.putExtra(KEY_TYPE, TYPE_MAYBE_LIKES);
        from.startActivityForResult(intent, requestCode);
    }


    /**
     * Returns null when the Intent has no video extra, as with an Intent from startComment.
     */
    public static List<VideoVo> getVideoList(Intent intent) {
        return intent.getParcelableArrayListExtra(KEY_VIDEO);
    }

    /**
     * Generic fragment launcher. The caller picks type, and no type-specific id is added.
     */
    public static void startForResult(BaseFragment from, List<VideoVo> topicVideoVo, int position, int requestCode, int type) {
        Intent intent = new Intent(from.getContext(), VideoPlayerListActivity.class);
        intent.putExtra(KEY_VIDEO, new ArrayList<VideoVo>(topicVideoVo));
        intent.putExtra(KEY_POSITION, position);
        intent.putExtra(KEY_TYPE, type);
        from.startActivityForResult(intent, requestCode);
    }

    /**
     * The user id travels as an int under KEY_USER_ID, which startByLikes shares.
     */
    public static void startByPublish(BaseFragment from, List<VideoVo> videoVos, int position, int requestCode, int userId) {
        Intent intent = new Intent(from.getContext(), VideoPlayerListActivity.class);
        intent.putExtra(KEY_VIDEO, new ArrayList<VideoVo>(videoVos));
        intent.putExtra(KEY_POSITION, position);
        intent.putExtra(KEY_TYPE, TYPE_USER_PUBLISH);
        intent.putExtra(KEY_USER_ID, userId);
        from.startActivityForResult(intent, requestCode);
    }

    public static void startByLikes(BaseFragment from, List<VideoVo> videoVos, int position, int requestCode, int userId) {
        Intent intent = new Intent(from.getContext(), VideoPlayerListActivity.class);
        intent.putExtra(KEY_VIDEO, new ArrayList<VideoVo>(videoVos));
        intent.putExtra(KEY_POSITION, position);
        intent.putExtra(KEY_TYPE, TYPE_USER_LIKES);
        intent.putExtra(KEY_USER_ID, userId);
        from.startActivityForResult(intent, requestCode);
    }

    /**
     * Unlike startByLikes and startByPublish, no user id is attached.
     */
    public static void startCollect(BaseFragment from, List<VideoVo> videoVos, int position, int requestCode) {
        Intent intent = new Intent(from.getContext(), VideoPlayerListActivity.class);
        intent.putExtra(KEY_VIDEO, new ArrayList<VideoVo>(videoVos));
        intent.putExtra(KEY_POSITION, position);
        intent.putExtra(KEY_TYPE, TYPE_USER_COLLECT);
        from.startActivityForResult(intent, requestCode);
    }

    public static void startComment(Activity from, CommentListDto dataDTO) {
        Intent intent = new Intent(from, VideoPlayerListActivity.class);
        intent.putExtra(KEY_TYPE, TYPE_COMMENTS);
        intent.putExtra(KEY_TYPE_COMENT, dataDTO);
        // Started without a request code, so no result comes back to the caller.
        from.startActivity(intent);
    }
}
