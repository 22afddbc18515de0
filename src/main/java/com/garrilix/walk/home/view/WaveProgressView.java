/*
 * Draws a water-style fill whose surface sits at progress/max of the height. Two copies of one
 * sine wave shape the surface and scroll sideways at different speeds, inside a clip with a curved
 * bottom edge. onSizeChanged builds the wave table, the clip path and the speeds from the size.
 * onDraw rotates the table into the front and back arrays, paints one vertical line per pixel
 * column, advances the offsets and posts another redraw while the amplitude is positive, so the
 * motion needs no animator. startWave runs a separate ValueAnimator that sweeps progress from 3 to
 * 100 in a loop and calls the replace listener on each repeat.
 */
package com.garrilix.walk.home.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

import com.garrilix.walk.R;

public class WaveProgressView extends View {

    protected Context context;
    private final int defaultWaveColor = Color.parseColor("#a1ccf2");

    // 水波进度最大值
    private int max;

    // 水波的裁剪路径
    private Path wavePath;

    // 当前进度
    private int progress;

    // 前后水波的相位
    private int frontOffset;
    /**
     * Column offsets into baseWaveY. onDraw keeps the front offset within 0..width-1 and the back
     * offset within 0..width, the ranges the copies in updateWaveOffsets need.
     */
    private int backOffset;

    // 水波颜色
    private int waveColor;

    // 控件尺寸
    private int viewWidth;
    private int viewHeight;

    // 前后水波的波形
    private float[] baseWaveY;
    private float[] frontWaveY;
    private float[] backWaveY;

    // 前后水波的移动速度
    private int frontSpeed;
    private int backSpeed;

    // 前后水波的画笔
    private Paint frontPaint;
    private Paint backPaint;

    // 动画相关
    private ValueAnimator waveAnimator;
    /**
     * Set by stopWave and cleared by startWave; the update listener checks it, so updates arriving
     * after a stop leave progress alone.
     */
    private boolean stopped;
    private Runnable replaceListener;


    // 水波高度
    private float waveHeight;

    public WaveProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        this.context = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WaveProgressView);
        waveColor = typedArray.getColor(R.styleable.WaveProgressView_wave_color, defaultWaveColor);
        max = typedArray.getInt(R.styleable.WaveProgressView_wave_max, 100);
        // When unset, the amplitude is 15 raw units as returned by getDimension.
        waveHeight = typedArray.getDimension(R.styleable.WaveProgressView_wave_height, 15);
        wavePath = new Path();
        frontPaint = new Paint();
        frontPaint.setStyle(Paint.Style.FILL);
        frontPaint.setColor(waveColor);
        frontPaint.setAntiAlias(false);
        new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        backPaint = new Paint();
        backPaint.setStyle(Paint.Style.FILL);
        backPaint.setColor(waveColor);
        backPaint.setAntiAlias(false);
        new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER);
        new Paint(Paint.ANTI_ALIAS_FLAG);
        // The starting progress can come from the layout; it is stored without bounds checks.
        setProgress(typedArray.getInt(R.styleable.WaveProgressView_wave_progress, 0));
        typedArray.recycle();
    }

    // 不断更新水波的起伏
    private void updateWaveOffsets() {
        // 更新前波的相位
        System.arraycopy(baseWaveY, frontOffset, frontWaveY, 0, baseWaveY.length
                - frontOffset);
        // Rotates the base table left, so frontWaveY[j] = baseWaveY[(j + offset) % width].
        // Example: width 4 and offset 1 give base[1], base[2], base[3], base[0]. onSizeChanged
        // must have built the arrays first.
        System.arraycopy(baseWaveY, 0, frontWaveY, baseWaveY.length - frontOffset, frontOffset);
        // 更新后波的相位
        System.arraycopy(baseWaveY, backOffset, backWaveY, 0, baseWaveY.length
                - backOffset);
        System.arraycopy(baseWaveY, 0, backWaveY, baseWaveY.length - backOffset, backOffset);
    }

    public int getMax() {
        return max;
    }

    public int getProgress() {
        return progress;
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // save and restore limit the clip to this frame, so the offset bookkeeping and later draws
        // are unclipped.
        canvas.save();

        canvas.clipPath(wavePath);
        updateWaveOffsets();
        // 进度所达到的高度
        float endHeight = viewHeight - (float) progress / (float) max * viewHeight;
        // The surface height is measured from the top. Example: height 200 with progress 30 of max
        // 100 gives 200 - 60 = 140.
        for (int i = 0; i < viewWidth; i++) {
            // baseWaveY runs from -2 × waveHeight to 0, so each column starts somewhere between
            // the progress line and 2 × waveHeight below it.
            canvas.drawLine(i, endHeight - frontWaveY[i], i, viewHeight, frontPaint);
        }

        // 描画後波
        for (int i = 0; i < viewWidth; i++) {
            // Drawn after the front wave, so where the two overlap the back wave's paint is on
            // top.
            canvas.drawLine(i, endHeight - backWaveY[i], i, viewHeight, backPaint);
        }
        canvas.restore();
        // 更新水波起伏的相位
        frontOffset += frontSpeed;
        backOffset += backSpeed;
        // The offsets wrap after one full table width, which matches the single period stored in
        // the table.
        if (frontOffset >= viewWidth) {
            frontOffset = 0;
        }
        if (backOffset > viewWidth) {
            backOffset = 0;
        }
        // 控制动画
        if (waveHeight > 0) postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        // 按控件尺寸初始化前后水波的起伏数据数组
        baseWaveY = new float[viewWidth]; // 这只是基准波形，不是绘制用的波形数据
        // The arrays are sized to the new width, and updateWaveOffsets copies across all of them.
        frontWaveY = new float[viewWidth];
        backWaveY = new float[viewWidth];
        // 计算各采样点在波峰与波谷之间的起伏高度
        final float waveToSin = (float) (2 * Math.PI / viewWidth); // 系数：在控件宽度内采样一个周期 (2π) 的正弦起伏
        // One sine period spans the width, shifted down by the amplitude. With waveHeight 15,
        // column 0 is -15, the quarter point is 0 and the three-quarter point is -30.
        for (int i = 0; i < viewWidth; i++) {
            baseWaveY[i] = (float) (waveHeight * Math.sin(i * waveToSin) - waveHeight);
        }
        wavePath.reset();
        // The clip covers the full rectangle except the bottom edge. That edge is a curve from 15
        // above the bottom right, through a control point 15 below the bottom, back up to the
        // left.
        wavePath.moveTo(0, 0);
        wavePath.lineTo(viewWidth, 0);
        wavePath.lineTo(viewWidth, viewHeight - 15);
        wavePath.quadTo(viewWidth / 2f, viewHeight + 15, 0, viewHeight - 15);
        wavePath.close();
        new Rect(0, 0, viewWidth, viewHeight);

        // 计算前后水波的移动速度
        frontSpeed = viewWidth * dpToPx(context, 4) / dpToPx(context, 330);
        // Integer math scaled to a 330 dp reference width. Example: at density 3 and width 990 px,
        // the front speed is 990 × 12 / 990 = 12 px per frame and the back speed is 18. Narrow
        // views can round down to 0, and that wave then stands still.
        backSpeed = viewWidth * dpToPx(context, 6) / dpToPx(context, 330);
    }

    private int dpToPx(Context context, float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
    }

    /**
     * Runs on every repeat of the wave animator, once per 3.5-second sweep.
     */
    public void setAnimatorReplaceListener(Runnable runnable) {
        this.replaceListener = runnable;
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    @SuppressLint("DefaultLocale")
    public void setProgress(int progress) {
        // Stored unclamped, so a value above max puts the surface above the top. postInvalidate
        // allows calls from the animator or other threads.
        this.progress = progress;
        postInvalidate(); // 触发 onDraw 重绘
    }

    public void setWaveColor(int color) {
        frontPaint.setColor(color);
        backPaint.setColor(color);
        invalidate();
    }

    private void setupAnimator() {
        // Progress climbs linearly from 3 to 100 over 3.5 seconds and then starts again at 3; each
        // value is truncated to int before setProgress.
        waveAnimator = ValueAnimator.ofFloat(3, 100);
        waveAnimator.setInterpolator(new LinearInterpolator());
        waveAnimator.setDuration(3500);
        waveAnimator.setRepeatCount(ValueAnimator.INFINITE);
        waveAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                if (!stopped) {
                    setProgress((int) value);
                }
            }
        });
        waveAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                if (replaceListener != null)
                    replaceListener.run();
            }
        });
    }

    public boolean isAnimating() {
        // True only after startWave and before stopWave, while the animator reports it is running.
        return !stopped && waveAnimator != null && waveAnimator.isRunning();
    }

    public void setWaveColors(int frontColor, int backColor) {
        frontPaint.setColor(frontColor);
        backPaint.setColor(backColor);
        invalidate();
    }

    public void stopWave() {
        // The flag is set before cancel, so the listener ignores any update still in flight. The
        // self-posted redraw loop in onDraw keeps the waves moving.
        stopped = true;
        if (waveAnimator != null) {
            waveAnimator.cancel();
        }
    }

    /**
     * Each call builds a new animator; a running one is cancelled first.
     */
    public void startWave() {
        if (waveAnimator != null) {
            waveAnimator.cancel();
        }
        setupAnimator();
        stopped = false;
        waveAnimator.start();
    }
}
