/*
 * Result holds the ranked users, best first, and my_rank, the user's own place.
 */
package com.garrilix.common.bean.qcjb

/** The challenge rank: users by passes, best first. */
class RankBean {
    data class Result(val list: List<Item>? = null, val my_rank: Int? = null)

    data class Item(val name: String? = null, val head_img: String? = null, val cg_num: Int? = null)
}
