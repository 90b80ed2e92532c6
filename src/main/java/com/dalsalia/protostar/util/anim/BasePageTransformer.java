package com.dalsalia.protostar.util.anim;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 对ViewPager的封装。可以根据实际需要在对应的方法中处理滑动时候的动画。
 */
public abstract class BasePageTransformer implements ViewPager.PageTransformer {

    /**
     * 重新这个方法处理动画。
     *
     * @param view
     * @param position view的位置。根据position我们可以处理非center的view
     */
    @Override
    public void transformPage(View view, float position) {
        // Exactly -1 goes to other(), like exactly 1 does.
        if (position <= -1 || position >= 1) { //实际position小于等于-1或者大于等于1的时候
            other(view, position);
        } else if (position < 1) { //a页滑动至b页 ； a页从 0.0 -1 ；b页从1 ~ 0.0
            if (position > -1 && position < 0) { //a页滑动至b页，a页面从 0.0 -1 ，卡片左滑
                touch2Left(view, position);
            } else if (position >= 0 && position < 1) {//a页滑动至b页，b页面从  1 ~ 0.0 卡片右滑
                touch2Right(view, position);
            }
        }
    }

    public abstract void other(View view, float position);

    public abstract void touch2Left(View view, float position);

    public abstract void touch2Right(View view, float position);
}
