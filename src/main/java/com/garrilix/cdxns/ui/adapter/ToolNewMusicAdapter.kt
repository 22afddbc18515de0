/*
 * Binds each sound entry to an online-music row: the title gets a fixed label prefix, and the play
 * icon comes from the entry's isPlay flag. Taps on the set-sound button and the play icon go to
 * the adapter's child-click listener.
 */
package com.garrilix.cdxns.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrilix.cdxns.R
import com.garrilix.common.model.callshow.SoundTypeListBean
import unnamed.ImageLoader

class ToolNewMusicAdapter : BaseQuickAdapter<SoundTypeListBean.Result.Data.Data_2, BaseViewHolder>
    (R.layout.tool_item_online_music) {
    init {
        addChildClickViewIds(R.id.tvSetSound, R.id.ivPlay)
    }
    override fun convert(holder: BaseViewHolder, item: SoundTypeListBean.Result.Data.Data_2) {
        holder.setText(R.id.tvTitle, "提示音-" + item.title)
        // Only the icon swaps here, so the caller must flip isPlay and refresh the row before a
        // pause icon appears.
        if (item.isPlay) {
            ImageLoader.loadImage(
                this.context, R.drawable.ic_pause,
                holder.getView(R.id.ivPlay)
            )
        } else {
            ImageLoader.loadImage(
                this.context, R.drawable.ic_play,
                holder.getView(R.id.ivPlay)
            )
        }
    }
}
