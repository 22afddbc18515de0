/*
 * Two views serve the red-envelope rain. RedPacketFallingView drives its own animation with one
 * Runnable that reposts itself every TICK_MS on the view's handler. Each tick may add a packet,
 * moves every child down by a FALL_TICKS-th of the view's height and removes those past the
 * bottom. Packet size and speed are read from the view's current width and height.
 * RedPacketClickResultView is a label that the host moves to a tap point; it hides itself again
 * after a short delay.
 */
package com.garrilix.walk.redenveloprain.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.garrilix.walk.R
import kotlin.random.Random

/**
 * The rain's falling packets: while it runs a packet drops from the top every [NEW_EVERY] ticks and
 * falls through in [FALL_TICKS] ticks; a tapped packet is caught and handed to [onPacketCaught].
 */
class RedPacketFallingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    var onPacketCaught: ((View) -> Unit)? = null
    private var ticks = 0

    private val fall = object : Runnable {
        override fun run() {
            // ticks starts at 0, so the first tick adds a packet at once; with NEW_EVERY 8 and
            // TICK_MS 50, another follows every 400 ms.
            if (ticks++ % NEW_EVERY == 0) addPacket()
            // Walks children backwards so that removeViewAt does not shift the indices still to be
            // visited.
            for (i in childCount - 1 downTo 0) {
                val packet = getChildAt(i)
                // Each tick moves a packet height/FALL_TICKS, so it crosses the view in 60 ticks,
                // about 3 s; a 1200 px view moves it 20 px per tick.
                packet.translationY += height.toFloat() / FALL_TICKS
                // A packet is removed only once its top edge has passed the bottom, so it slides
                // fully out of sight first.
                if (packet.translationY > height) removeViewAt(i)
            }
            // Reposts itself; the loop ends only when stop calls removeCallbacks.
            postDelayed(this, TICK_MS)
        }
    }

    /**
     * Calls stop first, so a second start never runs two loops or keeps old packets and the old
     * tick count.
     */
    fun start() {
        stop()
        post(fall)
    }

    /**
     * Halts the loop, drops every packet on screen and resets ticks, so the next start adds a
     * packet straight away.
     */
    fun stop() {
        removeCallbacks(fall)
        removeAllViews()
        ticks = 0
    }

    private fun addPacket() {
        // A packet is a sixth of the width wide and 6/5 of that tall; for example, width 720 gives
        // 120 by 144 px.
        val size = width / 6
        addView(TextView(context).apply {
            id = R.id.red_packet
            setText(R.string.walk_packet)
            gravity = Gravity.CENTER
            setTextColor(Color.YELLOW)
            setBackgroundColor(Color.RED)
            // The random left offset keeps the packet inside the width; maxOf(1, ...) keeps
            // nextInt's bound positive, because nextInt throws on 0, as when the width is 0.
            translationX = Random.nextInt(maxOf(1, this@RedPacketFallingView.width - size)).toFloat()
            // The packet is removed before onPacketCaught runs, so it cannot be caught twice; the
            // callback still receives the view with its translation.
            setOnClickListener { caught ->
                removeView(caught)
                onPacketCaught?.invoke(caught)
            }
        }, LayoutParams(size, size * 6 / 5))
    }

    /**
     * Stopping on detach keeps the self-reposting Runnable from outliving the view.
     */
    override fun onDetachedFromWindow() {
        stop()
        super.onDetachedFromWindow()
    }

    private companion object {
        const val TICK_MS = 50L
        const val NEW_EVERY = 8
        const val FALL_TICKS = 60
    }
}

/** The "+N" that shows for a moment where a packet was caught. */
class RedPacketClickResultView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {
    private val hide = Runnable { visibility = GONE }

    fun show(text: CharSequence, x: Float, y: Float) {
        this.text = text
        translationX = x
        translationY = y
        visibility = VISIBLE
        // Cancels a pending hide, so a quick second catch stays visible for a full 600 ms.
        removeCallbacks(hide)
        postDelayed(hide, 600)
    }
}
