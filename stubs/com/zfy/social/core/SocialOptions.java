/* Stand-in for the zfy SocialSdk login/share library (JitPack only): settings. UI and upload options are accepted; the stand-in shows no UI and uploads nothing. */
package com.zfy.social.core;

import android.content.Context;

import com.zfy.social.core.adapter.IJsonAdapter;
import com.zfy.social.core.adapter.IRequestAdapter;
import com.zfy.social.core.listener.ShareInterceptor;

import java.util.ArrayList;
import java.util.List;

public class SocialOptions {
    private final int tokenExpiresHours;
    private final IJsonAdapter jsonAdapter;
    private final List<ShareInterceptor> shareInterceptors;

    private SocialOptions(Builder b) {
        tokenExpiresHours = b.tokenExpiresHours;
        jsonAdapter = b.jsonAdapter;
        shareInterceptors = b.shareInterceptors;
    }

    public int getTokenExpiresHours() {
        return tokenExpiresHours;
    }

    /** May be null; login tokens are then not cached. */
    public IJsonAdapter getJsonAdapter() {
        return jsonAdapter;
    }

    public List<ShareInterceptor> getShareInterceptors() {
        return shareInterceptors;
    }

    public static class Builder {
        private int tokenExpiresHours = 24;
        private IJsonAdapter jsonAdapter;
        private final List<ShareInterceptor> shareInterceptors = new ArrayList<>();

        public Builder(Context context) {
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public Builder failImgRes(int resId) {
            return this;
        }

        public Builder tokenExpiresHours(int hours) {
            tokenExpiresHours = hours;
            return this;
        }

        public Builder shareSuccessIfStay(boolean successIfStay) {
            return this;
        }

        public Builder wbProgressColor(int color) {
            return this;
        }

        public Builder jsonAdapter(IJsonAdapter adapter) {
            jsonAdapter = adapter;
            return this;
        }

        public Builder requestAdapter(IRequestAdapter adapter) {
            return this;
        }

        public Builder addShareInterceptor(ShareInterceptor interceptor) {
            shareInterceptors.add(interceptor);
            return this;
        }

        public SocialOptions build() {
            return new SocialOptions(this);
        }
    }
}
