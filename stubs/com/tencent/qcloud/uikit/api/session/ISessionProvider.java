/* Stand-in for the early Tencent TUIKit module (never published): source of the session list. */
package com.tencent.qcloud.uikit.api.session;

import com.tencent.qcloud.uikit.business.session.model.SessionInfo;

import java.util.List;

public interface ISessionProvider {
    List<SessionInfo> getDataSource();

    /** The adapter is notified whenever the data source changes. */
    void attachAdapter(ISessionAdapter adapter);
}
