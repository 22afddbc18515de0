/*
 * Draws a centred "progress/max" label over a standard ProgressBar, with a dark outline around
 * white text. The label string is rebuilt only in setProgress, and onDraw reads it on every redraw
 * after the bar itself is painted. A single TextPaint is shared by two drawText passes per frame:
 * the first draws a widened outlined copy, and the second draws the plain fill on top.
 */
package com.garrilix.answer.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.garrilix.common.utils.DimensionUtils;

public class TextProgressBar extends ProgressBar {

    private String progressText; // 进度条上的文字
    private TextPaint textPaint;
    private Rect textBounds;
    private Context context;

    /**
     * Outline thickness in pixels, converted once from 1dp. It is applied only during the outline
     * pass and reset to 0 before the fill pass.
     */
    private int strokeWidth;
    private int innerTextColor;
    private int outlineColor;

    public TextProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initPaint(); // 初始化画笔
    }

    private void setText(int progress) {
        progressText = progress + "/" + getMax();
    }

    private void initPaint() {
        textBounds = new Rect();

        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // Text size is converted from 11sp to pixels here, so the label follows the user's font
        // scale.
        textPaint.setTextSize(DimensionUtils.sp2px(context, 11.0F));

        strokeWidth = DimensionUtils.dp2px(context, 1.0F);
        outlineColor = Color.parseColor("#843219"); // 轮廓色
        innerTextColor = Color.WHITE; // 白色作为内部文字颜色
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 获取文字的边界，以便计算居中位置
        textPaint.getTextBounds(progressText, 0, progressText.length(), textBounds);

        // 计算文字的居中位置
        int xCenter = (getWidth() / 2) - textBounds.centerX();
        // Subtracting the bounds' centre turns the rectangle's middle into the view's middle. For
        // example, width 200 with bounds left 0 and right 40 gives centerX 20, so x = 80. Height
        // 40 with bounds top -10 and bottom 2 gives centerY -4, so the baseline y = 24.
        int yCenter = (getHeight() / 2) - textBounds.centerY();

        // 先通过描边绘制轮廓
        textPaint.setStrokeWidth(strokeWidth); // 设置轮廓宽度
        textPaint.setColor(outlineColor); // 设置轮廓颜色
        // The outline is drawn first so the fill pass below covers its inner part. With
        // FILL_AND_STROKE and a nonzero stroke width, this copy is fatter than the glyphs, so only
        // a rim of outline colour stays visible.
        canvas.drawText(progressText, xCenter, yCenter, textPaint);

        // 再绘制内部文字（通过设置不同的颜色和清除描边宽度来实现）
        textPaint.setColor(innerTextColor); // 设置内部文字颜色
        textPaint.setStrokeWidth(0); // 清除描边宽度
        canvas.drawText(progressText, xCenter, yCenter, textPaint);
    }

    @Override
    public void setProgress(int progress) {
        // The text is set before super.setProgress, which can trigger a redraw, so onDraw already
        // sees the new label; like the bar, it stops at max.
        setText(Math.min(progress, getMax())); // 更新文字内容
        super.setProgress(progress); // 设置进度
    }

}
