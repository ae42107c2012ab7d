package com.melmevex.zxx.util;

import static org.junit.Assert.assertEquals;

import com.melmevex.zxx.AppHarness;
import com.melmevex.zxx.helper.ConfigHelper;
import com.melmevex.zxx.helper.ImageHelper;
import com.melmevex.zxx.model.MusicVo;
import com.melmevex.zxx.model.VideoVo;
import com.melmevex.zxx.net.http.RequestManager;
import com.melmevex.zxx.net.service.ApiService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

/** The URLs the app builds from the names in the server's replies reach the stored files. */
@RunWith(RobolectricTestRunner.class)
public class MediaUrlsTest {

    @Test
    public void namesInRepliesResolveToServedFiles() throws IOException {
        AppHarness.backend();
        ApiService api = RequestManager.apiService();
        // as the splash does
        ConfigHelper.updateCdnHost(api.initInfo().blockingFirst().getReturnObj().qiniuHost);
        for (VideoVo v : api.videoList(1, 4, null).blockingFirst().getReturnObj().pageList) {
            assertServed(Img.joinUrl(v));
            assertServed(VideoUtils.getVideoUrl(v.userId, v.vedioUrl));
            assertServed(ImageHelper.getImageUrl(v.userId, v.headImage));
            assertServed(Img.joinNoIdUrl(v.headImage));
            assertServed(v.musicHead);
            assertServed(api.mineInfo(null, String.valueOf(v.userId)).blockingFirst().getReturnObj().headImage);
        }
        for (MusicVo m : api.hotMusicList(0, 10, null).blockingFirst().getReturnObj().pageList) {
            assertServed(AudioUtils.getDataSource(m));
            assertServed(Img.musicUrl(m));
        }
        for (String page : new String[]{FileUtils.getPrivateHtml(), FileUtils.getUserHtml(), FileUtils.getRuleHtml(),
                FileUtils.getzilvHtml(), FileUtils.getCompany()}) {
            assertServed(page);
        }
    }

    private static void assertServed(String url) throws IOException {
        try (Response response = RequestManager.getClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(url, 200, response.code());
        }
    }
}
