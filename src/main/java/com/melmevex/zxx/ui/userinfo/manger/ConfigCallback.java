/*
 * Receives the outcome of a config request: the loaded InitInfoVo or a failure message.
 */
package com.melmevex.zxx.ui.userinfo.manger;

import com.melmevex.zxx.model.InitInfoVo;

public interface ConfigCallback {
    void  onSuccss(InitInfoVo infoVo);
    void  onFail(String mesage);
}
