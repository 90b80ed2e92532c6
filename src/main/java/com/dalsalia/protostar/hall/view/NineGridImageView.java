package com.dalsalia.protostar.hall.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalsalia.protostar.hall.adapter.NineGridImageViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Preview of a hall folder: up to nine images in a grid of three columns, square cells with a small
 * gap. The adapter makes each cell's ImageView and shows an item in it; a null item leaves its cell
 * empty, so a list padded with nulls keeps the full grid. Items past the ninth are not shown.
 */
public class NineGridImageView<T> extends ViewGroup {

    private static final int MAX_COUNT = 9;
    private static final int COLUMNS = 3;
    private static final float GAP_DP = 2f;

    private final int mGap;
    private NineGridImageViewAdapter<T> mAdapter;
    private final List<T> mImagesData = new ArrayList<>();
    private final List<ImageView> mImageViews = new ArrayList<>();

    public NineGridImageView(Context context) {
        this(context, null);
    }

    public NineGridImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NineGridImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mGap = Math.round(GAP_DP * getResources().getDisplayMetrics().density);
    }

    /**
     * Set before setImagesData; cells made by an earlier adapter are dropped.
     */
    public void setAdapter(NineGridImageViewAdapter<T> adapter) {
        mAdapter = adapter;
        removeAllViews();
        mImageViews.clear();
    }

    public void setImagesData(List<T> data) {
        mImagesData.clear();
        if (data != null) {
            mImagesData.addAll(data.subList(0, Math.min(MAX_COUNT, data.size())));
        }
        if (mAdapter == null) {
            removeAllViews();
            return;
        }
        int count = mImagesData.size();
        // Cells are kept and reused between binds of a recycled item.
        while (mImageViews.size() < count) {
            mImageViews.add(mAdapter.generateImageView(getContext()));
        }
        removeAllViews();
        for (int i = 0; i < count; i++) {
            ImageView imageView = mImageViews.get(i);
            addView(imageView, generateDefaultLayoutParams());
            T item = mImagesData.get(i);
            if (item == null) {
                imageView.setImageDrawable(null);
            } else {
                mAdapter.onDisplayImage(getContext(), imageView, item);
            }
        }
        setVisibility(View.VISIBLE);
        requestLayout();
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    private int rows() {
        return (getChildCount() + COLUMNS - 1) / COLUMNS;
    }

    private int cellSize(int width) {
        return Math.max(0, (width - getPaddingLeft() - getPaddingRight() - (COLUMNS - 1) * mGap) / COLUMNS);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cell = cellSize(width);
        int rows = rows();
        int height = getPaddingTop() + getPaddingBottom() + rows * cell + Math.max(0, rows - 1) * mGap;
        int cellSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(cellSpec, cellSpec);
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = cellSize(r - l);
        for (int i = 0; i < getChildCount(); i++) {
            int row = i / COLUMNS;
            int column = i % COLUMNS;
            int left = getPaddingLeft() + column * (cell + mGap);
            int top = getPaddingTop() + row * (cell + mGap);
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }
}
