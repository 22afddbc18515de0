/*
 * Binds only the tile's name text. Position 0 always shows the add label, whatever item sits
 * there, and every other position shows the item's cover field.
 */
package com.garrilix.cdxns.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrilix.cdxns.R
import com.garrilix.common.model.callshow.VideoTypeListBean

/** A tile of the DIY row: the first one adds a video of the device, the others are saved ones by name. */
class ToolMainDiyVideoAdapter : BaseQuickAdapter<VideoTypeListBean.Result.Data.Data_2, BaseViewHolder>(R.layout.tool_item_diy_video) {
    override fun convert(holder: BaseViewHolder, item: VideoTypeListBean.Result.Data.Data_2) {
        holder.setText(R.id.tvName, if (holder.layoutPosition == 0) "+ 添加" else item.cover)
    }
}
