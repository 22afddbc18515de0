/*
 * Every load goes through into, which starts a Glide request for a URL or a resource id and rounds
 * the corners only when the radius is positive.
 */
package unnamed

import android.content.Context
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

/** Images into views (Glide), under the names the pages call it by. */
object ImageLoader {
    private fun into(context: Context?, source: Any?, view: ImageView, radius: Int) {
        // Without a context nothing loads, and the view keeps its current image.
        context ?: return
        val request = Glide.with(context).load(source)
        (if (radius > 0) request.transform(RoundedCorners(radius)) else request).into(view)
    }

    /**
     * Sets the resource directly, without Glide or rounding.
     */
    fun loadImage(context: Context?, @DrawableRes resId: Int, view: ImageView) = view.setImageResource(resId)

    fun loadImage(context: Context?, url: String?, view: ImageView) = into(context, url, view, 0)

    fun loadImage(context: Context?, url: String?, view: ImageView, radius: Int) = into(context, url, view, radius)

    /**
     * The Float radius is truncated: 8.9f becomes 8, and anything below 1 means no rounding.
     */
    fun load(context: Context?, @DrawableRes resId: Int, view: ImageView, radius: Float) = into(context, resId, view, radius.toInt())

    fun load(context: Context?, url: String?, view: ImageView, roundedCorner: Int) = into(context, url, view, roundedCorner)
}
