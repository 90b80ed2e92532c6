package com.dalsalia.protostar.util;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide helpers for head images and resource images, and the two bitmap transformations the
 * loaders apply: a centre circle crop and rounded corners.
 */
public class ImageManagerUtils {

    private ImageManagerUtils() {
    }

    /**
     * Loads a packaged drawable; a destroyed activity skips the load.
     */
    public static void loadResImage(Context context, int resId, ImageView imageView) {
        if (context == null || imageView == null) {
            return;
        }
        try {
            Glide.with(context).load(resId).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads a head image as a circle. An empty url leaves the view's current image.
     */
    public static void loadUrlBannerImage(Context context, String url, ImageView imageView) {
        if (context == null || imageView == null || url == null || url.length() == 0) {
            return;
        }
        try {
            Glide.with(context).load(url)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .transform(new CircleTransform(context))
                    .into(imageView);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads an image with errorRes shown while loading and after a failure.
     */
    public static void loadHeadImage(Context context, String url, ImageView imageView, int errorRes) {
        if (context == null || imageView == null) {
            return;
        }
        try {
            Glide.with(context).load(url)
                    .placeholder(errorRes)
                    .error(errorRes)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(imageView);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * android.resource://package/id, which Glide loads like any other uri.
     */
    public static Uri resourceIdToUri(Context context, int resourceId) {
        return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://"
                + context.getPackageName() + "/" + resourceId);
    }

    /**
     * Crops the centre square and draws it as a circle.
     */
    public static class CircleTransform extends BitmapTransformation {

        public CircleTransform(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            return circleCrop(pool, toTransform);
        }

        private static Bitmap circleCrop(BitmapPool pool, Bitmap source) {
            if (source == null) {
                return null;
            }
            int size = Math.min(source.getWidth(), source.getHeight());
            int x = (source.getWidth() - size) / 2;
            int y = (source.getHeight() - size) / 2;
            Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);
            return result;
        }

        @Override
        public String getId() {
            return getClass().getName();
        }
    }

    /**
     * Rounds the corners by the radius given in dp.
     */
    public static class RoundTransformation extends BitmapTransformation {

        private final float radius;

        public RoundTransformation(Context context, int dp) {
            super(context);
            this.radius = context.getResources().getDisplayMetrics().density * dp;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            if (toTransform == null) {
                return null;
            }
            Bitmap result = pool.get(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            paint.setShader(new BitmapShader(toTransform, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            RectF rectF = new RectF(0f, 0f, toTransform.getWidth(), toTransform.getHeight());
            canvas.drawRoundRect(rectF, radius, radius, paint);
            return result;
        }

        @Override
        public String getId() {
            return getClass().getName() + Math.round(radius);
        }
    }
}
