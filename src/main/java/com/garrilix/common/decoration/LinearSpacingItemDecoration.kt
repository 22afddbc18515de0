/*
 * Item decoration that adds edge before the first item and after the last, and spacing after every
 * other item.
 */
package com.garrilix.common.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing between the rows of a vertical list: [spacing] px between rows, [edge] px before the
 * first and after the last; [horizontal] puts the spacing between columns instead.
 */
class LinearSpacingItemDecoration(private val spacing: Int, private val edge: Int, private val horizontal: Boolean) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val last = position == (parent.adapter?.itemCount ?: 0) - 1
        val before = if (position == 0) edge else 0
        // For 3 items with spacing 8 and edge 16: item 0 gets 16 before and 8 after, item 1 gets 0
        // and 8, and item 2 gets 0 and 16. A single item gets 16 on both sides.
        val after = if (last) edge else spacing
        if (horizontal) outRect.set(before, 0, after, 0) else outRect.set(0, before, 0, after)
    }
}
