package com.garrilix.common.model.walk

/** One prompt-sound slot: its title, the chosen sound's name and address, and its switch. */
class ToolMainSoundModel(
    var isPlay: Boolean,
    val title: String,
    val name: String?,
    val icon: Any?,
    val url: String?,
    var isSelect: Boolean,
)
