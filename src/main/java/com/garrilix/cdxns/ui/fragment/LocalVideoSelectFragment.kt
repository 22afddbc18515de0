/*
 * Lists the device's videos and lets the user preview or save each one. initData() starts the
 * MediaStore load, and its result reaches the list through the videos observer. Tapping a row
 * opens LocalVideoPreviewFragment with that video's path. Tapping the row's add button asks the
 * view model to save it, and the saved observer reports whether the video was new.
 */
package com.garrilix.cdxns.ui.fragment

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrilix.cdxns.R
import com.garrilix.cdxns.databinding.ItemSelectVideoListBinding
import com.garrilix.cdxns.databinding.ToolFragmentLocalVideoSelectBinding
import com.garrilix.cdxns.viewmodel.LocalMedia
import com.garrilix.cdxns.viewmodel.LocalVideoSelectViewModel
import com.garrilix.common.utils.ToastUtils
import com.garrilix.mvvm.base.BaseDbFragment
import com.garrilix.mvvm.ext.setup
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar

/** The device's videos: a tap previews one, 添加 saves it as a DIY charging animation. */
class LocalVideoSelectFragment : BaseDbFragment<LocalVideoSelectViewModel, ToolFragmentLocalVideoSelectBinding>() {
    private val adapter = object : BaseQuickAdapter<LocalMedia, BaseViewHolder>(R.layout.item_select_video_list) {
        init {
            addChildClickViewIds(R.id.tvAdd)
        }

        override fun convert(holder: BaseViewHolder, item: LocalMedia) {
            // Binds the row's data-binding object to the recycled item view and sets only the
            // name; the path stays in the item for the click handlers.
            DataBindingUtil.bind<ItemSelectVideoListBinding>(holder.itemView)!!.tvName.text = item.name
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.vm = mViewModel
        mDatabind.titleLayout.titleBar.setTitle("选择本地视频")
        mDatabind.titleLayout.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar) {
                mActivity.finish()
            }
        })
        mDatabind.rvVideo.setup(LinearLayoutManager(context), adapter, false)
        // The adapter shows this whenever its list is empty, including before the query returns
        // and when the device has no videos.
        adapter.setEmptyView(R.layout.layout_empty_page)
        adapter.setOnItemClickListener { _, _, position -> startFragment(LocalVideoPreviewFragment.newInstance(adapter.data[position].path)) }
        adapter.setOnItemChildClickListener { _, _, position -> mViewModel.save(adapter.data[position]) }
    }

    override fun createObserver() {
        mViewModel.videos.observe(viewLifecycleOwner) { adapter.setList(it) }
        // True means the video was inserted; false means its path was already in the DIY table.
        mViewModel.saved.observe(viewLifecycleOwner) { ToastUtils.show(if (it) "已添加到自定义动画" else "该视频已添加") }
    }

    override fun initData() {
        mViewModel.loadVideos(mActivity)
    }
}
