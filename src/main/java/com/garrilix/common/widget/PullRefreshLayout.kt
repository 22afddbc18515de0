/*
 * Adds no behaviour to SwipeRefreshLayout. The nested OnRefreshListener is the same contract under
 * this class's name, and XLinearLayoutManager is a plain LinearLayoutManager.
 */
package com.garrilix.common.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/** The pages' pull-to-refresh layout. */
class PullRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SwipeRefreshLayout(context, attrs) {
    interface OnRefreshListener : SwipeRefreshLayout.OnRefreshListener
}

class XLinearLayoutManager(context: Context) : LinearLayoutManager(context)
