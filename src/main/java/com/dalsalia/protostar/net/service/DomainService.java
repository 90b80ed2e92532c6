/*
 * Declares the Retrofit endpoints of the main backend; each method returns a cold RxJava
 * Observable that sends its HTTP request only when subscribed. Paths starting with a slash resolve
 * from the host root of the base URL, dropping any base path. Replies come in three shapes that
 * match TransformUtils: Result<T> wrappers for dataSchedulers, raw JsonObject for jsonSchedulers,
 * and RBResponse for defaultSchedulers; other beans are decoded by the converter as they are.
 * Query maps go into the URL, and @Body values go through the configured converter.
 */
package com.dalsalia.protostar.net.service;

import com.google.gson.JsonObject;
import com.dalsalia.protostar.bean.AdvCfgResultBean;
import com.dalsalia.protostar.bean.AdvRewardResultBean;
import com.dalsalia.protostar.bean.BaseBean;
import com.dalsalia.protostar.bean.BaseUserInfoDataBean;
import com.dalsalia.protostar.bean.CommonBean;
import com.dalsalia.protostar.bean.CommonrewardBaseBean;
import com.dalsalia.protostar.bean.ConfigCommonRewardBean;
import com.dalsalia.protostar.bean.GetAnnunciateApiBean;
import com.dalsalia.protostar.bean.GetEarningsSituation;
import com.dalsalia.protostar.bean.GetRecommendPrentice;
import com.dalsalia.protostar.bean.GetRedPacketDataBean;
import com.dalsalia.protostar.bean.GuestGameDataBean;
import com.dalsalia.protostar.bean.GuestGameResultBean;
import com.dalsalia.protostar.bean.HometownBean;
import com.dalsalia.protostar.bean.KvBean;
import com.dalsalia.protostar.bean.LocksBean;
import com.dalsalia.protostar.bean.ModuleCfgData;
import com.dalsalia.protostar.bean.NoticeFriendBean;
import com.dalsalia.protostar.bean.OnlyCountBean;
import com.dalsalia.protostar.bean.PersonalCfgResultBean;
import com.dalsalia.protostar.bean.PopupLastDayRewardBean;
import com.dalsalia.protostar.bean.ProtostarLoginDataBean;
import com.dalsalia.protostar.bean.RedPackBean;
import com.dalsalia.protostar.bean.RedPackLineBean;
import com.dalsalia.protostar.bean.RegisterConfigBean;
import com.dalsalia.protostar.bean.RemindIncomeBean;
import com.dalsalia.protostar.bean.RewardBean;
import com.dalsalia.protostar.bean.RewardInfoV2Bean;
import com.dalsalia.protostar.bean.ShareCfgBean;
import com.dalsalia.protostar.bean.ShareSignResultBean;
import com.dalsalia.protostar.bean.StepInfoBean;
import com.dalsalia.protostar.bean.ThirdGameResultBean;
import com.dalsalia.protostar.bean.ThirdGameTokenBean;
import com.dalsalia.protostar.bean.UpdateResultBean;
import com.dalsalia.protostar.bean.UserAssetResultBean;
import com.dalsalia.protostar.bean.UserInfoResultBean;
import com.dalsalia.protostar.bean.UserMessageBean;
import com.dalsalia.protostar.bean.UserRedPackChangeBean;
import com.dalsalia.protostar.bean.ValidphoneResultBean;
import com.dalsalia.protostar.bean.VitalityResultBean;
import com.dalsalia.protostar.bean.VoiceSmsCodeBean;
import com.dalsalia.protostar.bean.WalletCopyLinksBean;
import com.dalsalia.protostar.bean.WalletCopyTextBean;
import com.dalsalia.protostar.bean.WechatInfoBean;
import com.dalsalia.protostar.bean.XtRedPackBean;
import com.dalsalia.protostar.bean.appbean.RBResponse;
import com.dalsalia.protostar.bean.objectboxbean.NoticeBean;
import com.dalsalia.protostar.login.bean.BindPhoneResponseBean;
import com.dalsalia.protostar.net.bean.Result;
import com.dalsalia.protostar.util.share.BaseShareCfg;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Retrofit builds the implementation at runtime from these annotations. Each method therefore
 * needs one HTTP-method annotation and every parameter needs a Retrofit parameter annotation, or
 * creating the call fails.
 */
public interface DomainService {

    /**
     * Each map entry becomes a query parameter. A null key or value makes Retrofit throw
     * IllegalArgumentException when the request is built, so callers must leave out absent fields.
     */
    @GET("/uc/v1/login/guest")
    Observable<UserInfoResultBean> guestLogin(@QueryMap Map<String, String> map);

    /**
     * Integer values are written as their decimal string; a null Integer fails in the same way as
     * a null query value.
     */
    @GET("/psaccount/v1/config/validphone")
    Observable<ValidphoneResultBean> getValidPhone(@QueryMap Map<String, Integer> map);

    /**
     * Object values are turned into text with toString, so a nested object is sent as its toString
     * output, not as JSON.
     */
    @GET("/uc/v1/login/phone")
    Observable<UserInfoResultBean> phoneLogin(@QueryMap Map<String, Object> map);

    // Protostar平台获取配置
    @GET("/psgrowth/v1/share/config")
    Observable<ShareCfgBean> getShareConfig();

    @FormUrlEncoded
    @POST("/pttool/v1/sms/send/voice")
    Observable<VoiceSmsCodeBean> getVoiceCode(@FieldMap Map<String, Object> params);


    /**
     * The Map is serialized by the converter into the body, and the headers mark it as JSON.
     * flashNormalize targets /psaccount/v1/normalize instead and sends a String body.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/uc/v1/normalize")
    Observable<UserInfoResultBean> normalize(@Body Map<String, Object> bodyMap);

    // 查询用户绑定手机状态
    @GET("/psaccount/v1/check/user")
    Observable<Result<WechatInfoBean>> getUsers(@QueryMap Map<String, Object> map);

    /**
     * Returns raw JSON so the caller reads errCode itself. Wrapping it in jsonSchedulers would
     * make codes 1003 and 80003 call TransformUtils.refreshToken.
     */
    @GET("/uc/v1/token")
    Observable<JsonObject> refreshToken(@QueryMap Map<String, Object> params);

    @POST("/pttool/v1/fast/initialize")
    Observable<JsonObject> initialize(@Body Map<String, Object> bodyMap);


    /**
     * Both ids are primitive ints and so are always present. The Java parameter gid is sent under
     * the query key appId, as in every int-pair endpoint below.
     */
    @GET("/psaccount/v1/applock/info")
    Observable<LocksBean> getApplocks(@Query("appId") int gid, @Query("userId") int userId);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/psaccount/v1/applock/sync")
    Observable<LocksBean> syncApplock(@Body RequestBody body);

    /**
     * 获取任务页kv配置
     */
    @GET("/psconfig/v1/kv")
    Observable<Result<KvBean.DataBean>> getTaskPageCfg(@QueryMap Map<String, String> map);

    // 获取微信登录配置
    @GET("/psaccount/v1/config/register")
    Observable<Result<RegisterConfigBean>> getConfigregister(@QueryMap Map<String, Object> params);

    // 验证用户是否绑定手机
    @GET("/psaccount/v1/verify/bindphone")
    Observable<GuestGameResultBean> checkBindPhone(@QueryMap Map<String, Object> params);
    // 查询用户所有的资产
    @GET("/ams/v1/user/asset/{gid}")
    Observable<UserAssetResultBean> requestUserAsset(@Path("gid") int gid);


    // 任务页分享子游戏token
    @GET("/auth/v1/accessToken")
    Observable<ThirdGameTokenBean> getH5GameToken(@QueryMap Map<String, String> map);

    /**
     * Uses a String-valued query map like getH5GameToken, so numeric values must be turned into
     * text by the caller.
     */
    @GET("/auth/v1/gameConfig")
    Observable<ThirdGameResultBean> getH5GameConfig(@QueryMap Map<String, String> map);

    /**
     * Uses the v1 clock/receive path. hallRewardInfoUrl reads the v2 clock/info path and returns a
     * Result wrapper instead of a bean.
     */
    @GET("/pstask/v1/clock/receive")
    Observable<RewardBean> getHallRewardUrl(@QueryMap Map<String, String> map);

    /**
     * Ad config is read from a v2 path, as is getVideoADReward, while getVideoADDowload stays on
     * v1.
     */
    @GET("/pstask/v2/ad/config")
    Observable<AdvCfgResultBean> getVideoADConfig(@QueryMap Map<String, String> map);

    /**
     * Typed as RBResponse, so TransformUtils.defaultSchedulers fits it: only codes 1003 and 80003
     * become errors there, and other codes reach the subscriber in the response.
     */
    @GET("/pstask/v1/ad/download/result")
    Observable<RBResponse> getVideoADDowload(@QueryMap Map<String, String> map);

    /**
     * Decoded directly into AdvRewardResultBean rather than into a Result wrapper.
     */
    @GET("/pstask/v2/ad/watch/result")
    Observable<AdvRewardResultBean> getVideoADReward(@QueryMap Map<String, String> map);

    // 签到-分享
    @GET("/pstask/v1/signin/sign")
    Observable<JsonObject> getShareSignRequest(@QueryMap Map<String, String> map);

    // 获取分享md5
    @GET("/psgrowth/v1/share/income")
    Observable<Result<String>> getShareMd5(@QueryMap Map<String,Object> map);

    // 查询分享计数
    @GET("/pstask/v1/share/count")
    Observable<Result<OnlyCountBean.DataBean>> getShareCount(@QueryMap Map<String, String> map);


    //显示签到金额
    @GET("/pstask/v2/signin/info")
    Observable<ShareSignResultBean> getShareSign(@QueryMap Map<String, String> map);

    //领取分享奖励
    @GET("/pstask/v1/share/lottery")
    Observable<Result<OnlyCountBean.DataBean>> shareSuccessReward(@QueryMap Map<String, String> map);

    @GET
    Observable<String> getRequest(@Url String url);

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST
    Observable<String> postRequest(@Url String url, @Body RequestBody body);


    /**
     * 记录用户游戏时间
     * @return
     */
    @GET("/psstat/v1/game/income/statistics/start")
    Observable<CommonBean> startGame(@QueryMap Map<String, String> map);

    /**
     * 开屏广告
     * @return
     */
    @GET("/protostaradmin/v1/api/custompage/startup")
    Observable<JsonObject> getFlashAdverUrl(@QueryMap Map<String, Object> map);

    /**
     * 绑定手机号
     * @param body
     * @return
     */
    @POST("/ump/v1/user/bind")
    Observable<CommonBean> bindPhone(@Body Map<String, Object> body);

    /**
     * 快捷登录
     * @param body
     * @return
     */
    @POST("/psaccount/v1/normalize")
    Observable<JsonObject> flashNormalize(@Body String body);

    /**
     * 记录是谁邀请我的
     * @return
     */
    @GET("/psgrowth/v1/friend/invite/pagestate")
    Observable<JsonObject> getInviteState(@QueryMap Map<String, String> map);

    /**
     * 获取公告
     * @return
     */
    @GET("/psnotice/v1/scroll/hall")
    Observable<GetAnnunciateApiBean> getAnnunciate(@QueryMap Map<String, String> map);

    /**
     * 获取机构配置
     * @param map
     * @return
     */
    @GET("/hall/v1/config/get")
    Observable<Result<ModuleCfgData>> hallCfgUrl(@QueryMap Map<String, Object> map);

    /**
     * Same endpoint and query shape as hallCfgUrl; only the type that the data field is decoded
     * into differs, so pick the method by the expected payload.
     */
    @GET("/hall/v1/config/get")
    Observable<Result<PersonalCfgResultBean.DataBean>> hallCfgUrlPersonal(@QueryMap Map<String, Object> map);

    // 获取体验机构配置
    @GET("/psconfig/v1/kv")
    Observable<KvBean> getKvBean(@QueryMap Map<String, String> params);

    // 获取机构配置
    @GET("/psconfig/v1/kv")
    Observable<Result<KvBean.DataBean>> getKv(@QueryMap Map<String, String> params);


    /**
     * 请求日志给服务器
     * @param body
     * @return 结果
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/logcollector/v2/log/upload")
    Observable<String> loggerToServer(@Body RequestBody body);

    /**
     * Same endpoint and headers as loggerToServer, but the reply is decoded into CommonBean
     * instead of being returned as a String.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/logcollector/v2/log/upload")
    Observable<CommonBean> uploadLogToServer(@Body RequestBody body);

    /**
     * JSON RequestBody in, raw JsonObject out, which suits jsonSchedulers.
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/activity/v1/takePart")
    Observable<JsonObject> takePart(@Body RequestBody body);

    // 新手流程完成
    @GET("/psaccount/v1/newuser/finish")
    Observable<JsonObject> finishGuide(@QueryMap Map<String, String> map);


    /**
     * 获取「热门分享」url
     */
    @GET("/xlhy-activity-external/commonpool/shorturl")
    Observable<Result<String>> getQQShorturl(@QueryMap Map<String, Object> map);


    /**
     * 获取「妙推」分享url
     */
    @GET("/xlhy-activity-external/playerSpread/getQrCodeByPlayer")
    Observable<Result<String>> getQrCode(@QueryMap Map<String, Object> map);


    /**
     * 获取版本更新信息(新版本检查)
     *
     * @param map
     * @return
     */
    @GET("/patch/v1/client/check/version")
    Observable<Result<List<UpdateResultBean.DataBean>>> checkUpdate(@QueryMap Map<String, Object> map);

    /**
     * 记录用户运行日志
     *
     * @param body
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/clientinfo/v1/private")
    Observable<String> sendPost(@Body RequestBody body);

    /**
     * 记录用户运行日志(压缩)
     *
     * @param body
     * @return
     */
    @Headers("Content-Encoding:gzip")
    @POST("/clientinfo/v1/private")
    Observable<String> sendPostZip(@Body RequestBody body);

        /**
         * 登录失败提示
         */
    @GET("/psaccount/v1/error/notice")
    Observable<JsonObject> loginErrorNotice(@Query("appId") int gid, @Query("userId") int userId);

    /**
     * 游戏心跳发送
     */
    @GET("/psstat/v1/remind/income")
    Observable<RemindIncomeBean> remindIncome(@QueryMap Map<String, String> map);
    /**
     * 游戏心跳确认
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/psstat/v1/remind/ensure")
    Observable<JsonObject> remindEnsure(@Body RequestBody body);

    /**
     * 获取免费试玩游戏列表
     */
    @GET("/psaccount/v1/guest/game")
    Observable<Result<GuestGameDataBean>> visitorGame(@QueryMap Map<String, String> map);

    /**
     * 发送用户统计
     * @param body
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/pstask/v1/data/user")
    Observable<JsonObject> sendViewMyWallet(@Body RequestBody body);

    //金币亲友分成-通知好友成功(分享成功)
    @GET("/psgrowth/v1/share/noticefriend")
    Observable<Result<NoticeFriendBean.DataBean>> noticeFriend(@QueryMap Map<String,Object> map);

    /**
     * Result-wrapped, so dataSchedulers can unwrap it. errCode 0 delivers the
     * ProtostarLoginDataBean, and any other code ends in a ServerException routed through
     * ExceptionEngine.
     */
    @GET("/psaccount/v1/login")
    Observable<Result<ProtostarLoginDataBean>> loginForProtostar(@QueryMap Map<String,String> map);

    //普通账号登录
    @GET("/psaccount/v1/user/baseinfo")
    Observable<Result<BaseUserInfoDataBean>> getProtostarUserInfo(@QueryMap Map<String,String> map);

    //领取新人红包
    @GET("/psaccount/v1/newuser/redpacket")
    Observable<Result<GetRedPacketDataBean>> getProtostarRedPacket(@QueryMap Map<String,String> map);

    /**
     * The data is a list, which dataSchedulers hands to the subscriber as is. If getData() yields
     * null for errCode 0, RxJava 2 map rejects it with a NullPointerException instead of emitting.
     */
    @GET("/psasset/v1/coupon/recent")
    Observable<Result<List<RedPackLineBean.DataBean>>> getRedPackLine(@QueryMap Map<String,Object> map);

    /**
     * Same path as walletRedPack. Here the values are Objects converted with toString, while
     * walletRedPack takes String values.
     */
    @GET("/psasset/v1/coupon/info")
    Observable<Result<RedPackBean.DataBean>> getRedPackNum(@QueryMap Map<String,Object> map);

    /**
     * String-valued query map with a Result-wrapped reply, suited to dataSchedulers.
     */
    @GET("/psgrowth/v1/popup/lastdayreward")
    Observable<Result<PopupLastDayRewardBean.DataBean>> requestPopupLastdayreward(@QueryMap Map<String,String> map);

    /**
     * appId and userId go as separate int query parameters, so both are always sent.
     */
    @GET("/psgrowth/v1/friend/commonreward/base")
    Observable<Result<CommonrewardBaseBean.DataBean>> getCommonrewardBase(@Query("appId") int gid,@Query("userId") int userId );

    //无密码登录(可创建账户)
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @GET("/uc/v2/login/wechat")
    Observable<UserInfoResultBean> wechatLogin(@QueryMap Map<String, String> map);

    /**
     * 设置页-获取用户信息
     * @param map
     * @return
     */
    @GET("/psaccount/v1/user/baseinfo")
    Observable<Result<UserMessageBean.DataBean>> getBaseUserInfo(@QueryMap Map<String, String> map);

    /**
     * Returns a list of BaseShareCfg, whereas getShareButtonConfig on the neighbouring path
     * returns a single BaseShareCfg.
     */
    @GET("/xlhy-activity-external/baseshare/getconfig")
    Observable<Result<List<BaseShareCfg>>> getBaseShareCfg(@QueryMap Map<String,Object> map);

    @GET("/xlhy-activity-external/baseshare/getButtonConfig")
    Observable<Result<BaseShareCfg>> getShareButtonConfig(@QueryMap Map<String,Object> map);

    //设置家乡
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("/psaccount/v1/user/hometown")
    Observable<CommonBean> setHometown(@Body RequestBody body);

    //疲劳值
    @GET("/psitem/v1/item/vitality")
    Observable<VitalityResultBean> requestVitality(@Query("appId") int gid, @Query("userId") int userId);

    //获取家乡
    @GET("/psaccount/v1/user/hometown")
    Observable<HometownBean> getHometown(@Query("appId") int gid, @Query("userId") int userId);
    //获取弹窗信息
    @GET("/psgrowth/v1/friend/config/commonreward")
    Observable<Result<ConfigCommonRewardBean.DataBean>> getConfigCommonreward(@QueryMap Map<String, Object> map);

    //首页 用户发送通知
    @GET("/psaccount/v1/user/intercept")
    Observable<BaseBean> getIntercept(@QueryMap Map<String, Integer> map);

    //用户上报-闯关统计
    @POST("/pswalk/v1/step/sync")
    Observable<StepInfoBean> stepReport(@Body Map<String,Object> map);

    //信息流获取 步数，宝石数
    @GET("/psactivity/v1/step/info")
    Observable<StepInfoBean> stepInfo(@QueryMap Map<String,Object> map);
    //打开信天红包
    @GET("/psaccount/v1/newuser/systemreward")
    Observable<Result<XtRedPackBean.DataBean>> openXtRedPack(@QueryMap Map<String,String> map);

    //好友关系变化
    @GET("/psgrowth/v1/popup/tributereward")
    Observable<Result<GetEarningsSituation.DataBean>> getEarningsSituation(@QueryMap Map<String,String> map);

    //官方徒总动员
    @GET("/psgrowth/v1/popup/officialapprentice")
    Observable<Result<GetRecommendPrentice.DataBean>> getRecommendPrentice(@QueryMap Map<String,String> map);

    //金币账户变化
    @GET("/psasset/v1/coupon/history")
    Observable<Result<List<UserRedPackChangeBean.DataBean>>> userRedPackChange(@QueryMap Map<String,Object> map);
    //领取大厅奖励
    @GET("/pstask/v2/clock/info")
    Observable<Result<RewardInfoV2Bean.DataBean>> hallRewardInfoUrl(@QueryMap Map<String,String> map);
    //钱包提现
    @GET("/psasset/v1/coupon/info")
    Observable<Result<RedPackBean.DataBean>> walletRedPack(@QueryMap Map<String,String> map);
    //信息流文案
    @GET("/psgrowth/v1/config/sharecontent")
    Observable<Result<WalletCopyTextBean.DataBean>> getWalletShareContent(@QueryMap Map<String,Object> map);
    //信息流链接和二维码
    @GET("/psgrowth/v1/config/sharelink")
    Observable<Result<WalletCopyLinksBean.DataBean>> getWalletShareLink(@QueryMap Map<String,Object> map);

    /**
     * Same endpoint as getWalletShareContent, but it takes String values and is decoded into the
     * whole WalletCopyTextBean rather than a Result wrapper.
     */
    @GET("/psgrowth/v1/config/sharecontent")
    Observable<WalletCopyTextBean> walletShareContent(@QueryMap Map<String,String> map);

    /**
     * Counterpart of getWalletShareLink in the same form, decoded into WalletCopyLinksBean.
     */
    @GET("/psgrowth/v1/config/sharelink")
    Observable<WalletCopyLinksBean> walletShareLink(@QueryMap Map<String,String> map);

    //取消红点
    @GET("/psnotice/v1/redbadge/clicked/{redUrl}")
    Observable<BaseBean> cancleRedDot(@Path("redUrl") String redUrl, @QueryMap Map<String,String> map);
    //信息流评价
    @POST("/psaccount/v1/evaluate")
    Observable<BaseBean> evaluate(@Body Map<String,Object> map);

    /**
     * Reads the v2 messages endpoint; Object map values are sent via toString.
     */
    @GET("/psnotice/v2/messages")
    Observable<Result<List<NoticeBean>>> getMsg(@QueryMap Map<String,Object> map);
    //微信登录配置
    @GET("/psaccount/v1/config/wechat/entry")
    Observable<Result<RegisterConfigBean>> getWechatLoginConfig(@QueryMap Map<String,Object> map);

    /**
     * The String body goes through whichever converter accepts String. No Content-Type header is
     * declared, so the media type is whatever that converter sets.
     */
    @POST("/psaccount/v1/bindphone")
    Observable<Result<BindPhoneResponseBean>> bindPhoneByService(@Body String body);

    /**
     * Same String-body convention as flashNormalize and bindPhoneByService; the reply stays a raw
     * JsonObject for jsonSchedulers.
     */
    @POST("/psaccount/v1/flashlogin")
    Observable<JsonObject> flashlogin(@Body String body);
}
