package cn.evvitra.ad.news;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

/**
 * Drawable that shows an EvvitraLoadingRenderer's animation while started.
 */
public class LoadingDrawable extends Drawable implements Animatable {
    private final EvvitraLoadingRenderer renderer;

    public LoadingDrawable(EvvitraLoadingRenderer renderer) {
        this.renderer = renderer;
        renderer.setDrawable(this);
    }

    @Override
    public void draw(Canvas canvas) {
        renderer.draw(canvas, getBounds());
    }

    @Override
    public void setAlpha(int alpha) {
        renderer.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        renderer.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        return renderer.getSize();
    }

    @Override
    public int getIntrinsicHeight() {
        return renderer.getSize();
    }

    @Override
    public void start() {
        renderer.start();
    }

    @Override
    public void stop() {
        renderer.stop();
    }

    @Override
    public boolean isRunning() {
        return renderer.isRunning();
    }
}
