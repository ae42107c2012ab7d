/* Stand-in for the early Tencent TUIKit module (never published): list adapter over a session provider. */
package com.tencent.qcloud.uikit.api.session;

import android.widget.BaseAdapter;

import com.tencent.qcloud.uikit.business.session.model.SessionInfo;

public abstract class ISessionAdapter extends BaseAdapter {
    public abstract void setDataProvider(ISessionProvider provider);

    @Override
    public abstract SessionInfo getItem(int position);
}
