/*
 * Entry point for search network calls and the locally kept keyword history. Each request method
 * creates the ApiService, applies RxSchedulersHelper.io_main, binds the stream to the caller's
 * lifecycle through bindLifeCircle and subscribes the caller's observer, so results arrive in that
 * callback. search also records the keyword before querying, and getLocalKeyWord and deleteKw read
 * and clear those records.
 */
package com.melmevex.zxx.ui.search.manager;

import androidx.lifecycle.LifecycleOwner;

import com.melmevex.zxx.db.DB;
import com.melmevex.zxx.model.VideoVo;
import com.melmevex.zxx.net.dto.BasePageInfoDto;
import com.melmevex.zxx.net.http.RequestManager;
import com.melmevex.zxx.net.http.retrofit.base.BaseHttpObserver;
import com.melmevex.zxx.net.service.ApiService;
import com.melmevex.zxx.ui.search.bean.KeyWordBean;
import com.melmevex.zxx.ui.utils.UserInfoManager;
import com.melmevex.zxx.util.RxSchedulersHelper;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.List;

public class SearchManager {
    public static SearchManager instance;

    private SearchManager() {
    }

    /**
     * Lazily creates the shared instance on first call and returns the same one afterwards.
     */
    public static SearchManager shareInstance() {
        if (instance == null) {
            instance = new SearchManager();
        }
        return instance;
    }

    public void getHotList(BaseHttpObserver<BasePageInfoDto<VideoVo>> callback, LifecycleOwner owner) {
        ApiService service = RequestManager.createRequestService(ApiService.class);
        service.searHotlist() .compose(RxSchedulersHelper.io_main()).as(bindLifeCircle(owner)).subscribe(callback);
    }

    public void getHotVideoList(BaseHttpObserver<BasePageInfoDto<VideoVo>> callback, LifecycleOwner owner) {
        ApiService service = RequestManager.createRequestService(ApiService.class);
        UserInfoManager.shareInstance();
        service.videoHotlist(UserInfoManager.getToken())
                .compose(RxSchedulersHelper.io_main()).as(bindLifeCircle(owner)).subscribe(callback);
    }


    public void  search(String keyword,int type, int start,BaseHttpObserver<BasePageInfoDto<VideoVo>> callback, LifecycleOwner owner){
        KeyWordBean besrchBean = new KeyWordBean(keyword);
        // The keyword is saved before the request is sent, so it is kept even when the search
        // fails.
        DB.dao().getKeyWordBeanDao().insertOrReplace(besrchBean);
        ApiService service = RequestManager.createRequestService(ApiService.class);
        // The argument order is token, start, keyword, type.
        service.search(UserInfoManager.getToken(),start,keyword,type)
                .compose(RxSchedulersHelper.io_main()).as(bindLifeCircle(owner)).subscribe(callback);
    }

    protected <T> AutoDisposeConverter<T> bindLifeCircle(LifecycleOwner owner) {
        // AutoDispose ends the subscription on the lifecycle event matching when it was made, e.g.
        // onDestroy for one made in onCreate, so the observer is not called afterwards.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner.getLifecycle()));
    }


    public List<KeyWordBean> getLocalKeyWord(){
       // Returns every stored keyword, with no filter or ordering set on the query.
       return DB.dao().getKeyWordBeanDao().queryBuilder().list();
    }

    public void deleteKw(){
        DB.dao().getKeyWordBeanDao().deleteAll();
    }


    public  void getMaylikeList(int page,int pageSize,BaseHttpObserver<BasePageInfoDto<VideoVo>> callback, LifecycleOwner owner){
        ApiService service = RequestManager.createRequestService(ApiService.class);
        // page and pageSize go to the server unchanged; no paging state is kept here.
        service.mabeLikelist(UserInfoManager.getToken(),page,pageSize)
                .compose(RxSchedulersHelper.io_main()).as(bindLifeCircle(owner)).subscribe(callback);

    }
}
