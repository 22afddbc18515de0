/*
 * Builds the tool home in code: a TabLayout above a ViewPager2 that holds four fragments in the
 * same order as TITLES. The first two pages depend on the channel, so a build whose channel is
 * "huawei" gets ToolHwMainFragment and ToolHwMainVideoFragment instead of the plain ones.
 */
package com.garrilix.cdxns.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.garrilix.mvvm.ext.initIndicator
import com.garrilix.mvvm.ext.initViewPager
import com.google.android.material.tabs.TabLayout
import unnamed.AppInfo

/**
 * The charging tools (the home's 充电 tab): spoken alerts, charging animations, prompt sounds and
 * the user page, each a tab. The app of the Huawei channel shows the Hw alerts and animations.
 */
class ToolHomeFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val hw = isHwChannel(context)
        // The framework saves and restores view state only for views with ids, so the pager gets a
        // generated one.
        val pager = ViewPager2(context).apply { id = View.generateViewId() }
        pager.initViewPager(this, arrayListOf(
            if (hw) ToolHwMainFragment() else ToolMainFragment(),
            if (hw) ToolHwMainVideoFragment() else ToolMainVideoFragment(),
            ToolMainSoundFragment(),
            ToolUserFragment(),
        ))
        val tabs = TabLayout(context)
        tabs.initIndicator(pager, TITLES, true, 1)
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(tabs, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            // Zero height with weight 1 makes the pager fill whatever height the tabs leave.
            addView(pager, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        }
    }

    companion object {
        val TITLES = listOf("语音提醒", "充电动画", "提示音", "我的")

        /** The Huawei store's build (manifest meta-data CHANNEL "huawei"). */
        fun isHwChannel(context: Context) = AppInfo.getChannelName(context).equals("huawei", ignoreCase = true)
    }
}
