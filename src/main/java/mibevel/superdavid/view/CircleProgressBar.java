/*
 * Custom View that strokes one arc whose sweep is mProgress out of mMax, with max, colour and
 * width read from XML attributes at construction. setProgress jumps straight to a value.
 * setProgressWithAnimation runs a ValueAnimator that writes mProgress and redraws on every frame.
 * Both clamp to [0, max] and cancel any running animation first, so only one animator ever drives
 * the arc.
 */
package mibevel.superdavid.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import mibevel.superdavid.R;

/**
 * Round timer: draws the remaining part of max as an arc that starts at the top and runs
 * clockwise.
 */
public class CircleProgressBar extends View {

    /**
     * Most of one tick of the game's countdown, so a move ends before the next tick starts one.
     */
    private static final long ANIMATION_DURATION = 900;

    /**
     * Anti-aliased paint. Its colour and stroke width are set from attributes in the constructor.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBounds = new RectF();
    /**
     * The value of a full circle: 100 unless cpb_max gives another.
     */
    private float mMax;
    private float mProgress;
    private ValueAnimator mAnimator;

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A TypedArray must be recycled after use, so it is released right after the three reads.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressBar);
        mMax = array.getFloat(R.styleable.CircleProgressBar_cpb_max, 100);
        mPaint.setColor(array.getColor(R.styleable.CircleProgressBar_cpb_progressColor, 0xFF2E7D32));
        mPaint.setStrokeWidth(array.getDimension(R.styleable.CircleProgressBar_cpb_strokeWidth, 8));
        array.recycle();
        // STROKE draws only the outline, and drawArc with useCenter false then gives a ring
        // segment rather than a wedge.
        mPaint.setStyle(Paint.Style.STROKE);
    }

    public void setProgress(float progress) {
        cancelAnimation();
        // Clamped into range: with max 100, a value of 130 becomes 100 and -5 becomes 0.
        mProgress = Math.max(0, Math.min(progress, mMax));
        invalidate();
    }

    /**
     * Moves smoothly from the shown value to the new one within one tick.
     */
    public void setProgressWithAnimation(float progress) {
        cancelAnimation();
        // Starts from the value shown now, even mid-animation, because the cancelled animator left
        // mProgress at its last frame.
        mAnimator = ValueAnimator.ofFloat(mProgress, Math.max(0, Math.min(progress, mMax)));
        mAnimator.setDuration(ANIMATION_DURATION);
        mAnimator.addUpdateListener(animation -> {
            // Every frame stores the animated value and asks for a redraw. After cancel, no more
            // frames arrive.
            mProgress = (float) animation.getAnimatedValue();
            invalidate();
        });
        mAnimator.start();
    }

    public void cancelAnimation() {
        if (mAnimator != null) {
            mAnimator.cancel();
            // Cleared so a second cancel does nothing and the next animation starts fresh.
            mAnimator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke is centred on its path, so insetting by half the width keeps the whole ring
        // inside the view.
        float inset = mPaint.getStrokeWidth() / 2;
        mBounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // -90 degrees is the top of the circle. The sweep is progress as a share of 360: progress
        // 25 of max 100 gives 90 degrees, ending at the right.
        canvas.drawArc(mBounds, -90, 360 * mProgress / mMax, false, mPaint);
    }
}
