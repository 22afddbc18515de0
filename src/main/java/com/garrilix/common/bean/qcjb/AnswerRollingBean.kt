/*
 * Holds a list of broadcast items, each carrying only its content text.
 */
package com.garrilix.common.bean.qcjb

/** The rolling broadcasts of the challenge home. */
class AnswerRollingBean {
    data class Result(val broadcastList: List<Item>? = null)

    data class Item(val content: String? = null)
}
