/*
 * Draws a full track ring with a round-capped bar over it, whose sweep is progress times 3.6
 * degrees. setProgress jumps straight to a value, animateProgress counts up to it from 0, and each
 * cancels any running animation first.
 */
package com.garrilix.mvvm.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/** A ring that shows a percentage, drawn clockwise from the top. */
class CircleProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    /**
     * 10 dp in pixels, for example 20 px at density 2.
     */
    private val stroke = resources.displayMetrics.density * 10
    private val track = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeWidth = stroke; color = Color.parseColor("#FFE3F4EA") }
    private val bar = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeWidth = stroke; color = Color.parseColor("#FF1EC26A"); strokeCap = Paint.Cap.ROUND }
    private val oval = RectF()
    private var animator: ValueAnimator? = null

    /** The percentage shown, 0 to 100. */
    var progress = 0
        private set

    fun setProgress(value: Int) {
        animator?.cancel()
        progress = value.coerceIn(0, 100)
        invalidate()
    }

    /** Fills the ring from empty up to [value] over [durationMs]. */
    fun animateProgress(value: Int, durationMs: Int) {
        animator?.cancel()
        animator = ValueAnimator.ofInt(0, value.coerceIn(0, 100)).apply {
            duration = durationMs.toLong()
            // Writes progress directly, since every animated value lies between 0 and the clamped
            // target.
            addUpdateListener { progress = it.animatedValue as Int; invalidate() }
            start()
        }
    }

    override fun onDraw(canvas: Canvas) {
        val half = stroke / 2
        // Insets by half the stroke so the ring stays inside the view: a 100 px view with a 20 px
        // stroke draws from 10 to 90.
        oval.set(half, half, width - half, height - half)
        canvas.drawArc(oval, 0f, 360f, false, track)
        // Starts at -90°, the top; for example, 25 sweeps 90° clockwise to the right side.
        canvas.drawArc(oval, -90f, progress * 3.6f, false, bar)
    }
}
