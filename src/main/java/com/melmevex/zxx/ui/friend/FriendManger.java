package com.melmevex.zxx.ui.friend;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;

import com.melmevex.zxx.LiveApplication;
import com.melmevex.zxx.event.EContact;
import com.melmevex.zxx.helper.EventBusHelper;
import com.melmevex.zxx.net.dto.BasePageInfoDto;
import com.melmevex.zxx.net.dto.FriendDto;
import com.melmevex.zxx.net.http.RequestManager;
import com.melmevex.zxx.net.http.retrofit.base.BaseHttpObserver;
import com.melmevex.zxx.net.service.ApiService;
import com.melmevex.zxx.ui.friend.adapter.ContactJson;
import com.melmevex.zxx.ui.utils.UserInfoManager;
import com.melmevex.zxx.util.RxSchedulersHelper;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observable;

/**
 * Uploads the phone's contacts and loads the "people you may know" list built from them. Lazily
 * created singleton for the main thread.
 */
public class FriendManger {
    private static FriendManger instance;

    private FriendManger() {
    }

    public static FriendManger getInstance() {
        if (instance == null) {
            instance = new FriendManger();
        }
        return instance;
    }

    /**
     * Contacts who registered come first. The request is disposed when the owner is destroyed.
     */
    public void getRecommentList(BaseHttpObserver<BasePageInfoDto<FriendDto>> observer, LifecycleOwner lifecycleOwner) {
        RequestManager.createRequestService(ApiService.class).getRementList(UserInfoManager.getToken())
                .compose(RxSchedulersHelper.io_main())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycleOwner.getLifecycle())))
                .subscribe(observer);
    }

    /**
     * Reads the contacts off the main thread and replaces the server's copy with them, then posts
     * EContact: isDone is true once the upload went through, false when it failed. Without the
     * contacts permission nothing is uploaded and the server keeps the last list.
     */
    public void uploadContacts() {
        if (ContextCompat.checkSelfPermission(LiveApplication.getApp(), Manifest.permission.READ_CONTACTS)
                != PackageManager.PERMISSION_GRANTED) {
            EventBusHelper.post(new EContact(true));
            return;
        }
        final String token = UserInfoManager.getToken();
        Observable.fromCallable(this::readContacts)
                .flatMap(json -> RequestManager.createRequestService(ApiService.class).uploadContacts(token, json))
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new BaseHttpObserver<String>() {
                    @Override
                    public void onSuccess(String result) {
                        EventBusHelper.post(new EContact(true));
                    }

                    @Override
                    public void onFail(String code, String message) {
                        super.onFail(code, message);
                        EventBusHelper.post(new EContact(false));
                    }
                });
    }

    private ContactJson readContacts() {
        ContactJson json = new ContactJson();
        String[] projection = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER};
        try (Cursor cursor = LiveApplication.getApp().getContentResolver()
                .query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                String mobile = cursor.getString(1);
                if (!TextUtils.isEmpty(mobile)) {
                    // Spaces and dashes from the address book are dropped; "+" and digits stay.
                    json.contacts.add(new ContactJson.ContactsBean(mobile.replaceAll("[^+\\d]", ""), cursor.getString(0)));
                }
            }
        }
        return json;
    }
}
