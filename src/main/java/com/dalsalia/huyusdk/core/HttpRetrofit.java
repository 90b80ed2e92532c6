package com.dalsalia.huyusdk.core;

import com.dalsalia.huyusdk.bean.ApiOutResult;
import com.dalsalia.huyusdk.bean.HMapOutResult;
import com.dalsalia.huyusdk.bean.NewApiOutResult;
import com.dalsalia.huyusdk.bean.Switch;
import com.dalsalia.huyusdk.bean.ZhiKeOutResult;
import com.dalsalia.huyusdk.bean.ZhikeCheckResult;
import com.dalsalia.huyusdk.bean.ZhikeStatResult;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The SDK's HTTP client. Every call takes its full URL (HttpUrlManager's, or a tracker's), so the
 * base URL is never used. The APPINFO/ADINFO/UINFO headers come from InterceptorHelper.
 */
public class HttpRetrofit {

    /**
     * The endpoints the SDK calls.
     */
    public interface ApiService {

        /**
         * The company's ad API; url is HttpUrlManager.getNewApiUrl() + "/" + sid + "/" + form.
         */
        @POST
        Call<NewApiOutResult> getNewApi(@Url String url, @Body RequestBody body);

        /**
         * The API video endpoint (HttpUrlManager.getOnewayUrl()).
         */
        @POST
        Call<ApiOutResult> getApi(@Url String url, @Body RequestBody body);

        /**
         * Requests a tracker URL; the answer is read as text.
         */
        @GET
        Call<String> statisticsApi(@Url String url);

        @GET
        Call<Switch> getSwitch(@Url String url);

        @GET
        Call<HMapOutResult> getHMap(@Url String url);

        @POST
        Call<ZhiKeOutResult> getZhiKe(@Url String url, @Body RequestBody body);

        @POST
        Call<ZhikeStatResult> getZhiKeStat(@Url String url, @Body RequestBody body);

        @POST
        Call<ZhikeCheckResult> check(@Url String url, @Body RequestBody body);

        /**
         * A slot's config (HttpUrlManager.getADConfigUrl()).
         */
        @GET
        Call<ResponseBody> getAdConfig(@Url String url, @Query("mid") String mid);

        /**
         * The cloud settings (HttpUrlManager.getCloudConfigUrl()).
         */
        @GET
        Call<ResponseBody> getCloudConfig(@Url String url);

        /**
         * Stat events, a JSON array (HttpUrlManager.getStatisticsUrl()).
         */
        @POST
        Call<ResponseBody> uploadStat(@Url String url, @Body RequestBody body);
    }

    /**
     * Builds the client on first use.
     */
    public static class RetrofitHolder {

        private static volatile ApiService sApiService;

        public static ApiService getApiManager() {
            if (sApiService == null) {
                synchronized (RetrofitHolder.class) {
                    if (sApiService == null) {
                        OkHttpClient client = new OkHttpClient.Builder()
                                .addInterceptor(InterceptorHelper.sInterceptor)
                                .connectTimeout(10, TimeUnit.SECONDS)
                                .readTimeout(10, TimeUnit.SECONDS)
                                .writeTimeout(10, TimeUnit.SECONDS)
                                .build();
                        sApiService = new Retrofit.Builder()
                                .baseUrl("https://a.ads.adhost.example/")
                                .client(client)
                                // Callbacks run on the main thread, as Retrofit's Android default.
                                .callbackExecutor(new Executor() {
                                    @Override
                                    public void execute(Runnable command) {
                                        new Handler(Looper.getMainLooper()).post(command);
                                    }
                                })
                                .addConverterFactory(new StringConverterFactory())
                                .addConverterFactory(GsonConverterFactory.create())
                                .build()
                                .create(ApiService.class);
                    }
                }
            }
            return sApiService;
        }
    }

    /**
     * Reads String answers as plain text; every other type goes on to Gson.
     */
    static class StringConverterFactory extends Converter.Factory {
        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            if (type != String.class) {
                return null;
            }
            return new Converter<ResponseBody, String>() {
                @Override
                public String convert(ResponseBody value) throws IOException {
                    try {
                        return value.string();
                    } finally {
                        value.close();
                    }
                }
            };
        }
    }
}
