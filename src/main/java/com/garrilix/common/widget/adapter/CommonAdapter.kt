/*
 * Adapter for ListView-style lists that copies the given list when constructed, so changes to the
 * caller's list appear only after replaceAll. Each row view is inflated once and then reused, and
 * the BaseAdapterHelper in its tag caches the row's view lookups across binds.
 */
package com.garrilix.common.widget.adapter

import android.content.Context
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.annotation.LayoutRes

/** A list adapter on one row layout: [onUpdate] fills a row through its [BaseAdapterHelper]. */
abstract class CommonAdapter<T>(private val context: Context, @LayoutRes private val layoutId: Int, list: List<T>) : BaseAdapter() {
    private val data = ArrayList(list)

    abstract fun onUpdate(helper: BaseAdapterHelper, item: T, position: Int)

    fun replaceAll(list: List<T>) {
        data.clear()
        data.addAll(list)
        notifyDataSetChanged()
    }

    override fun getCount() = data.size

    override fun getItem(position: Int): T = data[position]

    /**
     * Ids are positions, so an item's id changes when the list changes.
     */
    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled row already carries its helper, so only a fresh inflate creates one; every
        // row must come from this adapter for the cast below to hold.
        val view = convertView ?: LayoutInflater.from(context).inflate(layoutId, parent, false).apply { tag = BaseAdapterHelper(this) }
        onUpdate(view.tag as BaseAdapterHelper, data[position], position)
        return view
    }
}

/** A row's views by id, looked up once. */
class BaseAdapterHelper(private val row: View) {
    private val views = SparseArray<View>()

    /**
     * The id must be in the row's layout. The cache belongs to one row, so each row looks up an id
     * only once.
     */
    fun getView(viewId: Int): View = views[viewId] ?: row.findViewById<View>(viewId).also { views.put(viewId, it) }
}
