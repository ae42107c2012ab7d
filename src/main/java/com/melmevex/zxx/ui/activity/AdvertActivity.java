/*
 * Shows a full-screen advert image with a seconds countdown, then opens the main screen and closes
 * itself. start() puts a copy of the image list into the launching intent, and onCreate sizes the
 * image view and passes that list to loadAdvert. loadAdvert either starts a timer or goes straight
 * to launchMain. Each tick lowers the shared index field, which sets both the label and the image
 * shown. onDestroy cancels the timer so it does not fire after the screen is gone.
 */
package com.melmevex.zxx.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.qingketv.live.R;

import com.melmevex.zxx.helper.ImageHelper;
import com.melmevex.zxx.ui.BaseActivity;
import com.melmevex.zxx.ui.utils.FR;
import com.melmevex.zxx.util.AndroidUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动页的广告页
 */
public class AdvertActivity extends BaseActivity {
    private static final String KEY_IMAGE_LIST = "image_list";

    @BindView(R.id.tvCountdown)
    protected TextView tvCountdown;

    @BindView(R.id.ivAdvert)
    protected ImageView ivAdvert;

    /**
     * Seconds left on the countdown. It also sets the timer's total length, so it must still be 3
     * when the timer is built.
     */
    private int index = 3;

    private CountDownTimer countDownTimer;

    public static void start(Context context, List<String> images) {
        Intent intent = new Intent(context, AdvertActivity.class);
        // NEW_TASK lets start be called from a context that is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Copied into an ArrayList so the list can be stored as an extra and read back with
        // getStringArrayListExtra.
        intent.putExtra(KEY_IMAGE_LIST, new ArrayList<>(images));
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_advert);
        ButterKnife.bind(this);
        //按照2:3来展现界面
        ViewGroup.LayoutParams layoutParams = ivAdvert.getLayoutParams();
        // The height is 1.5 times the screen width, giving a 2:3 ratio. For example, a 720 px wide
        // screen gives a 1080 px tall image.
        layoutParams.height = (int) (AndroidUtils.getScreenWidth(this) * 1.5);
        ivAdvert.setLayoutParams(layoutParams);
        // This is null if the activity was started without the extra. loadAdvert treats null like
        // an empty list.
        ArrayList<String> images = getIntent().getStringArrayListExtra(KEY_IMAGE_LIST);
        loadAdvert(images);

    }

    private void launchMain() {
        startActivity(MainActivity.buildIntent(this));
        // Finishing here keeps the back button from returning to the advert.
        finish();
    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * 加载广告
     */
    private void loadAdvert(List<String> images) {
        if (images != null && !images.isEmpty()) {
            ImageHelper.load(ivAdvert, images.get(0));
            // The timer runs for 3 × 1000 = 3000 ms in 1000 ms ticks.
            countDownTimer = new CountDownTimer(index * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // The guard keeps index from dropping below 0 if an extra tick arrives.
                    if (index > 0) {
                        index--;
                    }
                    tvCountdown.setText(FR.str(R.string.secondFormat, index));
                    if (images.size() > 1) {
                        // The image is picked by index modulo list size. With 2 images, index
                        // values 2, 1, 0 show images 0, 1, 0.
                        ImageHelper.load(ivAdvert, images.get(index % images.size()));
                    }
                }

                @Override
                public void onFinish() {
                    launchMain();
                }
            }.start();
            // Returning here leaves launchMain to the timer's onFinish instead of calling it at
            // once.
            return;
        }
        launchMain();
    }
}
