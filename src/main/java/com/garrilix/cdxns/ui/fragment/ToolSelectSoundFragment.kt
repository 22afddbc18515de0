/*
 * Builds a titled page for choosing a ringtone from tabs: an online tab when the app allows online
 * content, then a local tab, placed in a view pager with an indicator. initView makes the status
 * bar translucent and pads the top layout by the bar's height, so content stays below it. It then
 * sets the title and a back action that finishes the activity, and only then builds the tabs.
 */
package com.garrilix.cdxns.ui.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.garrilix.cdxns.databinding.ToolFragmentSelectSoundBinding
import com.garrilix.cdxns.viewmodel.ToolSelectSoundViewModel
import com.garrilix.common.app.AppHolder
import com.garrilix.mvvm.base.BaseDbFragment
import com.garrilix.mvvm.ext.initIndicator
import com.garrilix.mvvm.ext.initViewPager
import unnamed.StatusBarHelper
import unnamed.TranslucentLayoutHelper

class ToolSelectSoundFragment : BaseDbFragment<ToolSelectSoundViewModel, ToolFragmentSelectSoundBinding>() {

    inner class ClickProxy

    private val titles = ArrayList<String>()

    private val fragments: ArrayList<Fragment> = arrayListOf()

    /**
     * Fragments and titles are appended in step, so each index pairs a page with its label; when
     * online content is disabled, only the local tab remains at index 0.
     */
    private fun setupViewPager() {
        if (!AppHolder.mApp.isOnlineDisabled()) {
            fragments.add(ToolOnlineSoundFragment())
            titles.add("在线")
        }
        fragments.add(ToolLocalSoundFragment())
        titles.add("本地")

        // ViewPager基础配置
        mDatabind.vpNews.initViewPager(this, fragments)

        // 指示器配置
        mDatabind.magicIndicator.initIndicator(
            mDatabind.vpNews,
            titles,
            true,
            1
        )
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.vm=mViewModel
        mDatabind.click=ClickProxy()
        StatusBarHelper.translucent(mActivity)
        TranslucentLayoutHelper.applyTopPadding(
            mDatabind.flTranslucent,
            StatusBarHelper.getStatusBarHeight(mActivity)
        )

        mDatabind.includeTitle.titleBar.setTitle("选择铃声")
        mDatabind.includeTitle.titleBar.setOnTitleBarListener(object : OnTitleBarListener {

            override fun onLeftClick(titleBar: TitleBar) {
                activity?.finish()
            }
        })

        setupViewPager()

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
