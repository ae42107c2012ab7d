/* Stand-in for the early Tencent TUIKit module (never published): builds MessageInfo objects on IM SDK messages. */
package com.tencent.qcloud.uikit.business.chat.model;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.qcloud.uikit.TUIKit;

public class MessageInfoUtil {
    private static final String IMAGE_TEXT = "[图片]";

    /** An unsent image message from the signed-in user; the path is resolved from a file or media uri. */
    public static MessageInfo buildImageMessage(Uri uri, boolean compressed, boolean group) {
        TIMImageElem elem = new TIMImageElem();
        elem.setPath(pathOf(uri));
        TIMMessage msg = new TIMMessage();
        msg.addElement(elem);
        MessageInfo info = new MessageInfo();
        info.timMessage = msg;
        info.msgType = MessageInfo.MSG_TYPE_IMAGE;
        info.status = MessageInfo.MSG_STATUS_SENDING;
        info.self = true;
        info.group = group;
        info.fromUser = TIMManager.getInstance().getLoginUser();
        info.msgTime = System.currentTimeMillis();
        info.extra = IMAGE_TEXT;
        return info;
    }

    /** A sent or received message, typed by its first element. */
    public static MessageInfo fromTIMMessage(TIMMessage msg) {
        MessageInfo info = new MessageInfo();
        info.timMessage = msg;
        info.status = MessageInfo.MSG_STATUS_SEND_SUCCESS;
        info.self = msg.isSelf();
        info.fromUser = msg.getSender();
        info.msgTime = msg.timestamp() * 1000;
        TIMElem elem = msg.getElement(0);
        if (elem instanceof TIMTextElem) {
            info.msgType = MessageInfo.MSG_TYPE_TEXT;
            info.extra = ((TIMTextElem) elem).getText();
        } else if (elem instanceof TIMImageElem) {
            info.msgType = MessageInfo.MSG_TYPE_IMAGE;
            info.extra = IMAGE_TEXT;
        } else if (elem instanceof TIMCustomElem) {
            info.msgType = MessageInfo.MSG_TYPE_CUSTOM;
            info.extra = ((TIMCustomElem) elem).getDesc();
        }
        return info;
    }

    private static String pathOf(Uri uri) {
        if ("content".equals(uri.getScheme()) && TUIKit.getAppContext() != null) {
            String[] columns = {MediaStore.MediaColumns.DATA};
            try (Cursor c = TUIKit.getAppContext().getContentResolver().query(uri, columns, null, null, null)) {
                if (c != null && c.moveToFirst() && c.getString(0) != null) {
                    return c.getString(0);
                }
            } catch (RuntimeException ignored) {
                // fall through to the uri itself
            }
        }
        return "file".equals(uri.getScheme()) ? uri.getPath() : uri.toString();
    }
}
