/*
 * Animates a picture from one view to another. It adds a temporary ImageView to the activity's
 * decor view at the source's window position and moves it to the target's position. Builder
 * collects the settings, and start() reads them on every call. The flights list is shared between
 * start's end action and stop(), so a flight is removed only once.
 */
package com.garrilix.answer.anim

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * Flies a copy of a view's picture from that view to a target view over the activity. Each
 * start() launches one flight and tells the listener; stop() ends the flights under way.
 */
class AnimManager private constructor(private val builder: Builder) {
    private val flights = ArrayList<ImageView>()

    enum class AnimModule { SMALL }

    interface AnimListener {
        fun onStart(manager: AnimManager)
        fun onEnd(manager: AnimManager)
    }

    fun start() {
        // A missing activity, view or target makes start return quietly, without calling the
        // listener.
        val activity = builder.activity ?: return
        val view = builder.view ?: return
        val target = builder.targetView ?: return
        val root = activity.window.decorView as ViewGroup
        val from = IntArray(2).also { view.getLocationInWindow(it) }
        val to = IntArray(2).also { target.getLocationInWindow(it) }
        val flight = ImageView(activity)
        // imgUrl is empty by default, so Glide is used only when imgUrl starts with http.
        // Otherwise a source that is not an ImageView, or has no drawable, leaves the flight
        // blank.
        if (builder.imgUrl.startsWith("http")) Glide.with(activity).load(builder.imgUrl).into(flight)
        else flight.setImageDrawable((view as? ImageView)?.drawable?.constantState?.newDrawable())
        // A source not yet laid out reports 0 by 0; coerceAtLeast still gives the flight at least
        // 1 by 1 pixel.
        root.addView(flight, ViewGroup.LayoutParams(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1)))
        flight.x = from[0].toFloat()
        flight.y = from[1].toFloat()
        flights.add(flight)
        builder.listener?.onStart(this)
        flight.animate().x(to[0].toFloat()).y(to[1].toFloat()).setDuration(builder.duration).withEndAction {
            // The remove check turns the end action into a no-op for a flight that stop() already
            // took out. A canceled ViewPropertyAnimator skips its end action anyway, so stopped
            // flights never get onEnd.
            if (flights.remove(flight)) {
                root.removeView(flight)
                builder.listener?.onEnd(this)
            }
        }
    }

    fun stop() {
        flights.forEach { flight ->
            flight.animate().cancel()
            (flight.parent as? ViewGroup)?.removeView(flight)
        }
        flights.clear()
    }

    class Builder {
        internal var activity: Activity? = null
        internal var module = AnimModule.SMALL
        internal var view: View? = null
        internal var targetView: View? = null
        internal var listener: AnimListener? = null
        internal var imgUrl = ""
        internal var duration = 1000L

        fun setActivity(activity: Activity) = apply { this.activity = activity }
        fun setModule(module: AnimModule) = apply { this.module = module }
        fun setView(view: View) = apply { this.view = view }
        fun setTargetView(view: View) = apply { targetView = view }
        fun setListener(listener: AnimListener) = apply { this.listener = listener }

        /** A picture to fly instead of the view's own (an http URL). */
        fun setImgUrl(url: String) = apply { imgUrl = url }
        fun setDuration(duration: Long) = apply { this.duration = duration }
        fun build() = AnimManager(this)
    }
}
