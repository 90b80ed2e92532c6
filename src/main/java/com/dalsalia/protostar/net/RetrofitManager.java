package com.dalsalia.protostar.net;

import com.dalsalia.protostar.BuildConfig;
import com.dalsalia.protostar.net.service.DomainService;
import com.dalsalia.protostar.net.service.JoinRoomService;
import com.dalsalia.protostar.net.service.LogUploadService;
import com.dalsalia.protostar.net.service.MediaSteamingService;
import com.dalsalia.protostar.net.service.OauthVerifyService;
import com.dalsalia.protostar.net.service.PushService;
import com.dalsalia.protostar.net.service.ThirdParty;
import com.dalsalia.protostar.net.service.VerifyService;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services, one per server, all sharing one OkHttp client. Each service is
 * created on first use and kept. The services are synchronous Observables; callers choose their
 * threads, usually through TransformUtils.
 * <p>
 * A String return type receives the raw body text, and a String @Body is sent as it is, as JSON.
 * Every other type goes through Gson.
 */
public class RetrofitManager {

    /**
     * Root of the main api; AppApi builds its urls from it.
     */
    public static final String DOMAIN_API = BuildConfig.PROTOSTAR_DOMAIN;

    private static final int CONNECT_TIMEOUT = 15;
    private static final int READ_TIMEOUT = 20;
    private static final int WRITE_TIMEOUT = 20;

    private static volatile RetrofitManager sInstance;

    private final OkHttpClient mOkHttpClient;

    private DomainService mDomainService;
    private LogUploadService mLogUploadService;
    private PushService mPushService;
    private ThirdParty mThirdParty;
    private VerifyService mVerifyService;
    private OauthVerifyService mOauthVerifyService;
    private MediaSteamingService mBindipService;
    private JoinRoomService mJoinRoomService;

    private RetrofitManager() {
        mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build();
    }

    public static RetrofitManager getInstance() {
        if (sInstance == null) {
            synchronized (RetrofitManager.class) {
                if (sInstance == null) {
                    sInstance = new RetrofitManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 主业务接口 (PROTOSTAR_DOMAIN)
     */
    public synchronized DomainService getDefautService() {
        if (mDomainService == null) {
            mDomainService = create(DOMAIN_API, DomainService.class);
        }
        return mDomainService;
    }

    /**
     * 日志文件上传 (PROTOSTAR_DOMAIN_LOG)
     */
    public synchronized LogUploadService getLogUploadService() {
        if (mLogUploadService == null) {
            mLogUploadService = create(BuildConfig.PROTOSTAR_DOMAIN_LOG, LogUploadService.class);
        }
        return mLogUploadService;
    }

    /**
     * 推送注册 (PROTOSTAR_PUSH)
     */
    public synchronized PushService getPushService() {
        if (mPushService == null) {
            mPushService = create(BuildConfig.PROTOSTAR_PUSH, PushService.class);
        }
        return mPushService;
    }

    /**
     * 第三方广告回传 (PROTOSTAR_DOMAIN_THIRD_PARTY)
     */
    public synchronized ThirdParty getThirdParty() {
        if (mThirdParty == null) {
            mThirdParty = create(BuildConfig.PROTOSTAR_DOMAIN_THIRD_PARTY, ThirdParty.class);
        }
        return mThirdParty;
    }

    /**
     * 图形验证码与短信验证码 (PROTOSTAR_DOMAIN_VERIFY)
     */
    public synchronized VerifyService getVerifyService() {
        if (mVerifyService == null) {
            mVerifyService = create(BuildConfig.PROTOSTAR_DOMAIN_VERIFY, VerifyService.class);
        }
        return mVerifyService;
    }

    /**
     * 手机号绑定校验 (PROTOSTAR_DOMAIN_OAUTH)
     */
    public synchronized OauthVerifyService getOauthVerifyService() {
        if (mOauthVerifyService == null) {
            mOauthVerifyService = create(BuildConfig.PROTOSTAR_DOMAIN_OAUTH, OauthVerifyService.class);
        }
        return mOauthVerifyService;
    }

    /**
     * 分段下载 (PROTOSTAR_DOMAIN_BINDIP). Its requests carry absolute urls, so the base only
     * completes the Retrofit set-up.
     */
    public synchronized MediaSteamingService getBindipService() {
        if (mBindipService == null) {
            mBindipService = create(BuildConfig.PROTOSTAR_DOMAIN_BINDIP, MediaSteamingService.class);
        }
        return mBindipService;
    }

    /**
     * 加入房间: the room number check, on the main api host.
     */
    public synchronized JoinRoomService getJoinRoomService() {
        if (mJoinRoomService == null) {
            mJoinRoomService = create(DOMAIN_API, JoinRoomService.class);
        }
        return mJoinRoomService;
    }

    private <S> S create(String baseUrl, Class<S> service) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl.endsWith("/") ? baseUrl : baseUrl + "/")
                .client(mOkHttpClient)
                .addConverterFactory(new StringConverterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        return retrofit.create(service);
    }

    /**
     * Handles String bodies only, so it must come before the Gson factory; for any other type it
     * returns null and Retrofit asks the next factory.
     */
    private static class StringConverterFactory extends Converter.Factory {

        private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=UTF-8");

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            if (type == String.class) {
                return (Converter<ResponseBody, String>) ResponseBody::string;
            }
            return null;
        }

        @Override
        public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                              Annotation[] methodAnnotations, Retrofit retrofit) {
            if (type == String.class) {
                return (Converter<String, RequestBody>) value -> RequestBody.create(MEDIA_TYPE_JSON, value);
            }
            return null;
        }
    }
}
