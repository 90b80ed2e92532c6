package cn.evvitra.ad.news;

import android.content.Context;

/**
 * Makes the renderer an EvvitraLoadingView's loading_renderer attribute names. There is one
 * renderer, so every type gets the ring.
 */
public class RendererFactory {

    public static EvvitraLoadingRenderer create(Context context, int type) {
        return new EvvitraLoadingRenderer(context);
    }
}
