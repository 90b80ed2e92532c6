/*
 * Animates ViewPager pages for a layout with a center card and side cards. The page whose id is
 * center is scaled, faded and held in place, while other pages only fade. BasePageTransformer
 * sends positions between -1 and 0 to touch2Left and positions from 0 to 1 to touch2Right. The
 * inner card and the white cover view are found by id and cached across calls.
 */
package com.dalsalia.protostar.util.anim;

import android.view.View;

import com.dalsalia.protostar.R;

/**
 * 重叠+缩放动画
 */
public class PageTransformerOverlap extends BasePageTransformer {
    /**
     * Smallest scale the inner card reaches; it stays within 0 and 1 because setMaxAlpha ignores
     * other values.
     */
    private float mMaxScale = 0.75f;//default
    private View mCenterLl;
    private View mCenterWhite;
    private View hall_temp_layout_1;

    public PageTransformerOverlap() {
    }

    public PageTransformerOverlap(float maxScale) {
        setMaxAlpha(maxScale);
    }

    @Override
    public void other(View view, float position) {

    }

    @Override
    public void touch2Left(View view, float position) {
        if (view.getId() == R.id.center) {
            // Example: position -0.1 gives 0.9, while -0.4 gives 0.6, which is raised to the 0.75
            // floor.
            float scale = 1 - Math.abs(position);
            if (scale < mMaxScale) {
                scale = mMaxScale;
            }
            getmCenterLl(view).setScaleX(scale);
            getmCenterLl(view).setScaleY(scale);
            float alpha = Math.abs(position);
            getCenterWhite(view).setAlpha(alpha);
            // 1+2p is 1 at position 0 and 0 at -0.5.
            getmCenterLl(view).setAlpha(1 + 2 * position);
        } else {
            // 2+2p is 1 at -0.5 and 0.2 at -0.9.
            view.setAlpha(1 + 2 * (0.5f + position));
        }
    }

    @Override
    public void touch2Right(View view, float position) {
        if (view.getId() == R.id.center) {
            view.setAlpha(1);
            // 2p is 0 at position 0 and 1 at 0.5.
            getCenterWhite(view).setAlpha(1 - 2 * (0.5f - position));
            // 1-3p is 1 at position 0 and 0 at one third.
            getmCenterLl(view).setAlpha(3 * (1 / 3f - position));

            // Shifts the page back by its own offset, so the center page stays where it is as
            // position grows.
            view.setTranslationX(view.getMeasuredWidth() * -position);
            float alpha = 1 - Math.abs(position);
            // Runs from 1 at position 0 down to mMaxScale at 1; with 0.75, position 0.5 gives
            // 0.875.
            float scale = mMaxScale + (1 - mMaxScale) * alpha;
            getmCenterLl(view).setScaleX(scale);
            getmCenterLl(view).setScaleY(scale);
        } else {
            view.setAlpha(1 - position);
        }
    }

    /**
     * 设置中心卡片缩小后的比例，该值要在0和1之间。
     *
     * @param mMaxScale
     */
    public void setMaxAlpha(float mMaxScale) {
        if (mMaxScale >= 0 && mMaxScale <= 1) {
            this.mMaxScale = mMaxScale;
        }
    }

    /**
     * View对应layout中 占满center位置的view。如果ViewPager采用的不是和我一样 中心+两侧卡片 的方式，
     * 这个地方没必要完全按照我说的方法写，可以更具情况替换成对应的代码。
     */
    private View getCenterWhite(View view) {
        // Looked up and cached, and looked up again when the cached view is not inside the passed view.
        if (mCenterWhite == null || !isInside(mCenterWhite, view)) {
            mCenterWhite = view.findViewById(R.id.center_white);
        }
        return mCenterWhite;
    }

    /**
     * View对应layout中 卡片的layout。如果ViewPager采用的不是和我一样 中心+两侧卡片 的方式，
     * 这个地方没必要完全按照我说的方法写，可以更具情况替换成对应的代码。
     */
    private View getmCenterLl(View view) {
        if (mCenterLl == null || !isInside(mCenterLl, view)) {
            mCenterLl = view.findViewById(R.id.center_ll);
        }
        return mCenterLl;
    }

    private static boolean isInside(View child, View page) {
        // Walks up from child through View parents and stops at the first parent that is not a
        // View.
        for (Object p = child; p instanceof View; p = ((View) p).getParent()) {
            if (p == page) {
                return true;
            }
        }
        return false;
    }
}
