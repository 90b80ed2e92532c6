package com.dalsalia.protostar.hall.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

/**
 * Background of the hall guides: dims everything except a rounded hole over the view the guide
 * points at. draw(View) moves the hole over that view and returns the hole, in this view's own
 * coordinates, so a touch on the guide can be tested against it.
 */
public class GuideBgView extends View {

    private static final int DIM_COLOR = 0xB3000000;
    private static final float HOLE_PADDING_DP = 4f;
    private static final float HOLE_RADIUS_DP = 12f;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final RectF mHole = new RectF();
    private boolean mHasHole;

    public GuideBgView(Context context) {
        this(context, null);
    }

    public GuideBgView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuideBgView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(DIM_COLOR);
    }

    /**
     * Puts the hole over target, with a little room around it. Both views must be laid out; the
     * hole follows where target is on screen now.
     */
    public RectF draw(View target) {
        int[] self = new int[2];
        int[] other = new int[2];
        getLocationOnScreen(self);
        target.getLocationOnScreen(other);
        float pad = HOLE_PADDING_DP * getResources().getDisplayMetrics().density;
        float left = other[0] - self[0];
        float top = other[1] - self[1];
        mHole.set(left - pad, top - pad, left + target.getWidth() + pad, top + target.getHeight() + pad);
        mHasHole = true;
        invalidate();
        return new RectF(mHole);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPath.reset();
        mPath.setFillType(Path.FillType.EVEN_ODD);
        mPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (mHasHole) {
            float radius = HOLE_RADIUS_DP * getResources().getDisplayMetrics().density;
            mPath.addRoundRect(mHole, radius, radius, Path.Direction.CW);
        }
        canvas.drawPath(mPath, mPaint);
    }
}
