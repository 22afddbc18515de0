/*
 * Draws a bar filled in proportion to progress/max over a background color, either from the left
 * or from the bottom, with optional rounded clipping and a cached linear gradient for the fill.
 * onMeasure stores width and height, and onSizeChanged and onDraw then read them. setProgress
 * clamps the value and schedules a redraw. A repeating ValueAnimator can feed it values from 1 to
 * 100 while the animating flag is set. That animator is cancelled on detach and started again on
 * attach unless stopAnimating cleared the flag.
 */
package com.garrilix.walk.home.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.garrilix.walk.R;

public class BatteryProgressView extends View {

    /**
     * Orientation value read from the bpvOrientation attribute; any other value draws the
     * vertical, bottom-up fill.
     */
    private static final int HORIZONTAL = 0;

    /**
     * max starts at 100 and progress at 0, so an unconfigured view draws only its background.
     */
    private float max = 100, progress;
    private boolean useGradient;
    private int gradientStartColor, gradientEndColor;
    private LinearGradient gradient;
    private int lastStartColor, lastEndColor; // 用以做缓存, 避免不必要的重新计算gradient
    private RectF rect;
    private Paint paint;
    private int progressColor, backgroundColor;
    private int orientation;
    private float roundRadius;
    private Path roundPath;
    private Matrix matrix;
    private ValueAnimator animator;
    private boolean animating;
    /**
     * Written by onMeasure rather than taken from onSizeChanged's arguments; drawing and the clip
     * path both read these fields.
     */
    private int width, height;

    /**
     * Zero passes this check. A new max neither re-clamps the current progress nor requests a
     * redraw, so it only takes effect on the next setProgress or draw.
     */
    public synchronized void setMax(float max) {
        if (max < 0) {
            throw new IllegalArgumentException("value can not be negative");
        }
        this.max = max;
    }

    public synchronized void setProgress(float progress) {
        if (progress < 0) {
            throw new IllegalArgumentException("value can not be negative");
        }
        // Clamped to the current max, so setProgress(150) with max 100 stores 100. postInvalidate
        // lets animator callbacks or other threads request the redraw.
        this.progress = Math.min(progress, max);
        postInvalidate();
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
    }

    /**
     * Only sets the flag and the colors and requests no redraw. onDraw compares the colors with
     * the cached pair and rebuilds the shader lazily.
     */
    public void setGradientColors(int startColor, int endColor) {
        this.useGradient = true;
        this.gradientStartColor = startColor;
        this.gradientEndColor = endColor;
    }

    public BatteryProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BatteryProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Unset attributes fall back to a green fill, a transparent background, horizontal
        // orientation and square corners; the array is recycled once read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BatteryProgressView);
        progressColor = typedArray.getColor(R.styleable.BatteryProgressView_bpvProgressColor, Color.GREEN);
        backgroundColor = typedArray.getColor(R.styleable.BatteryProgressView_bpvBackgroundColor, Color.TRANSPARENT);
        orientation = typedArray.getInt(R.styleable.BatteryProgressView_bpvOrientation,
                HORIZONTAL);
        roundRadius = typedArray.getDimension(R.styleable.BatteryProgressView_bpvRoundRadius, 0);
        typedArray.recycle();
        initPaints();
    }

    private void initPaints() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rect = new RectF();
        roundPath = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The clip path is built in onSizeChanged, so corners are clipped only after a size has
        // been assigned.
        if (roundRadius > 0) {
            canvas.clipPath(roundPath);
        }
        try {
            rect.set(0, 0, width, height);
            paint.setShader(null);
            paint.setColor(backgroundColor);
            canvas.drawRoundRect(rect, roundRadius, roundRadius, paint);

            // Example: progress 40 of max 100 gives 0.4. Horizontally a 200-wide view fills from 0
            // to 80; vertically a 100-high view fills from top 60 down to the bottom.
            float percentage = progress / max;
            if (orientation == HORIZONTAL) {
                rect.set(0, 0, width * percentage, height);
            } else {
                rect.set(0, height - height * percentage, width, height);
            }

            // An empty bar still draws the rect, but with transparent paint, so only the
            // background shows.
            if (percentage == 0) {
                paint.setShader(null);
                paint.setColor(Color.TRANSPARENT);
            } else if (useGradient) {
                if (gradientStartColor != lastStartColor || gradientEndColor != lastEndColor) {
                    lastStartColor = gradientStartColor;
                    lastEndColor = gradientEndColor;
                    // The gradient spans the first two-thirds of the height and mirrors beyond it;
                    // with height 100, integer math puts its end at 66.
                    gradient = new LinearGradient(0,0,0,2*height/3,
                            gradientStartColor,
                            gradientEndColor,
                            Shader.TileMode.MIRROR
                    );
                    // The matrix is created once, on the first rebuild, with its pivot taken from
                    // the size at that time, and later rebuilds reuse it. Horizontal bars turn the
                    // gradient 180 degrees; vertical ones turn it 90 degrees so it runs across the
                    // width.
                    if (matrix == null) {
                        matrix = new Matrix();
                        if (orientation == HORIZONTAL) {
                            matrix.setRotate(180,width/2,height/2);
                        }else {
                            matrix.setRotate(90,width/2,height/2);
                        }
                    }
                    gradient.setLocalMatrix(matrix);
                }
                // While a shader is set, the color supplies only the alpha, so the gradient colors
                // are what shows.
                paint.setColor(progressColor);
                paint.setShader(gradient);
            } else {
                paint.setShader(null);
                paint.setColor(progressColor);
            }
            canvas.drawRoundRect(rect,roundRadius,roundRadius,paint);
        } catch (Exception e) {
            // An exception during drawing is printed and the frame is left partly drawn rather
            // than crashing the view.
            e.printStackTrace();
        }


    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMeasureMode = MeasureSpec.getMode(widthMeasureSpec),
                heightMeasureMode = MeasureSpec.getMode(heightMeasureSpec);
        int ww = MeasureSpec.getSize(widthMeasureSpec),
                hh = MeasureSpec.getSize(heightMeasureSpec);
        int w,h;
        // EXACTLY and AT_MOST both take the full offered size, so wrap_content fills the parent's
        // limit. UNSPECIFIED gives 0, and then nothing is drawn.
        if (widthMeasureMode == MeasureSpec.EXACTLY || widthMeasureMode ==
                MeasureSpec.AT_MOST) {
            w = ww;
        }else {
            w = 0;
        }
        if (heightMeasureMode == MeasureSpec.EXACTLY || heightMeasureMode ==
                MeasureSpec.AT_MOST) {
            h = hh;
        }else {
            h = 0;
        }
        width = w;
        height = h;

        setMeasuredDimension(width, height);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Rebuilds the clip on each size change from the measured fields and the corner radius.
        rect.set(0, 0, width, height);
        roundPath.reset();
        roundPath.addRoundRect(rect, roundRadius, roundRadius, Path.Direction.CW);
    }

    private void setupAnimator() {
        // One pass sweeps 1 to 100 in 3 seconds at constant speed and then starts over, so the bar
        // fills again and again; setProgress clamps each value to max.
        animator = ValueAnimator.ofFloat(1, 100);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(3000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            if (animating) {  // 检查是否还在动画状态
                setProgress(value);
            }
        });
    }

    public void startAnimating() {
        // A call while already animating is ignored, so only one animator drives the bar at a
        // time.
        if (animating) return;
        setupAnimator(); // 每次开始动画时重新设置动画器
        animating = true;
        animator.start();
    }

    /**
     * The endless sweep holds this view, so it is cancelled while the view is off its window and
     * goes on when the view is back, as long as it was not stopped.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes only if startAnimating ran and stopAnimating has not cleared the flag; starting
        // the animator again begins the sweep at 1.
        if (animating && animator != null) {
            animator.start();
        }
    }

    public void stopAnimating() {
        // The flag is cleared first, so any update still delivered is dropped by the listener's
        // check.
        animating = false;
        if (animator != null) {
            animator.cancel();
        }
    }

    /**
     * 停止充电动画，并将进度设为100%
     */
    public void completeAnimation() {
        stopAnimating();
        // Goes through setProgress, so a max below 100 caps this value.
        setProgress(100); // 直接设置为100%
    }
}
