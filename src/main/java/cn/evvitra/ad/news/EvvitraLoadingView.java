/*
 * Shows a looping loading animation inside an ImageView. The XML constructor has RendererFactory
 * build a renderer from the loading_renderer attribute and wraps it in a LoadingDrawable set as
 * the image. Window attach, detach and visibility callbacks then start and stop that drawable. A
 * view built with only a Context has no drawable until setLoadingRenderer is called.
 */
package cn.evvitra.ad.news;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import cn.evvitra.ad.R;


public class EvvitraLoadingView extends ImageView {

    /**
     * Stays null until a renderer is set, so startAnimation and stopAnimation check it before use.
     */
    private LoadingDrawable loadingDrawable;

    public EvvitraLoadingView(Context context) {
        super(context);
    }

    public EvvitraLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initFromAttributes(context, attrs);
    }

    /**
     * 获取样式资源，初始化
     */
    private void initFromAttributes(Context context, AttributeSet attrs) {
        // Any exception is printed and swallowed, so inflation still succeeds but the view is left
        // without a drawable.
        try {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EvvitraLoadingView);
            int mType = typedArray.getInt(R.styleable.EvvitraLoadingView_loading_renderer, 0);
            EvvitraLoadingRenderer loadingRenderer = RendererFactory.create(context, mType);
            setLoadingRenderer(loadingRenderer);
            typedArray.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置加载动画
     */
    public void setLoadingRenderer(EvvitraLoadingRenderer mLoadingRenderer) {

        // Replaces the drawable but does not start it; the new animation begins on the next attach
        // or visibility change.
        loadingDrawable = new LoadingDrawable(mLoadingRenderer);
        setImageDrawable(loadingDrawable);

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // changedView may be this view or an ancestor, so both the reported visibility and this
        // view's own must be VISIBLE; a parent turning VISIBLE while this view is GONE still stops
        // the animation.
        boolean isChange = visibility == View.VISIBLE && getVisibility() == View.VISIBLE;
        if (isChange) {
            startAnimation();
        } else {
            stopAnimation();
        }
    }

    private void startAnimation() {
        if (loadingDrawable != null) {
            loadingDrawable.start();
        }
    }

    private void stopAnimation() {
        if (loadingDrawable != null) {
            loadingDrawable.stop();
        }
    }

}
