/*
 * Holders for one tab's task list and a claim's answer; status is var so a row can change in
 * place, and taskList is mutable.
 */
package com.garrilix.common.bean.qcjb

/** The task list of one tab, and a claim's answer. */
class GameTaskBean {
    data class Result(val taskList: MutableList<TaskItemBean>? = null) {
        /** [status]: 0 to do, 1 claimable, 2 claimed; [type]: 1 sign-in, 2/4/7 answer, 8 withdraw. */
        data class TaskItemBean(
            val id: Int? = null,
            var status: Int? = null,
            val type: Int? = null,
            val title: String? = null,
            val red: String? = null,
        )
    }

    /** The amount a claim moved to the balance. */
    data class Take(val red: String? = null)
}
