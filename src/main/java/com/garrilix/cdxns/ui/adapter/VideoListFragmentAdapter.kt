/*
 * Backs a ViewPager2 with fragments that factory builds only when the pager asks for a page. The
 * item list lives here and changes only through replaceAll() and addAll().
 */
package com.garrilix.cdxns.ui.adapter

import android.annotation.SuppressLint
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

/** The pages of a pager, one per item, each made by [factory] from its index and item. */
class VideoListFragmentAdapter<T>(fragment: Fragment, private val factory: (Int, T) -> Fragment) : FragmentStateAdapter(fragment) {
    private val items = ArrayList<T>()

    override fun getItemCount() = items.size

    override fun createFragment(position: Int) = factory(position, items[position])

    @SuppressLint("NotifyDataSetChanged")
    fun replaceAll(list: List<T>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun addAll(list: List<T>) {
        // Taken before adding, so with 5 items and 3 new ones, pages 5 to 7 are reported as
        // inserted.
        val start = items.size
        items.addAll(list)
        notifyItemRangeInserted(start, list.size)
    }
}
