package com.melmevex.zxx.ui.fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melmevex.zxx.adapter.LikesAdapter;
import com.melmevex.zxx.model.VideoVo;
import com.melmevex.zxx.net.dto.BasePageInfoDto;
import com.melmevex.zxx.net.http.retrofit.base.BaseHttpResult;
import com.melmevex.zxx.net.service.ApiService;
import com.melmevex.zxx.ui.utils.UserInfoManager;

import io.reactivex.Observable;

/**
 * 喜欢 页面: the same grid as the works page, listing the videos the user liked.
 */
public class LikesFragment extends WorksFragment {

    public static LikesFragment newInstance(String userid) {
        return withUser(new LikesFragment(), userid);
    }

    @Override
    protected BaseQuickAdapter<VideoVo, BaseViewHolder> createAdapter() {
        return new LikesAdapter(this, 4);
    }

    @Override
    protected Observable<BaseHttpResult<BasePageInfoDto<VideoVo>>> request(ApiService service, String userid, int start) {
        return service.getMyLikes(userid, UserInfoManager.getToken(), start, PS);
    }
}
