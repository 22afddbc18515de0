/*
 * Draws the outline as a zero-offset shadow with a 2 dp radius, so it is a blur around the glyphs
 * rather than a hard stroke.
 */
package com.garrilix.common.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A text view whose text has a dark brown outline. */
class StrokeTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    init {
        setShadowLayer(resources.displayMetrics.density * 2, 0f, 0f, Color.parseColor("#843219"))
    }
}
