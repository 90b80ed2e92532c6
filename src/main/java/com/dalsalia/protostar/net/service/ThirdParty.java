/*
 * Retrofit declarations of four GET endpoints that report ad clicks or statistics to the backend,
 * one per ad network. Each sends its map as URL query parameters and returns an RxJava Observable
 * of CommonBean, which makes the call once it is subscribed.
 */
package com.dalsalia.protostar.net.service;

import com.dalsalia.protostar.bean.CommonBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface ThirdParty {

    /**
     * 变现猫的点击信息上传接口
     */
    @GET("/adserving/v1/bianxianmao/feedback/click")
    Observable<CommonBean> cashCatIDToServer(@QueryMap Map<String, Object> params);

    /**
     * 推啊的动作记录接口
     */
    @GET("/adserving/v1/tuia/feedback/click")
    Observable<CommonBean>tuiAIDToServer(@QueryMap Map<String, Object> params);

    /**
     * 广点通 action_type 的信息上传接口
     */
    @GET("/adserving/v1/tencent/statistic")
    Observable<CommonBean> guangDianTongActionType(@QueryMap Map<String, Object> params);

    /**
     * 逗萌的动作记录接口
     */
    @GET("/adserving/v1/doumeng/feedback/click")
    Observable<CommonBean>douMengIDToServer(@QueryMap Map<String, Object> params);

}
