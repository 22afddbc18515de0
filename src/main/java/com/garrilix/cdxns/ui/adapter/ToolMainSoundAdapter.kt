/*
 * Renders each slot from its title, name, isPlay and isSelect; the adapter changes no state itself
 * and leaves taps to its child-click listener.
 */
package com.garrilix.cdxns.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrilix.cdxns.R
import com.garrilix.common.model.walk.ToolMainSoundModel

/** A prompt-sound slot: title, the chosen sound (tap to choose), play / pause and the switch. */
class ToolMainSoundAdapter : BaseQuickAdapter<ToolMainSoundModel, BaseViewHolder>(R.layout.tool_item_main_sound) {
    init {
        // Registers these views so their taps reach the adapter's child-click listener instead of
        // the row click.
        addChildClickViewIds(R.id.ivPlay, R.id.tvSwitch, R.id.tvContent)
    }

    override fun convert(holder: BaseViewHolder, item: ToolMainSoundModel) {
        holder.setText(R.id.tvTitle, item.title)
            .setText(R.id.tvContent, item.name)
            .setImageResource(R.id.ivPlay, if (item.isPlay) R.drawable.ic_pause else R.drawable.ic_play)
            .setText(R.id.tvSwitch, if (item.isSelect) "已开启" else "已关闭")
        // Selected state mirrors isSelect, so a state-based background can follow the switch.
        holder.getView<android.view.View>(R.id.tvSwitch).isSelected = item.isSelect
    }
}
