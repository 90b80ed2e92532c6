/*
 * Plays one-second view animations chosen by an AnimationType value: a slide in from the left with
 * overshoot, a scale-up from nothing, a fade-in or a full rotation. animate sends each type to its
 * own private helper, which builds the animation and starts it on the given view.
 */
package cn.evvitra.ad.utils;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public class AnimationUtil {
    public enum AnimationType {
        TRANSLATE,
        SCALE,
        ALPHA,
        ROTATE
    }

    /**
     * Every enum value has a case, and each helper starts a new animation on the view in place of
     * any that is running.
     */
    public static void animate(View view, AnimationType animationType) {
        switch (animationType) {
            case TRANSLATE:
                translate(view);
                break;
            case SCALE:
                scaleIn(view);
                break;
            case ROTATE:
                rotate(view);
                break;
            case ALPHA:
                fadeIn(view);
                break;
        }
    }

    private static void translate(final View view) {
        // Starts one full view width to the left and ends at the layout position; a 200px-wide
        // view begins drawn at -200px and overshoots past 0 before settling.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                -1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);

        animation.setInterpolator(new OvershootInterpolator());
        animation.setDuration(1000);
        animation.setFillBefore(false);
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Reads the layout bounds, clears the held end state, then lays the view out at
                // those same bounds so it stays where it was drawn.
                int left = view.getLeft();
                int top = view.getTop();
                int width = view.getWidth();
                int height = view.getHeight();
                view.clearAnimation();
                view.layout(left, top, left + width, top + height);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(animation);
    }

    private static void scaleIn(View view) {
        // Grows from zero to 1.4 times its size around the centre; without fill-after, the view
        // returns to normal size when the animation ends.
        ScaleAnimation animation = new ScaleAnimation(0, 1.4f, 0, 1.4f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(1000);
        view.startAnimation(animation);
    }

    private static void fadeIn(View view) {
        AlphaAnimation animation = new AlphaAnimation(0, 1.0f);
        animation.setDuration(1000);
        view.startAnimation(animation);
    }

    private static void rotate(View view) {
        // One full turn about the view's centre.
        RotateAnimation animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(1000);
        view.startAnimation(animation);
    }
}
