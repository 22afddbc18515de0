/*
 * Converts dp to pixels with the application context. DpHelper, the aliases and Int.dpToPx all end
 * in SizeUtils.dp, and getDrawableCompat defers to ContextCompat.
 */
package unnamed

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.garrilix.common.app.AppHolder
import com.garrilix.common.utils.DimensionUtils

/** dp to px on the app's display, under the names the pages call it by. */
object SizeUtils {
    /**
     * Fractional dp can't be passed, because the Int is widened to Float for DimensionUtils.
     */
    @JvmStatic
    fun dp(dp: Int): Int = DimensionUtils.dp2px(AppHolder.context, dp.toFloat())

    @JvmStatic
    fun dp2px(dp: Int): Int = dp(dp)
}

object DpHelper {
    @JvmStatic
    fun dp(dp: Int): Int = SizeUtils.dp(dp)
}

fun Int.dpToPx(): Int = SizeUtils.dp(this)

fun getDrawableCompat(context: Context, @DrawableRes id: Int): Drawable? = ContextCompat.getDrawable(context, id)
