/*
 * Upload credentials returned by the server, holding a file name and an upload token for each
 * media kind. getPictureName builds the storage key for pictures.
 */
package com.melmevex.zxx.util.upload;

import com.melmevex.zxx.ui.utils.UserInfoManager;

public class QiniuDto {
    /** 音乐名字 */
    public String musicName;
    /** 用户视频和音乐结合后的视频名 */
    public String vedioMusicName;
    /** 图片名字 */
    public String pictureName;
    /** 视频名字 */
    public String vedioName;
    /** 其他名字 */
    public String otherName;
    /** 音乐token */
    public String musicUpToken;
    /** 视频token */
    public String vedioUpToken;
    /** 图片token*/
    public String picUpToken;
    /** 其他token */
    public String otherUpToken;

    public String getPictureName() {
        String tempUid = "";

        try {
            // If reading the user id throws, the empty prefix is kept and the key is just
            // pictureName. A null id is concatenated as the text null.
            tempUid = UserInfoManager.getUserId();
        }catch (Exception e){
            e.printStackTrace();
        }

        return tempUid+pictureName;
    }
}
