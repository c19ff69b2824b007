package com.github.ornolfr.ratingview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the rating view library (served by no registry here), written from the app's
 * calls: shows the rating as filled marks out of three, the rest as outlines.
 */
public class RatingView extends View {

    private static final int MARKS = 3;

    private final Paint mFilled = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mEmpty = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mRating;

    public RatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFilled.setColor(0xFFFFC107);
        mEmpty.setColor(0xFF9E9E9E);
        mEmpty.setStyle(Paint.Style.STROKE);
        mEmpty.setStrokeWidth(2);
    }

    public void setRating(float rating) {
        mRating = rating;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = getWidth() / (float) MARKS;
        float radius = Math.min(cell, getHeight()) / 2 - 2;
        for (int i = 0; i < MARKS; i++) {
            canvas.drawCircle(cell * i + cell / 2, getHeight() / 2f, radius, i < mRating ? mFilled : mEmpty);
        }
    }
}
