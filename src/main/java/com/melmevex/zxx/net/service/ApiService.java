/*
 * Declares the HTTP endpoints the app calls on its server: login and password, messaging signature
 * and upload keys, profile and friends, notices, video feeds, comments and publishing, reports,
 * identity checks, music, topics and collections. Retrofit turns the interface into a working
 * client, and every method returns an RxJava 2 Observable of BaseHttpResult around a typed
 * payload, so a request only goes out when the Observable is subscribed. Arguments travel as query
 * strings, form fields or a serialized body. Several server paths are shared by more than one
 * method, which differ only in the arguments sent or the payload type the body is parsed into.
 */
package com.melmevex.zxx.net.service;

import com.melmevex.zxx.model.CommentVo;
import com.melmevex.zxx.model.InitInfoVo;
import com.melmevex.zxx.model.MusicCate;
import com.melmevex.zxx.model.MusicVo;
import com.melmevex.zxx.model.QiniuVo;
import com.melmevex.zxx.model.TopicVo;
import com.melmevex.zxx.model.VideoVo;
import com.melmevex.zxx.model.VideoZoneVo;
import com.melmevex.zxx.net.dto.BasePageInfoDto;
import com.melmevex.zxx.net.dto.CommentListDto;
import com.melmevex.zxx.net.dto.CommentVideo;
import com.melmevex.zxx.net.dto.CountDto;
import com.melmevex.zxx.net.dto.FollowerDto;
import com.melmevex.zxx.net.dto.FriendDto;
import com.melmevex.zxx.net.dto.LoginResDto;
import com.melmevex.zxx.net.dto.ThumupListDto;
import com.melmevex.zxx.net.http.retrofit.base.BaseHttpResult;
import com.melmevex.zxx.ui.collect.bean.CollectionBean;
import com.melmevex.zxx.ui.friend.adapter.ContactJson;
import com.melmevex.zxx.ui.search.bean.SearcDetailBean;
import com.melmevex.zxx.ui.userinfo.model.AuthBean;
import com.melmevex.zxx.ui.userinfo.model.AuthRealNameBean;
import com.melmevex.zxx.ui.userinfo.model.DynamicBean;
import com.melmevex.zxx.util.upload.QiniuDto;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiService {
    /**
     * 发送验证码
     */
    @GET("melmevex-zxx/login/sendVerifycode")
    Observable<BaseHttpResult<String>> sendVerifycode(@Query("mobile") String mobile);

    @FormUrlEncoded
    @POST("melmevex-zxx/login/{loginType}")
    Observable<BaseHttpResult<LoginResDto>> pwdOrsmsCodeLogin(@Path("loginType") String loginType, @FieldMap Map<String, Object> paramMap);


    /**
     * 验证码登录
     */
    @FormUrlEncoded
    @POST("melmevex-zxx/login/codeLogin")
    Observable<BaseHttpResult<LoginResDto>> smsCodeLogin(@FieldMap Map<String, Object> paramMap);

    @FormUrlEncoded
    @POST("melmevex-zxx/login/pwdLogin")
    Observable<BaseHttpResult<LoginResDto>> pwdLogin(@FieldMap Map<String, Object> paramMap);

    /**
     * Sends the new password and its parameters as a form-encoded body. setPw further down posts
     * to /melmevex-zxx/user/setPwd with its values as a form-encoded body too. The server
     * receives the fields in the same place whichever method is called. Because this
     * path has no leading slash, the two also reach the same URL only when the base URL has no
     * path.
     */
    @FormUrlEncoded
    @POST("melmevex-zxx/user/setPwd")
    Observable<BaseHttpResult<String>> setPwd(@FieldMap Map<String, Object> paramMap);

    /**
     * Equal to thirdLogin or pwdOrsmsCodeLogin called with "wxLogin", since all three resolve the
     * same relative login/{segment} path. The whole form body comes from paramMap, so the caller
     * decides which fields reach the server. The reply is parsed into the same LoginResDto as the
     * password and code logins, so the rest of the login flow can treat every login type alike.
     */
    @FormUrlEncoded
    @POST("melmevex-zxx/login/wxLogin")
    Observable<BaseHttpResult<LoginResDto>> wxLogin(@FieldMap Map<String, Object> paramMap);

    @FormUrlEncoded
    @POST("melmevex-zxx/login/qqLogin")
    Observable<BaseHttpResult<LoginResDto>> qqLogin(@FieldMap Map<String, Object> paramMap);

    /**
     * Retrofit matches the placeholder by the annotation value "thirdType", not by the Java
     * parameter name, so the argument named loginType fills {thirdType}. This method and
     * pwdOrsmsCodeLogin build the same URL for the same segment value. For example, "wxLogin"
     * reaches melmevex-zxx/login/wxLogin through either method. The segment is URL-encoded, so a
     * value with "/" or spaces is escaped and stays within that single path segment. A null
     * segment throws IllegalArgumentException when the request is built.
     */
    @FormUrlEncoded
    @POST("melmevex-zxx/login/{thirdType}")
    Observable<BaseHttpResult<LoginResDto>> thirdLogin(@Path("thirdType") String loginType, @FieldMap Map<String, Object> paramMap);

    /**
     * 获取im登陆sign
     */
    @GET("melmevex-zxx/instantMessage/usersig")
    Observable<BaseHttpResult<Map<String, String>>> userSig(@Query("accessToken") String accessToken);

    /**
     * 获取七牛云资源accesskey
     */
    @GET("melmevex-zxx/qiniu/accessKeys")
    Observable<BaseHttpResult<QiniuDto>> qiniuInfo(@Query("accessToken") String accessToken);

    /**
     * 获取七牛云资源accesskey
     */
    @GET("/melmevex-zxx/qiniu/accessKeys")
    Observable<BaseHttpResult<QiniuVo>> accessKeys(@Query("accessToken") String accessToken);


    /**
     * 获取个人信息
     */
    @GET("melmevex-zxx/user/userInfo")
    Observable<BaseHttpResult<FriendDto>> userInfo(@Query("accessToken") String accessToken);


    /**
     * 忘记密码
     */
    @FormUrlEncoded
    @POST("/melmevex-zxx/user/backPwd")
    Observable<BaseHttpResult<String>> forgetPwd(@FieldMap Map<String, Object> map);

    /**
     * 上传通讯录
     */
    @POST("/melmevex-zxx/friend/uploadContact")
    Observable<BaseHttpResult<String>> uploadContacts(@Query("accessToken") String accessToken, @Body ContactJson contactJson);

    /**
     * 用户搜索（好友）
     */
    @FormUrlEncoded
    @POST("/melmevex-zxx/user/search")
    Observable<BaseHttpResult<BasePageInfoDto<FriendDto>>> userSearch(@Field("accessToken") String accessToken, @Field("name") String key);

    /**
     * 设置备注名
     */
    @FormUrlEncoded
    @POST("/melmevex-zxx/friend/remark")
    Observable<BaseHttpResult<String>> setRemarkName(@Field("remarkName") String remarkName, @Field("friendId") long friendId, @Field("accessToken") String accessToken);

    /**
     * 关注（取消关注）
     */
    @FormUrlEncoded
    @POST("/melmevex-zxx/friend/focus")
    Observable<BaseHttpResult<String>> followUser(@Field("userId") String userId, @Field("accessToken") String accessToken, @Field("isCancel") int isCancel);

    /**
     * 关注（修改备注名）
     */
    @FormUrlEncoded
    @POST("/melmevex-zxx/friend/focus")
    Observable<BaseHttpResult<String>> followUserRemark(@Field("userId") String userId, @Field("accessToken") String accessToken, @Field("isCancel") int isCancel, @Field("remarkName") String name);


    /**
     * 好友列表
     */
    @GET("/melmevex-zxx/friend/myFriends")
    Observable<BaseHttpResult<BasePageInfoDto<FriendDto>>> getMyfriends(@Query("accessToken") String accessToken, @Query("start") int start, @Query("pageSize") int pageSize);

    /**
     * 推荐好友列表
     */
    @GET("/melmevex-zxx/friend/recommend")
    Observable<BaseHttpResult<BasePageInfoDto<FriendDto>>> getRementList(@Query("accessToken") String accessToken);

    /**
     * 未读条数
     */
    @GET("/melmevex-zxx/notice/unread")
    Observable<BaseHttpResult<CountDto>> getUnreadCount(@Query("accessToken") String accessToken);

    /**
     * 我的收藏
     */
    @GET("/melmevex-zxx/collection/my")
    Observable<BaseHttpResult<BasePageInfoDto<MusicVo>>> myCollectList(@Query("start") int start, @Query("pageSize") int pageSize, @Query("collectionType") int collectionType, @Query("accessToken") String accessToken);

    /**
     * 我的收藏
     */
    @GET("/melmevex-zxx/collection/my")
    Observable<BaseHttpResult<BasePageInfoDto<CollectionBean>>> myCollectList2(@Query("start") int start, @Query("pageSize") int pageSize, @Query("collectionType") int collectionType, @Query("accessToken") String accessToken);

    /**
     * 我的收藏（视频）
     */
    @GET("/melmevex-zxx/collection/my")
    Observable<BaseHttpResult<BasePageInfoDto<VideoVo>>> myCollectVideoList(@Query("start") int start, @Query("pageSize") int pageSize, @Query("collectionType") int collectionType, @Query("accessToken") String accessToken);


    /**
     * 喜欢列表
     */
    @GET("/melmevex-zxx/notice/list")
    Observable<BaseHttpResult<BasePageInfoDto<ThumupListDto>>> thumsupList(@Query("accessToken") String accessToken, @Query("userId") String userId, @Query("isThumbsup") int isThumbsup, @Query("pageSize") int pageSize, @Query("start") int start);

    /**
     * 评论列表
     */
    @GET("/melmevex-zxx/notice/list")
    Observable<BaseHttpResult<BasePageInfoDto<CommentListDto>>> commentList(@Query("accessToken") String accessToken, @Query("isThumbsup") int isThumbsup, @Query("pageSize") int pageSize, @Query("start") int start);

    /**
     * 获取个人主页信息
     */
    @GET("/melmevex-zxx/user/userIndex")
    Observable<BaseHttpResult<FriendDto>> mineInfo(@Query("accessToken") String accessToken);

    /**
     * 获取他人信息
     */
    @GET("/melmevex-zxx/user/userIndex")
    Observable<BaseHttpResult<FriendDto>> mineInfo(@Query("accessToken") String accessToken, @Query("userId") String userId);

    /**
     * 关注列表
     */
    @GET("melmevex-zxx/friend/myFocus")
    Observable<BaseHttpResult<BasePageInfoDto<FriendDto>>> myFocus(@Query("accessToken") String accessToken, @Query("userId") String userId, @Query("name") String name, @Query("start") int start, @Query("pageSize") int pageSize);

    /**
     * 好友列表
     */
    @GET("melmevex-zxx/friend/myFriends")
    Observable<BaseHttpResult<BasePageInfoDto<FriendDto>>> myFriends(@Query("accessToken") String accessToken, @Query("start") int start, @Query("name") String name, @Query("pageSize") int pageSize);

    /**
     * 粉丝列表
     */
    @GET("/melmevex-zxx/friend/myFans")
    Observable<BaseHttpResult<BasePageInfoDto<FollowerDto>>> myFans(@Query("accessToken") String accessToken, @Query("userId") String userId, @Query("pageSize") int pageSize, @Query("start") int start);

    /**
     * 意见反馈
     */
    @POST("/melmevex-zxx/feedback/feedback")
    Observable<BaseHttpResult<String>> feedBack(@Query("accessToken") String accessToken, @Query("contact") String tel, @Query("content") String content, @Query("pics") String qiniuKeys);

    /**
     * *********************************************************************************************************************************短视频
     */
    /**
     * 获取初始化配置信息
     */
    @GET("/melmevex-zxx/index/index")
    Observable<BaseHttpResult<InitInfoVo>> initInfo();

    /**
     * 关注短视频圈
     */
    @GET("/melmevex-zxx/vedio/myFocus")
    Observable<BaseHttpResult<BasePageInfoDto<VideoZoneVo>>> followVideoZoneList(@Query("start") int start, @Query("pageSize") int pageSize, @Query("accessToken") String accessToken);

    /**
     * 达人短视频圈
     */
    @GET("/melmevex-zxx/vedio/myFriends")
    Observable<BaseHttpResult<BasePageInfoDto<VideoZoneVo>>> friendVideoZoneList(@Query("start") int start, @Query("pageSize") int pageSize, @Query("accessToken") String accessToken);

    /**
     * 短视频列表
     */
    @GET("melmevex-zxx/vedio/list")
    Observable<BaseHttpResult<BasePageInfoDto<VideoVo>>> videoList(@Query("start") int start, @Query("vedioNumber") long vedioNumber, @Query("accessToken") String accessToken);

    /**
     * 可能喜欢的短视频列表
     */
    @GET("/melmevex-zxx/vedio/maybeLike")
    Observable<BaseHttpResult<BasePageInfoDto<VideoVo>>> mabeLikelist(@Query("accessToken") String accessToken, @Query("start") int start, @Query("page") int page);

    /**
     * 满满正能量短视频列表
     */
    @GET("/melmevex-zxx/vedio/positiveEnergy")
    Observable<BaseHttpResult<BasePageInfoDto<VideoVo>>> positiveList(@Query("accessToken") String accessToken);

    /**
     * 附近短视频列表
     */
    @GET("/melmevex-zxx/vedio/city")
    Observable<BaseHttpResult<BasePageInfoDto<VideoVo>>> nearbyVideoList(@Query("start") int start, @Query("pageSIze") int pageSize, @Query("cityId") String cityId, @Query("accessToken") String accessToken);

    /**
     * 热门搜索短视频列表
     */
    @GET("/melmevex-zxx/search/hot")
    Observable<BaseHttpResult<BasePageInfoDto<VideoVo>>> searHotlist();

    /**
     * 搜索短视频列表
     */
    @GET("/melmevex-zxx/search/search")
    Observable<BaseHttpResult<BasePageInfoDto<VideoVo>>> search(@Query("accessToken") String accessToken, @Query("start") int start, @Query("key") String key, @Query("type") int type);

    /**
     * 作品短视频列表
     */
    @GET("/melmevex-zxx/vedio/myWorks")
    Observable<BaseHttpResult<BasePageInfoDto<VideoVo>>> workList(@Query("userId") String userId, @Query("accessToken") String accessToken, @Query("start") int start, @Query("pageSize") int pageSize);

    /**
     * 我喜欢的短视频列表
     */
    @GET("/melmevex-zxx/vedio/userLikes")
    Observable<BaseHttpResult<BasePageInfoDto<VideoVo>>> getMyLikes(@Query("userId") String userId, @Query("accessToken") String accessToken, @Query("start") int start, @Query("pageSize") int pageSize);

    /**
     * 我的动态
     */
    @GET("/melmevex-zxx/vedio/userDynamic")
    Observable<BaseHttpResult<DynamicBean>> myDynamic(@Query("userId") String userId, @Query("accessToken") String accessToken, @Query("start") int start, @Query("pageSize") int pageSize);

    /**
     * 评论列表
     */
    @POST("melmevex-zxx/vedio/comment/list")
    Observable<BaseHttpResult<BasePageInfoDto<CommentVo>>> commentList(@Query("start") int start, @Query("pageSize") int pageSize, @Query("vedioId") String vedioId, @Query("accessToken") String accessToken);

    /**
     * 评论列表
     */
    @POST("melmevex-zxx/vedio/comment/list")
    Observable<BaseHttpResult<BasePageInfoDto<CommentVo>>> commentList(@Query("start") int start, @Query("pageSize") int pageSize, @Query("vedioId") String vedioId, @Query("parentId") String parentId, @Query("accessToken") String accessToken);

    /**
     * 视频点赞
     */
    @POST("/melmevex-zxx/vedio/thumbsup")
    Observable<BaseHttpResult<String>> thumbsUpVideo(@Query("vedioId") int vedioId, @Query("isCancel") int isCancel, @Query("accessToken") String accessToken);

    /**
     * 关注视频
     */
    @POST("/melmevex-zxx/vedio/watch")
    Observable<BaseHttpResult<String>> watchVideo(@Query("vedioId") String vedioId, @Query("isCancel") int isCancel, @Query("accessToken") String accessToken);


    /**
     * 删除视频
     */
    @GET("/melmevex-zxx/vedio/delete")
    Observable<BaseHttpResult<String>> deleteVideo(@Query("accessToken") String accessToken, @Query("vedioId") int vedioId, @Query("dynamicId") Integer dynamicId);


    /**
     * 视频详情
     */
    @POST("/melmevex-zxx/vedio/view")
    Observable<BaseHttpResult<CommentVideo>> getVideoDetail(@Query("vedioId") String vedioId, @Query("commentId") String commentId, @Query("dynamicId") String dynamicId);

    /**
     * 添加评论
     */
    @FormUrlEncoded
    @POST("/melmevex-zxx/vedio/comment/comment")
    Observable<BaseHttpResult<CommentVo>> addComment(
            @Field("vedioId") String vedioId,
            @Field("content") String content,
            @Field("accessToken") String accessToken,
            @Field("aite") String aite,
            @Field("parentId") String parentId,
            @Field("replyId") String replyId,
            @Field("isDynamic") String isDynamic);

    /**
     * 添加动态评论
     */
    @FormUrlEncoded
    @POST("/melmevex-zxx/vedio/comment/comment")
    Observable<BaseHttpResult<CommentVo>> addVideoComment(
            @Field("vedioId") String vedioId,
            @Field("content") String content,
            @Field("aite") String aite,
            @Field("accessToken") String accessToken,
            @Field("isDynamic") String isDynamic);

    /**
     * 转发动态评论
     */
    @FormUrlEncoded
    @POST("/melmevex-zxx/vedio/forward")
    Observable<BaseHttpResult<CommentVo>> forwardVideo(
            @Field("vedioId") String vedioId,
            @Field("content") String content,
            @Field("aite") String aite,
            @Field("accessToken") String accessToken);

    /**
     * 发布短视频
     */
    @FormUrlEncoded
    @POST("/melmevex-zxx/vedio/pulish")
    Observable<BaseHttpResult<String>> publishVideo(@Field("vedioUrl") String vedioUrl,
                                                    @Field("vedioType") int vedioType,
                                                    @Field("content") String content,
                                                    @Field("cityId") String cityId,
                                                    @Field("cityAddress") String cityAddress,
                                                    @Field("visibleTo") int visibleTo,
                                                    @Field("musicId") long musicId,
                                                    @Field("duration") long duration,
                                                    @Field("musicUrl") String musicUrl,
                                                    @Field("coverUrl") String coverUrl,
                                                    @Field("musicUserId") long musicUserId,
                                                    @Field("original") int original,
                                                    @Field("topic") String topic,
                                                    @Field("aite") String aite,
                                                    @Field("accessToken") String accessToken);

    /**
     * 最热短视频列表
     */
    @GET("/melmevex-zxx/vedio/list/hot")
    Observable<BaseHttpResult<BasePageInfoDto<VideoVo>>> videoHotlist(@Query("accessToken") String accessToken);

    /**
     * 评论点赞
     */
    @FormUrlEncoded
    @POST("/melmevex-zxx/vedio/comment/comment/thumpsup")
    Observable<BaseHttpResult<String>> thumbsUpComment(@Field("vedioId") String vedioId,
                                                       @Field("commentId") String commentId,
                                                       @Field("accessToken") String accessToken,
                                                       @Field("isCancel") int isCancel);

    /**
     * 举报
     */
    @POST("/melmevex-zxx/accusation/accusation")
    Observable<BaseHttpResult<String>> report(
            @Query("accessToken") String accessToken,
            @Query("reasonId") String reasonId,
            @Query("content") String content,
            @Query("pics") String pics,
            @Query("accusationType") int accusationType,
            @Query("vedioId") String vedioId,
            @Query("commentId") String commentId,
            @Query("toUserId") String toUserId);

    /**
     * 举报类型列表
     */
    @GET("/melmevex-zxx/accusation/typeList")
    Observable<BaseHttpResult<String>> reportList(@Query("accessToken") String accessToken, @Query("accusationType") int accusationType);

    /**
     * 话题搜索列表
     */
    @GET("/melmevex-zxx/search/search")
    Observable<BaseHttpResult<BasePageInfoDto<TopicVo>>> searchTopic(@Query("key") String key, @Query("type") int type);

    /**
     * 消息已读
     */
    @FormUrlEncoded
    @POST("/melmevex-zxx/notice/read")
    Observable<BaseHttpResult<String>> noticeRead(@Field("accessToken") String accessToken, @Field("noticeType") String noticeType);

    /**
     * 绑定极光账户
     */
    @FormUrlEncoded
    @POST("/melmevex-zxx/index/jiguang/deviceToken")
    Observable<BaseHttpResult<String>> bindJpush(@Field("accessToken") String accessToken, @Field("deviceToken") String deviceToken);

    /**
     * 认证信息修改
     */
    @FormUrlEncoded
    @POST("/melmevex-zxx/authentication/realName")
    Observable<BaseHttpResult<AuthRealNameBean>> updateRealNameInfo(@FieldMap Map<String, Object> map);

    /**
     * 获取认证信息实名信息
     */
    @GET("/melmevex-zxx/authentication/realName/my")
    Observable<BaseHttpResult<AuthRealNameBean>> myAuthRealNameInfo(@Query("accessToken") String accessToken);

    /**
     * 检查认证状态
     */
    @GET("/melmevex-zxx/authentication/check")
    Observable<BaseHttpResult<AuthBean>> checkAuth(@Query("accessToken") String accessToken);

    /**
     * 获取认证信息
     */
    @GET("/melmevex-zxx/authentication/authentication/my")
    Observable<BaseHttpResult<AuthBean>> myAuthInfo(@Query("accessToken") String accessToken);

    /**
     * 用户编辑
     */
    @FormUrlEncoded
    @POST("/melmevex-zxx/user/updateUser")
    Observable<BaseHttpResult<FriendDto>> updateUserInfo(@FieldMap Map<String, Object> map);

    /**
     * 申请认证
     */
    @FormUrlEncoded
    @POST("/melmevex-zxx/authentication/authentication")
    Observable<BaseHttpResult<AuthBean>> applyAuthInfo(@FieldMap Map<String, Object> map);


    /**
     * 设置密码
     */
    @FormUrlEncoded
    @POST("/melmevex-zxx/user/setPwd")
    Observable<BaseHttpResult<String>> setPw(@Field("password") String password, @Field("mobile") String mobile, @Field("verifyCode") String verifyCode, @Field("accessToken") String accessToken);


    /**
     * 绑定手机号码
     */
    @POST("/melmevex-zxx/user/mobileBind")
    Observable<BaseHttpResult<String>> bindMobile(@Query("accessToken") String accessToken, @Query("mobile") String mobile, @Query("verifyCode") String verifyCode);

    /**
     * 热门音乐
     */
    @POST("/melmevex-zxx/music/hot")
    Observable<BaseHttpResult<BasePageInfoDto<MusicVo>>> hotMusicList(@Query("start") int start, @Query("pageSize") int pageSize, @Query("accessToken") String accessToken);

    /**
     * 最新音乐
     */
    @POST("/melmevex-zxx/music/lastNew")
    Observable<BaseHttpResult<BasePageInfoDto<MusicVo>>> newestMusicList(@Query("start") int start, @Query("pageSize") int pageSize, @Query("accessToken") String accessToken);


    /**
     * 流行音乐
     */
    @POST("/melmevex-zxx/music/popular")
    Observable<BaseHttpResult<BasePageInfoDto<MusicVo>>> popularMusicList(@Query("start") int start, @Query("pageSize") int pageSize, @Query("accessToken") String accessToken);


    /**
     * 音乐列表
     */
    @POST("/melmevex-zxx/music/list/type")
    Observable<BaseHttpResult<BasePageInfoDto<MusicVo>>> musicList(@Query("accessToken") String accessToken, @Query("musicType") int musicType, @Query("start") int start, @Query("pageSize") int pageSize);

    /**
     * 搜索音乐
     */
    @POST("/melmevex-zxx/music/list")
    Observable<BaseHttpResult<BasePageInfoDto<MusicVo>>> searchMusicList(@Query("start") int start, @Query("pageSize") int pageSize, @Query("musicName") String musicName, @Query("accessToken") String accessToken);

    /**
     * 音乐详情 搜索
     */
    @GET("/melmevex-zxx/music/view")
    Observable<BaseHttpResult<SearcDetailBean>> searchMusicDetail(@Query("start") int start, @Query("pageSize") int pageSize, @Query("musicId") int musicId, @Query("musicUrl") String musicUrl, @Query("accessToken") String accessToken);

    /**
     * 音乐详情
     */
    @GET("/melmevex-zxx/music/view")
    Observable<BaseHttpResult<MusicVo>> musicDetail(@Query("start") int start, @Query("pageSize") int pageSize, @Query("musicId") int musicId, @Query("accessToken") String accessToken);


    /**
     * 音乐分类列表
     */
    @GET("/melmevex-zxx/music/type")
    Observable<BaseHttpResult<BasePageInfoDto<MusicCate>>> musicTypeList(@Query("accessToken") String accessToken, @Query("start") int start, @Query("withMusic") int withMusic);

    /**
     * 热门话题
     */

    @GET("/melmevex-zxx/topic/hot")
    Observable<BaseHttpResult<BasePageInfoDto<TopicVo>>> hotTopic(@Query("accessToken") String accessToken);


    /**
     * 话题详情
     */
    @GET("/melmevex-zxx/topic/view")
    Observable<BaseHttpResult<SearcDetailBean>> getTopicDetail(@Query("accessToken") String accessToken, @Query("topic") String topic, @Query("start") int start, @Query("pageSize") int pageSize);

    /**
     * 收藏
     */
    @FormUrlEncoded
    @POST("/melmevex-zxx/collection/collection")
    Observable<BaseHttpResult<String>> collect(
            @Field("collectionId") int collectionId,
            @Field("collectionType") int collectionType,
            @Field("isCancel") int isCancel,
            @Field("collectionUrl") String url,
            @Field("accessToken") String accessToken);


}
