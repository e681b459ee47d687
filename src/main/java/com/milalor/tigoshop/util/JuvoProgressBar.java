/*
 * Draws a horizontal progress bar as two round-capped lines: a grey track across the width and a
 * coloured line covering percent of the track. The first draw with endTime 0 starts the clock and
 * posts animationTask 5 ms later. While running, each draw sets percent linearly from startPercent
 * toward endPercent over duration milliseconds. resetAnimation zeroes endTime so the next draw
 * starts the clock again.
 */
package com.milalor.tigoshop.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AnimationUtils;

public class JuvoProgressBar extends View {

    private Paint progressPaint = new Paint();
    private Paint trackPaint = new Paint();
    private RectF bounds = new RectF();

    private final float defaultStrokeWidth = 15;
    /**
     * The constructor replaces this with 15 dp converted to pixels.
     */
    private float strokeWidth = 4 * defaultStrokeWidth;
    private float startPercent = 0.0f;
    private float endPercent = 1.0f;
    private float baseProgress = 0.3f;
    private float percent = 0.4f;
    private long duration = 1000;
    private long startTime = 0;

    protected long endTime = 0;
    protected boolean running = false;

    protected Runnable animationTask = new ProgressTicker(this);

    protected Runnable resetTask;

    public JuvoProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // For example, at display density 2 this yields 30 px for both paints.
        strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, defaultStrokeWidth, context.getResources().getDisplayMetrics());
        progressPaint.setColor(0xFF36A98C);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setAntiAlias(true);

        trackPaint.setColor(0xFFE0E0E0);
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setAntiAlias(true);
    }

    private synchronized void startAnimation() {
        startTime = AnimationUtils.currentAnimationTimeMillis();
        endTime = startTime + duration;
        running = true;
        postDelayed(animationTask, 5);
    }

    /**
     * Does not invalidate, so the restart happens only on the next draw.
     */
    public void resetAnimation() {
        endTime = 0;
        animationTask = new ProgressTicker(this);
    }

    @SuppressWarnings("IntegerDivisionInFloatingPointContext")
    @Override
    public void draw(final Canvas canvas) {
        super.draw(canvas);

        if (endTime == 0) {
            startAnimation();
        }

        // Insetting by half the stroke keeps the round caps inside the view: a width of 300 with a
        // 30 px stroke draws from 15 to 285, so trackLength is 270.
        float trackLength = getWidth() - strokeWidth;
        final float startX = strokeWidth / 2;

        bounds.left = startX;
        bounds.top = 0;
        bounds.right = getWidth() - startX;
        bounds.bottom = getHeight();

        // getHeight() is an int, so this divides as integers: a height of 31 gives 15.
        final float centerY = getHeight() / 2;

        final long current = AnimationUtils.currentAnimationTimeMillis();
        final long elapsedTime = current - startTime;
        if (running) {
            // For example, start 0, end 1, duration 1000 and 250 ms elapsed give 0.25, which draws
            // 67.5 px of a 270 px track.
            percent = startPercent + (float) elapsedTime / (float) duration * (endPercent - startPercent);
        }

        canvas.drawLine(bounds.left, centerY, bounds.right, centerY, trackPaint);
        canvas.drawLine(bounds.left, centerY, bounds.left + trackLength * percent, centerY, progressPaint);
    }

    public void setPercent(final float percent) {
        // Both bounds are exclusive, so 0 and 1 throw. While the animation is running, the next
        // draw overwrites this value.
        if (percent > 0 && percent < 1) {
            this.percent = percent;
            invalidate();
        } else {
            throw new AssertionError("setPercent failed");
        }
    }

    public void setProgressColor(final int color) {
        progressPaint.setColor(color);
        invalidate();
    }

    /**
     * Only stored, with no redraw; the new range takes effect in the next draw's interpolation.
     */
    public void setPercentRange(final float start, final float end) {
        startPercent = start;
        endPercent = end;
    }
}
