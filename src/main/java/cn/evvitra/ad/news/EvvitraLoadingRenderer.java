package cn.evvitra.ad.news;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

import cn.evvitra.ad.R;

/**
 * Draws the loading animation of a LoadingDrawable: a three-quarter ring turning once a second, in
 * evvitra_indicator_color.
 */
public class EvvitraLoadingRenderer {
    private static final long DURATION = 1000L;
    private static final float SIZE_DP = 40f;
    private static final float STROKE_DP = 3f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private final ValueAnimator animator;
    private final int size;
    private float progress;
    private Drawable drawable;

    public EvvitraLoadingRenderer(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        size = (int) (SIZE_DP * density);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(STROKE_DP * density);
        paint.setColor(context.getResources().getColor(R.color.evvitra_indicator_color));
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                if (drawable != null) {
                    drawable.invalidateSelf();
                }
            }
        });
    }

    /**
     * The drawable redrawn on every frame.
     */
    void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    /**
     * Width and height the ring asks for, in pixels.
     */
    int getSize() {
        return size;
    }

    void draw(Canvas canvas, Rect bounds) {
        float side = Math.min(bounds.width(), bounds.height());
        float inset = paint.getStrokeWidth();
        arcBounds.set(bounds.exactCenterX() - side / 2 + inset, bounds.exactCenterY() - side / 2 + inset,
                bounds.exactCenterX() + side / 2 - inset, bounds.exactCenterY() + side / 2 - inset);
        canvas.drawArc(arcBounds, 360f * progress - 90f, 270f, false, paint);
    }

    void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    void start() {
        if (!animator.isStarted()) {
            animator.start();
        }
    }

    void stop() {
        animator.cancel();
    }

    boolean isRunning() {
        return animator.isRunning();
    }
}
