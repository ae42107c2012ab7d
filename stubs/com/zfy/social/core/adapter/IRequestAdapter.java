/* Stand-in for the zfy SocialSdk login/share library (JitPack only): HTTP upload the app supplies. */
package com.zfy.social.core.adapter;

import java.util.Map;

public interface IRequestAdapter {
    /** Multipart POST of textMap plus the file at path under fileKey; returns the body or null. */
    String postData(String url, Map<String, String> textMap, String fileKey, String path);
}
