/*
 * Fills each row with an item's text and image, and draws a divider under every row except the
 * last.
 */
package com.garrilix.cdxns.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrilix.cdxns.R
import com.garrilix.common.model.walk.ToolWalkUserModel
import unnamed.ImageLoader

class ToolUserAdapter : BaseQuickAdapter<ToolWalkUserModel.Result.About, BaseViewHolder>
    (R.layout.tool_item_user) {

    override fun convert(holder: BaseViewHolder, item: ToolWalkUserModel.Result.About) {
        holder.setText(R.id.tvUserTitle, item.text)
        ImageLoader.loadImage(this.context, item.img, holder.getView(R.id.ivUserSetting))
        // With 5 items, rows 0 to 3 show the divider and row 4 hides it.
        holder.setVisible(R.id.v_line_one, holder.layoutPosition != itemCount - 1)
    }
}
