/*
 * Builds a topic header from the header_topic layout, showing a topic's play count and a default
 * topic picture. The constructor inflates the layout, caches its views, then asks ConfigManger for
 * configuration and loads the returned default picture into the round avatar once it succeeds.
 * setData only sets the count text, so the picture comes solely from the config response.
 */
package com.melmevex.zxx.ui.search.header;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import cn.qingketv.live.R;

import com.melmevex.zxx.model.InitInfoVo;
import com.melmevex.zxx.ui.search.bean.SearcDetailBean;
import com.melmevex.zxx.ui.userinfo.manger.ConfigCallback;
import com.melmevex.zxx.ui.userinfo.manger.ConfigManger;
import com.melmevex.zxx.ui.utils.FR;
import com.melmevex.zxx.util.Img;

import de.hdodenhof.circleimageview.CircleImageView;

public class TopicHeader {

    public Activity mActivity;
    public View mMainView;
    public CircleImageView imgAvater;
    public TextView tvName;
    public TextView tvNumber;

    public TopicHeader(Activity activity) {
        mActivity = activity;
        mMainView = LayoutInflater.from(activity).inflate(R.layout.header_topic, null);
        initView();
        getTopImg();
    }

    private void getTopImg() {
        ConfigManger.getInstance().requestConfig(new ConfigCallback() {
            @Override
            public void onSuccss(InitInfoVo initInfoVo) {
                // Gray is used as the placeholder while the picture loads.
                Img.img(imgAvater, initInfoVo.topicDefaultPic, R.color.gray);
            }

            @Override
            public void onFail(String msg) {

            }
        }, (LifecycleOwner) mActivity);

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
    }

    public void setData(SearcDetailBean topicBean) {
        tvNumber.setText(topicBean.getPlayCount() + FR.str(R.string.topic_playtimes));
    }

}
