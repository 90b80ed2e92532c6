package org.cocos2dx.lua;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.qiyukf.unicorn.api.ImageLoaderListener;
import com.qiyukf.unicorn.api.UnicornImageLoader;

import java.util.List;

/**
 * The image loader the Qiyu customer service SDK draws its images with, handed on to
 * Universal-Image-Loader (QiyuInterface initialises that in the main process). Images are cached
 * in memory and on disk. A width or height of 0 or less means the image's own size.
 */
public class UILImageLoader implements UnicornImageLoader {

    private static final DisplayImageOptions OPTIONS = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    /**
     * Only an image already in the memory cache, else null; it never loads, since the SDK may ask
     * on the main thread.
     */
    @Override
    public Bitmap loadImageSync(String uri, int width, int height) {
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited() || loader.getMemoryCache() == null) {
            return null;
        }
        List<Bitmap> cached = MemoryCacheUtils.findCachedBitmapsForImageUri(uri, loader.getMemoryCache());
        for (Bitmap bitmap : cached) {
            if (bitmap != null && !bitmap.isRecycled()) {
                return bitmap;
            }
        }
        return null;
    }

    /**
     * Loads in the background and tells the listener on the main thread: the bitmap, or the cause
     * of the failure (also when the loader is not initialised or the load was cancelled).
     */
    @Override
    public void loadImage(String uri, int width, int height, final ImageLoaderListener listener) {
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            if (listener != null) {
                listener.onLoadFailed(new IllegalStateException("ImageLoader not initialised"));
            }
            return;
        }
        ImageSize size = (width > 0 && height > 0) ? new ImageSize(width, height) : null;
        loader.loadImage(uri, size, OPTIONS, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (listener != null) {
                    listener.onLoadComplete(loadedImage);
                }
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                if (listener != null) {
                    Throwable cause = failReason == null ? null : failReason.getCause();
                    listener.onLoadFailed(cause != null ? cause
                            : new RuntimeException(failReason == null ? "failed" : String.valueOf(failReason.getType())));
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                if (listener != null) {
                    listener.onLoadFailed(new RuntimeException("cancelled"));
                }
            }
        });
    }
}
