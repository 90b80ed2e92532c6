/*
 * Loads images into Android views through Glide, covering remote and resource images, GIFs decoded
 * with GifDrawable, circular crops, and SVGA animations that are downloaded with OkGo and kept as
 * files. Most Glide methods first get a RequestManager from the view's context through
 * getRequestManager, then attach a target whose load-failed and resource-ready overrides forward
 * to the optional ImageUtil.CallBack. Failures carry a numeric code: 2 for remote loads or a
 * missing RequestManager, 3 for local resources, 0 for downloadImg. Remote GIFs are first fetched
 * into Glide's disk cache on an io thread by onlyDownloadImg and then decoded on the main thread.
 */
package com.dalsalia.protostar.util.imageutil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;
import com.opensource.svgaplayer.SVGAImageView;
import com.dalsalia.protostar.app.MyApp;
import com.dalsalia.protostar.helper.RxObserver;
import com.dalsalia.protostar.util.AppUtil;
import com.dalsalia.protostar.util.ImageManagerUtils;
import com.dalsalia.protostar.util.L;
import com.dalsalia.protostar.util.MD5Utile;
import com.dalsalia.protostar.util.SVGALoader;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutionException;

import javax.annotation.Nonnull;

import pl.droidsonroids.gif.GifDrawable;

public class GlideLoader implements DrawableLoader {

    /**
     * Shared instance, created lazily; the private constructor below leaves getInstance as the
     * only way to obtain one.
     */
    private static GlideLoader mInstance;

    private GlideLoader() {
    }

    /**
     * Double-checked creation: the outer null test avoids taking the lock once the instance
     * exists, and the inner test stops two threads that both saw null from each creating an
     * instance.
     */
    public static GlideLoader getInstance() {
        if (mInstance == null) {
            synchronized (GlideLoader.class) {
                if (mInstance == null) {
                    mInstance = new GlideLoader();
                }
            }
        }
        return mInstance;
    }

    /**
     * Fire-and-forget remote load with no callback and no placeholder, delegating to the
     * three-argument loadRemote.
     */
    public void loadUrl(String url, ImageView imageView) {
        loadRemote(url, imageView, null);
    }

    /**
     * Uses defaultImgRes both while loading and on failure, so the view shows that fallback
     * instead of staying blank. DiskCacheStrategy.RESULT keeps only the final decoded image on
     * disk, not the downloaded source.
     */
    @Override
    public void loadRemote(String url, final ImageView imageView, @DrawableRes int defaultImgRes, final ImageUtil.CallBack callBack) {
        RequestManager manager = getRequestManager(imageView, callBack);
        // A null manager means Glide.with threw for this view's context; code 2 is reported and no
        // request is started.
        if (manager == null) {
            if (callBack != null)
                callBack.onFailed(imageView, 2);
            return;
        }
        manager.load(url)
                .placeholder(defaultImgRes).error(defaultImgRes)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(new GlideDrawableImageViewTarget(imageView) {
                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        // The super call lets Glide put the error drawable into the view before
                        // the callback runs.
                        super.onLoadFailed(e, errorDrawable);
                        if (callBack != null)
                            callBack.onFailed(imageView, 2);
                    }

                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                        // The super call sets the drawable on the view and starts it if it is
                        // animated, so onSuccess fires once the image is already shown.
                        super.onResourceReady(resource, animation);
                        if (callBack != null)
                            callBack.onSuccess(imageView);

                    }
                });
    }

    /**
     * Same flow as the overload above but without placeholder or error images; success and failure
     * reach the caller only through callBack.
     */
    @Override
    public void loadRemote(String url, final ImageView imageView, final ImageUtil.CallBack callBack) {
        RequestManager manager = getRequestManager(imageView, callBack);
        if (manager == null) {
            if (callBack != null)
                callBack.onFailed(imageView, 2);
            return;
        }
        manager.load(url)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(new GlideDrawableImageViewTarget(imageView) {
                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        if (callBack != null)
                            callBack.onFailed(imageView, 2);
                    }

                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                        super.onResourceReady(resource, animation);
                        if (callBack != null)
                            callBack.onSuccess(imageView);
                    }
                });
    }


    /**
     * Pipeline: one dummy item starts the chain on an io thread, the file is downloaded there,
     * then the GifDrawable is built on the main thread for the caller to use.
     */
    private Observable<GifDrawable> loadRemoteGif(String url, Context context) {
        return Observable.just(true)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(aBoolean -> getInstance().onlyDownloadImg(url, context))
                .observeOn(AndroidSchedulers.mainThread())
                .map(file -> new GifDrawable(file.getAbsoluteFile()))
                .filter(gifDrawable -> gifDrawable != null);
    }


    /**
     * Animated remote GIF: the drawable is started before being set, and any error from download
     * or decoding is reported as code 2.
     */
    @Override
    public void loadRemoteGif(String url, final ImageView imageView, final ImageUtil.CallBack callBack) {
        loadRemoteGif(url, imageView.getContext()).subscribe(new RxObserver<GifDrawable>() {
            @Override
            public void _onNext(GifDrawable gifDrawable) {
                gifDrawable.start();
                imageView.setImageDrawable(gifDrawable);
                if (callBack != null)
                    callBack.onSuccess(imageView);
            }

            @Override
            public void _onError(String msg) {
                if (callBack != null)
                    callBack.onFailed(imageView, 2);
            }
        });


    }

    /**
     * Shows a remote GIF still: stop() is called before the drawable is set, so the view shows a
     * single frame rather than the animation.
     */
    @Override
    public void loadRemoteGifFristFrame(String url, final ImageView imageView, final ImageUtil.CallBack callBack) {
        loadRemoteGif(url, imageView.getContext()).subscribe(new RxObserver<GifDrawable>() {
            @Override
            public void _onNext(GifDrawable gifDrawable) {
                gifDrawable.stop();
                imageView.setImageDrawable(gifDrawable);
                if (callBack != null)
                    callBack.onSuccess(imageView);
            }

            @Override
            public void _onError(String msg) {
                if (callBack != null)
                    callBack.onFailed(imageView, 2);
            }
        });
    }

    /**
     * A resource id is turned into a Uri and loaded through Glide; disk caching is off because the
     * source is an app resource, and load failures use code 3.
     */
    @Override
    public void loadLocal(@DrawableRes int defaultImgRes, final ImageView imageView, final ImageUtil.CallBack callBack) {
        RequestManager manager = getRequestManager(imageView, callBack);
        if (manager == null) {
            if (callBack != null)
                callBack.onFailed(imageView, 2);
            return;
        }
        manager.load(ImageManagerUtils.resourceIdToUri(MyApp.mContext, defaultImgRes))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(new GlideDrawableImageViewTarget(imageView) {

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        if (callBack != null)
                            callBack.onFailed(imageView, 3);
                    }

                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                        super.onResourceReady(resource, animation);
                        if (callBack != null)
                            callBack.onSuccess(imageView);
                    }
                });
    }

    /**
     * Decodes the GIF resource synchronously on the calling thread without Glide, so a large GIF
     * blocks the caller; an IOException is reported as code 3 and the view is left unchanged.
     */
    @Override
    public void loadLocalGif(@DrawableRes int defaultImgRes, ImageView mView, ImageUtil.CallBack callBack) {
        try {
            mView.setImageDrawable(new GifDrawable(MyApp.mContext.getResources(), defaultImgRes));
            if (callBack != null)
                callBack.onSuccess(mView);
        } catch (IOException e) {
            e.printStackTrace();
            if (callBack != null)
                callBack.onFailed(mView, 3);
        }

    }

    /**
     * asBitmap makes Glide decode one static bitmap, so an animated resource shows a single frame.
     * A missing RequestManager still reports code 2 while a decode failure reports 3.
     */
    @Override
    public void loadLocalGifFristFrame(@DrawableRes int defaultImgRes, final ImageView mView, final ImageUtil.CallBack callBack) {
        RequestManager manager = getRequestManager(mView, callBack);
        if (manager == null) {
            if (callBack != null)
                callBack.onFailed(mView, 2);
            return;
        }
        manager.load(ImageManagerUtils.resourceIdToUri(MyApp.mContext, defaultImgRes))
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(new BitmapImageViewTarget(mView) {

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        if (callBack != null)
                            callBack.onFailed(mView, 3);

                    }

                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> animation) {
                        super.onResourceReady(resource, animation);
                        if (callBack != null)
                            callBack.onSuccess(mView);
                    }
                });

    }

    /**
     * Plays a remote SVGA with autoplay on. The file is cached in the pictures directory under the
     * url's last path segment, and an existing file is reused without downloading, so two urls
     * ending in the same name share one cached file.
     */
    @Override
    public void loadRemoteSvga(Context context, String svgaFileurl, ImageView mView, SVGAImageView svgaImageView, ImageUtil.CallBack callBack) {
        L.d("loadRemoteSvga", "svgaFileurl:" + svgaFileurl);
        // Example: "anim/gift.svga" yields "gift.svga"; with no separator the whole url string
        // becomes the file name.
        int lastSeparator = svgaFileurl.lastIndexOf(File.separator);
        String fileName = svgaFileurl;
        if (lastSeparator != -1) {
            fileName = svgaFileurl.substring(lastSeparator + 1, svgaFileurl.length());
        }
        File filePath = AppUtil.getPicturesFile();
        if (!filePath.exists())
            filePath.mkdirs();
        File svgaFile = new File(filePath, fileName);
        L.d("loadRemoteSvga", "svgaFile" + svgaFile);
        // Cache hit: play straight from disk, skipping the network.
        if (svgaFile.exists()) {
            loadLocalSvga(context, svgaFile.getAbsolutePath(), mView, svgaImageView, callBack, true);
        } else {
            // OkGo writes the download to filePath/fileName, the same path tested above, so the
            // next call for this url takes the cache branch.
            OkGo.<File>get(svgaFileurl)
                    .tag(this)
                    .execute(new FileCallback(filePath.getAbsolutePath(), fileName) {//文件下载时，需要指定下载的文件目录和文件名

                        @Override
                        public void onSuccess(Response<File> response) {
                            // The response body is the written file; this local shadows the
                            // directory variable of the same name.
                            File filePath = response.body();
                            L.d("loadRemoteSvga", "onSuccess" + filePath.getAbsolutePath());
                            loadLocalSvga(context, filePath.getAbsolutePath(), mView, svgaImageView, callBack, true);
                        }

                        @Override
                        public void onError(Response<File> response) {
                            // Download failure reports code 2; no SVGA view is created or shown.
                            L.d("loadRemoteSvga", "onError");
                            super.onError(response);
                            if (callBack != null)
                                callBack.onFailed(mView, 2);
                        }


                    });
        }
    }

    /**
     * Same download and cache steps as loadRemoteSvga, sharing its directory and naming, so a file
     * fetched by either method is reused by the other; only isAutoPlay differs, passed as false.
     */
    @Override
    public void loadRemoteSvgaFristFrame(Context context, String svgaFileurl, ImageView mView, SVGAImageView svgaImageView, ImageUtil.CallBack callBack) {
        L.d("loadRemoteSvga", "svgaFileurl:" + svgaFileurl);
        int lastSeparator = svgaFileurl.lastIndexOf(File.separator);
        String fileName = svgaFileurl;
        if (lastSeparator != -1) {
            fileName = svgaFileurl.substring(lastSeparator + 1, svgaFileurl.length());
        }
        File filePath = AppUtil.getPicturesFile();
        if (!filePath.exists())
            filePath.mkdirs();
        File svgaFile = new File(filePath, fileName);
        L.d("loadRemoteSvga", "svgaFile" + svgaFile);
        if (svgaFile.exists()) {
            loadLocalSvga(context, svgaFile.getAbsolutePath(), mView, svgaImageView, callBack, false);
        } else {
            OkGo.<File>get(svgaFileurl)
                    .tag(this)
                    .execute(new FileCallback(filePath.getAbsolutePath(), fileName) {//文件下载时，需要指定下载的文件目录和文件名

                        @Override
                        public void onSuccess(Response<File> response) {
                            File filePath = response.body();
                            L.d("loadRemoteSvga", "onSuccess" + filePath.getAbsolutePath());
                            loadLocalSvga(context, filePath.getAbsolutePath(), mView, svgaImageView, callBack, false);
                        }

                        @Override
                        public void onError(Response<File> response) {
                            L.d("loadRemoteSvga", "onError");
                            super.onError(response);
                            if (callBack != null)
                                callBack.onFailed(mView, 2);
                        }


                    });
        }
    }


    /**
     * Glide.with can throw, for example for a destroyed Activity; the exception is caught and
     * turned into null so callers report code 2 instead of crashing.
     */
    @Nullable
    private RequestManager getRequestManager(final ImageView imageView, final ImageUtil.CallBack callBack) {
        RequestManager manager;
        try {
            manager = Glide.with(imageView.getContext());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return manager;
    }

    /**
     * 获取图片磁盘缓存路径
     */
    public String getDownloadImgPath(String url) {
        // Returns null when there is no app context, and also when external storage is not
        // mounted, since the path is only built in that case.
        if (MyApp.mContext == null) {
            return null;
        }
        //判断sd卡是否可读写
        String filePath = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File cacheFile = MyApp.mContext.getExternalCacheDir();
            File child = new File(cacheFile.getAbsolutePath(), "img_catch");
            if (!child.exists()) {
                child.mkdirs();
            }
            L.d("GliderLoader", "file " + child);
            // The path is externalCacheDir/img_catch/MD5(url), the same name downloadImg writes
            // to, so it points where that download lands. Whether the file exists is not checked,
            // and the directory is created as a side effect.
            String fildPathGildeCache = MD5Utile.encrypt(url);
            File pathFile = new File(child.getAbsolutePath(), fildPathGildeCache);
            filePath = pathFile.getAbsolutePath();
        }
        return filePath;

    }

    /**
     * Downloads url into the img_catch cache under its MD5 name, matching getDownloadImgPath. The
     * callback receives a null view: onSuccess(null) or onFailed(null, 0). Without a context or
     * mounted storage it only logs, and the callback is never called.
     */
    public void downloadImg(String url, final ImageUtil.CallBack callBack) {
        String fildPathGildeCache = MD5Utile.encrypt(url);
        if (MyApp.mContext != null && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File cacheFile = new File(MyApp.mContext.getExternalCacheDir().getAbsolutePath(), "img_catch");
            if (!cacheFile.exists()) {
                cacheFile.mkdirs();
            }
            OkGo.<File>get(url)
                    .tag(this)
                    .execute(new FileCallback(cacheFile.getAbsolutePath(), fildPathGildeCache) {//文件下载时，需要指定下载的文件目录和文件名

                        @Override
                        public void onSuccess(Response<File> response) {
                            L.d("downloadImg", "onSuccess ");
                            if (callBack != null)
                                callBack.onSuccess(null);
                        }

                        @Override
                        public void onError(Response<File> response) {
                            super.onError(response);
                            if (callBack != null)
                                callBack.onFailed(null, 0);
                        }
                    });
        } else {
            L.d("downloadImg", "context null or no media");
        }
    }


    /**
     * Remote load with an optional transformation; when transformation is null this behaves like
     * the three-argument loadRemote.
     */
    public void loadRemote(String url, final ImageView imageView, final ImageUtil.CallBack callBack, BitmapTransformation transformation) {
        RequestManager manager = getRequestManager(imageView, callBack);
        if (manager == null) {
            if (callBack != null)
                callBack.onFailed(imageView, 2);
            return;
        }
        DrawableRequestBuilder<String> request = manager.load(url)
                .diskCacheStrategy(DiskCacheStrategy.RESULT);
        if (transformation != null) {
            request.transform(transformation);
        }
        request.into(new GlideDrawableImageViewTarget(imageView) {
            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                if (callBack != null)
                    callBack.onFailed(imageView, 2);
            }

            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                super.onResourceReady(resource, animation);
                if (callBack != null)
                    callBack.onSuccess(imageView);
            }
        });

    }

    public void loadRemoteCircle(String url, ImageView mView) {
        loadRemoteCircle(url, mView, null);
    }

    public void loadRemoteCircle(String url, final ImageView imageView, final ImageUtil.CallBack callBack) {
        RequestManager manager = getRequestManager(imageView, callBack);
        if (manager == null) {
            if (callBack != null)
                callBack.onFailed(imageView, 2);
            return;
        }
        // The circle transform is built with the application context; with RESULT caching, the
        // circular output is what goes to disk.
        manager.load(url)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .transform(new ImageManagerUtils.CircleTransform(MyApp.mContext))
                .into(new GlideDrawableImageViewTarget(imageView) {
                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        if (callBack != null)
                            callBack.onFailed(imageView, 2);
                    }

                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                        super.onResourceReady(resource, animation);
                        if (callBack != null)
                            callBack.onSuccess(imageView);
                    }
                });
    }

    /**
     * Calls Glide.with directly rather than getRequestManager, so an exception from it reaches the
     * caller; there is no callback, and defreId is shown only after a failure, not while loading.
     */
    public void loadRemoteCircleByDefault(String url, ImageView mView, int defreId) {
        Glide.with(mView.getContext()).load(url)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .transform(new ImageManagerUtils.CircleTransform(MyApp.mContext))
                .error(defreId)
                .into(mView);
    }

    /**
     * Shows an SVGA file either in the given svgaImageView or, when that is null, in a new view
     * added next to mView; mView is hidden in both cases. isAutoPlay is passed unchanged to
     * SVGALoader.loadRX.
     */
    private static void loadLocalSvga(Context context, String svgaFilePath, ImageView mView, SVGAImageView svgaImageView, ImageUtil.CallBack callBack, boolean isAutoPlay) {
        L.d("loadLocalSvga" + svgaFilePath);

        if (svgaImageView != null) {
            L.d("onLoadDrawable loadSvga");
            SVGALoader.loadRX(context, svgaImageView, svgaFilePath, isAutoPlay);
            svgaImageView.setVisibility(View.VISIBLE);
            mView.setVisibility(View.GONE);
            // onSuccess is called right after loadRX is invoked, not on any completion signal from
            // SVGALoader; this branch reports mView even though mView is now hidden.
            if (callBack != null) {
                Log.d("HomeBannerPageHolder", "HomeBannerPageHolder=111==");
                callBack.onSuccess(mView);
            }
        } else {
            // The new view copies mView's layout params and is appended to the end of mView's
            // parent, which must be a ViewGroup for the cast to succeed.
            SVGAImageView svgaView = new SVGAImageView(context);
            svgaView.setLayoutParams(mView.getLayoutParams());
            SVGALoader.loadRX(context, svgaView, svgaFilePath, isAutoPlay);
            ((ViewGroup) mView.getParent()).addView(svgaView);
            mView.setVisibility(View.GONE);
            if (callBack != null) {
                Log.d("HomeBannerPageHolder", "HomeBannerPageHolder=111==");
                // The newly created view is passed back so the caller can reach it, since it is
                // referenced nowhere else here.
                callBack.onSuccess(svgaView);
            }
        }
    }

    /**
     * Blocking download: downloadOnly stores the source file in Glide's disk cache and get() waits
     * for it, so this must run off the main thread. Integer.MIN_VALUE is Glide's original-size
     * value, so nothing is resized. Priority.IMMEDIATE moves the request ahead of queued ones. A
     * failed load surfaces as ExecutionException, and an interrupted wait as InterruptedException.
     */
    public File onlyDownloadImg(String url, @Nonnull Context c) throws ExecutionException, InterruptedException {
        DrawableTypeRequest<String> drawableTypeRequest = Glide.with(c).load(url);
        drawableTypeRequest.priority(Priority.IMMEDIATE);
        FutureTarget<File> target = drawableTypeRequest.downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE);
        return target.get();
    }
}
