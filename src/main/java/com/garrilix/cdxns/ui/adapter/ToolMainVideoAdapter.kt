/*
 * Binds the grid tiles; only the cover and a name derived from the video path are shown.
 */
package com.garrilix.cdxns.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrilix.cdxns.R
import com.garrilix.common.model.callshow.VideoTypeListBean
import unnamed.ImageLoader

/** A grid tile of a charging animation: its cover and its name (the video's file name). */
class ToolMainVideoAdapter : BaseQuickAdapter<VideoTypeListBean.Result.Data.Data_2, BaseViewHolder>(R.layout.tool_item_main_video) {
    override fun convert(holder: BaseViewHolder, item: VideoTypeListBean.Result.Data.Data_2) {
        // The name is the last path segment without its extension, so a path ending in
        // anim/blue.mp4 gives "blue". With no '/' or '.', that part stays whole, and a null video
        // gives an empty name.
        holder.setText(R.id.tvName, item.video.orEmpty().substringAfterLast('/').substringBeforeLast('.'))
        ImageLoader.loadImage(context, item.cover, holder.getView(R.id.ivCover), 12)
    }
}
