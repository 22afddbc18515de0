/*
 * A text view that joins its texts into one line and always reports focus, so its marquee keeps
 * scrolling.
 */
package com.garrilix.walk.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** One line that scrolls through the texts it is given. */
class MarqueeView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    fun setTexts(texts: List<String>) {
        // Eight spaces separate the texts, so each one reads as its own item as the line scrolls
        // by.
        text = texts.joinToString("        ")
    }

    /** A marquee scrolls only while focused. */
    override fun isFocused() = true
}
