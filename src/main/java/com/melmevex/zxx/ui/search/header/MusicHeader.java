/*
 * Builds a header view from the header_topic layout and fills it with a music entry's name, use
 * count and image. The constructor inflates the layout and caches its child views, so setData can
 * be called any time after construction. getMainView and getBottom expose the inflated root to
 * whatever list hosts it.
 */
package com.melmevex.zxx.ui.search.header;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.qingketv.live.R;

import com.melmevex.zxx.ui.search.bean.SearcDetailBean;
import com.melmevex.zxx.ui.utils.FR;
import com.melmevex.zxx.util.Img;

import de.hdodenhof.circleimageview.CircleImageView;

public class MusicHeader {

    public Activity mActivity;
    public View mMainView;
    public CircleImageView imgAvater;
    public TextView tvName;
    public TextView tvNumber;
    private ImageView img_bg;

    public MusicHeader(Activity activity) {
        mActivity = activity;
        mMainView = LayoutInflater.from(activity).inflate(R.layout.header_topic, null);
        initView();
    }

    public View getMainView() {
        return mMainView;
    }

    public int getBottom(){
        return mMainView.getBottom();
    }

    private void initView() {
        imgAvater = mMainView.findViewById(R.id.img_avater);
        tvName = mMainView.findViewById(R.id.tv_name);
        tvNumber = mMainView.findViewById(R.id.tv_number);
        img_bg = mMainView.findViewById(R.id.img_bg);
    }

    public void setData(SearcDetailBean musicBean) {
        tvName.setText(musicBean.getMusicName());
        tvNumber.setText(musicBean.useCount + FR.str(R.string.music_use));
        String imgUrl;
        // A userId of 0 builds the image URL from the head path alone; any other id is passed in
        // too, e.g. userId 42 goes through joinIdUrl(42, musicHead).
        if (musicBean.userId == 0) {
            imgUrl = Img.joinNoIdUrl(musicBean.musicHead);
        } else {
            imgUrl = Img.joinIdUrl(musicBean.userId, musicBean.musicHead);
        }

        // The same URL feeds both the background and the avatar; only the avatar gets
        // avatar_default as its placeholder.
        Img.img(img_bg, imgUrl);
        Img.img(imgAvater, imgUrl, R.mipmap.avatar_default);
    }

}
