package com.garrilix.common.bean

/** The user's answer profile: red packet lists closed without opening one, in a row. */
data class UserProfileBean(val close_red_num: Int = 0)
