package com.melmevex.zxx.util;

import com.melmevex.zxx.net.http.retrofit.base.BaseHttpResult;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxSchedulersHelper {
    /**
     * Request on the io scheduler, result on the main thread.
     */
    public static <T> ObservableTransformer<BaseHttpResult<T>, BaseHttpResult<T>> io_main() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
