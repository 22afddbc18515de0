/*
 * Result wraps one Task, xjdrwtx; is_tx is private and exposed only through is_tx(), with no
 * setter.
 */
package com.garrilix.common.bean.qcjb

/** The day's tasks; [Result.xjdrwtx] is the withdrawal task. */
class DailyTaskResultBean {
    class Result {
        var xjdrwtx: Task? = null
    }

    class Task {
        var finish_num = 0
        var need_num = 0
        private var is_tx = false

        /** Whether the task's own reward has been withdrawn. */
        fun is_tx() = is_tx
    }
}
