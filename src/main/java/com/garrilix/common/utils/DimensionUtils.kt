/*
 * Thin wrappers over the context's display metrics. The screen getters return 0 for a null
 * context, while the converters require one.
 */
package com.garrilix.common.utils

import android.content.Context
import android.util.TypedValue

/** Screen sizes and dp / sp conversions. */
object DimensionUtils {
    @JvmStatic
    fun getScreenWidth(context: Context?): Int = context?.resources?.displayMetrics?.widthPixels ?: 0

    @JvmStatic
    fun getScreenHeight(context: Context?): Int = context?.resources?.displayMetrics?.heightPixels ?: 0

    /**
     * toInt truncates, so 1.5 dp at density 2.75 gives 4.125, which becomes 4. sp2px keeps the
     * fraction and applies the user's font scale.
     */
    @JvmStatic
    fun dp2px(context: Context, dp: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics).toInt()

    @JvmStatic
    fun sp2px(context: Context, sp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.resources.displayMetrics)
}
