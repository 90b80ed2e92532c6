/*
 * Declares the image-loading operations that put a remote URL or a local resource id into an
 * ImageView, either as a static image, an animated GIF, only a GIF's first frame, or an SVGA
 * animation played in an SVGAImageView. Each call takes an ImageUtil.CallBack for handling load
 * errors, and the implementing class decides how loading is done.
 */
package com.dalsalia.protostar.util.imageutil;

import android.content.Context;
import android.widget.ImageView;

import com.opensource.svgaplayer.SVGAImageView;

/**
 * Description:
 * 图片加载，接口
 */
public interface DrawableLoader {
    /**
     * @param remoteUrl 网络地址
     * @param imageView 設置的控件
     * @param callBack  回调函数用于处理加载过程中的一些错误
     *                  加载远程图片
     */
    void loadRemote(String remoteUrl, ImageView imageView, ImageUtil.CallBack callBack);

    /**
     * Same as the method above, with an extra int, defaultLoadImg, whose use is left to the
     * implementation.
     */
    void loadRemote(String remoteUrl, ImageView imageView, int defaultLoadImg, ImageUtil.CallBack callBack);

    /**
     * Local variants take an int resource id instead of a URL.
     */
    void loadLocal(int resId, ImageView imageView, ImageUtil.CallBack callBack);

    /**
     * 加载远程gif图片
     */
    void loadRemoteGif(String remoteUrl, ImageView imageView, ImageUtil.CallBack callBack);

    /**
     * 加载远程gif图片第一帧
     */
    void loadRemoteGifFristFrame(String remoteUrl, ImageView imageView, ImageUtil.CallBack callBack);

    /**
     * 加载本地gif图片
     */
    void loadLocalGif(int resId, ImageView imageView, ImageUtil.CallBack callBack);

    /**
     * 加载本地gif图片第一帧
     */
    void loadLocalGifFristFrame(int resId, ImageView imageView, ImageUtil.CallBack callBack);

    /**
     * 加载svga
     */

    void loadRemoteSvga(Context context, String url, ImageView imageView, SVGAImageView svgaImageView, ImageUtil.CallBack callBack);

    /**
     * 加载远程svga第一帧
     */
    void loadRemoteSvgaFristFrame(Context context, String url, ImageView imageView, SVGAImageView svgaImageView, ImageUtil.CallBack callBack);


}
