package com.dalsalia.protostar.util.imageutil;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.opensource.svgaplayer.SVGAImageView;
import com.dalsalia.protostar.bean.ModuleCfgItem;
import com.dalsalia.protostar.util.L;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Image helpers: loading a module item's picture through a DrawableLoader (static, gif or svga,
 * animated or first frame), blocking downloads into a Bitmap, saving and composing bitmaps for
 * share pictures.
 */
public class ImageUtil {

    private static final String TAG = "ImageUtil";

    private static OkHttpClient sClient;

    private ImageUtil() {
    }

    /**
     * Result of a load. onFailed carries the loader's code (2 remote, 3 local, 0 download); 1
     * means the item had no picture to load.
     */
    public interface CallBack {
        void onSuccess(ImageView imageView);

        void onFailed(ImageView imageView, int code);
    }

    /**
     * The picture of an item: gifurl when isgif is 1, otherwise its sval text (sval1 once
     * transSval has run). Null when there is none.
     */
    public static String getImageUrl(ModuleCfgItem item) {
        if (item == null) {
            return null;
        }
        if (item.getIsgif() == 1 && !TextUtils.isEmpty(item.getGifurl())) {
            return item.getGifurl();
        }
        if (!TextUtils.isEmpty(item.getSval1())) {
            return item.getSval1();
        }
        Object sval = item.getSval();
        return sval instanceof String ? (String) sval : null;
    }

    public static boolean isSvga(ModuleCfgItem item) {
        return isSvga(getImageUrl(item));
    }

    /**
     * True when the path part of the url ends in ".svga", in any letter case: "a/b.SVGA?v=2" is.
     */
    public static boolean isSvga(String url) {
        return hasSuffix(url, ".svga");
    }

    public static boolean isGif(String url) {
        return hasSuffix(url, ".gif");
    }

    private static boolean hasSuffix(String url, String suffix) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        int q = url.indexOf('?');
        String path = q >= 0 ? url.substring(0, q) : url;
        return path.toLowerCase(Locale.ROOT).endsWith(suffix);
    }

    public static void onLoadDrawable(Context context, ModuleCfgItem item, boolean autoPlay, ImageView imageView,
                                      DrawableLoader loader, CallBack callBack) {
        onLoadDrawable(context, item, autoPlay, imageView, null, loader, 0, callBack);
    }

    public static void onLoadDrawable(Context context, ModuleCfgItem item, boolean autoPlay, ImageView imageView,
                                      SVGAImageView svgaImageView, DrawableLoader loader, CallBack callBack) {
        onLoadDrawable(context, item, autoPlay, imageView, svgaImageView, loader, 0, callBack);
    }

    public static void onLoadDrawable(Context context, ModuleCfgItem item, boolean autoPlay, ImageView imageView,
                                      DrawableLoader loader, int defaultImg, CallBack callBack) {
        onLoadDrawable(context, item, autoPlay, imageView, null, loader, defaultImg, callBack);
    }

    /**
     * Picks the loader call by the picture's kind. autoPlay false shows gif and svga pictures on
     * their first frame (locked items). An svga picture plays in svgaImageView, or in imageView
     * itself when that is an SVGAImageView; otherwise the loader adds an svga view beside
     * imageView. defaultImg (0 for none) is the placeholder of static pictures.
     */
    public static void onLoadDrawable(Context context, ModuleCfgItem item, boolean autoPlay, ImageView imageView,
                                      SVGAImageView svgaImageView, DrawableLoader loader, int defaultImg,
                                      CallBack callBack) {
        String url = getImageUrl(item);
        if (imageView == null || loader == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            L.d(TAG, "no image for ", item);
            if (callBack != null) {
                callBack.onFailed(imageView, 1);
            }
            return;
        }
        if (isSvga(url)) {
            SVGAImageView target = svgaImageView;
            ImageView hidden = imageView;
            if (target == null && imageView instanceof SVGAImageView) {
                target = (SVGAImageView) imageView;
                // The loader hides the plain view once the svga view shows; give it a detached
                // one so the target itself stays visible.
                hidden = new ImageView(context);
            }
            if (autoPlay) {
                loader.loadRemoteSvga(context, url, hidden, target, callBack);
            } else {
                loader.loadRemoteSvgaFristFrame(context, url, hidden, target, callBack);
            }
        } else if (item.getIsgif() == 1 || isGif(url)) {
            if (autoPlay) {
                loader.loadRemoteGif(url, imageView, callBack);
            } else {
                loader.loadRemoteGifFristFrame(url, imageView, callBack);
            }
        } else if (defaultImg != 0) {
            loader.loadRemote(url, imageView, defaultImg, callBack);
        } else {
            loader.loadRemote(url, imageView, callBack);
        }
    }

    /**
     * Loads url with defaultImg as placeholder and error image; an empty url shows defaultImg.
     * A destroyed activity skips the load.
     */
    public static void showImage(Activity activity, int defaultImg, String url, ImageView imageView) {
        if (activity == null || imageView == null || activity.isFinishing()) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(defaultImg);
            return;
        }
        try {
            Glide.with(activity).load(url)
                    .placeholder(defaultImg)
                    .error(defaultImg)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(imageView);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Downloads and decodes the picture, blocking the calling thread; never call it on the main
     * thread. Null on any failure.
     */
    public static Bitmap getBitmapByUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            L.e(TAG, "bad url ", url);
            return null;
        }
        try (Response response = client().newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                return null;
            }
            InputStream in = body.byteStream();
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            L.e(TAG, "getBitmapByUrl ", url, " ", e.getMessage());
            return null;
        }
    }

    private static synchronized OkHttpClient client() {
        if (sClient == null) {
            sClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        return sClient;
    }

    /**
     * Writes the bitmap as a JPEG (quality 100) to dir/name, creating dir. Throws when the bitmap
     * is null (its download failed) or the write fails: the callers use the file at once, inside
     * streams whose error path reports the failure.
     */
    public static File saveImage(Bitmap bitmap, String dir, String name) {
        if (bitmap == null) {
            throw new IllegalArgumentException("no picture to save as " + name);
        }
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File file = new File(folder, name);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            return file;
        } catch (IOException e) {
            throw new IllegalStateException("could not save " + file, e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * The centre square of the bitmap drawn as a circle on transparency.
     */
    public static Bitmap createCircleBitmap(Bitmap source) {
        if (source == null) {
            return null;
        }
        int size = Math.min(source.getWidth(), source.getHeight());
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;
        Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        return output;
    }

    /**
     * A copy of the bitmap with text drawn at (left, top), top being the top of the text box, in
     * the given pixel size and colour.
     */
    public static Bitmap drawTextToLeftTop(Bitmap bitmap, String text, int size, int color, int left, int top) {
        if (bitmap == null || text == null) {
            return bitmap;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(size);
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        Bitmap.Config config = bitmap.getConfig() == null ? Bitmap.Config.ARGB_8888 : bitmap.getConfig();
        Bitmap result = bitmap.copy(config, true);
        Canvas canvas = new Canvas(result);
        canvas.drawText(text, left, top + bounds.height(), paint);
        return result;
    }

    /**
     * The base bitmap with the overlay drawn over it at (left, top). A null overlay returns the
     * base unchanged.
     */
    public static Bitmap mergeBitmap(Bitmap base, Bitmap overlay, int left, int top) {
        if (base == null) {
            return null;
        }
        if (overlay == null) {
            return base;
        }
        Bitmap result = Bitmap.createBitmap(base.getWidth(), base.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(base, 0, 0, null);
        canvas.drawBitmap(overlay, left, top, null);
        return result;
    }
}
