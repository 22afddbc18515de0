/*
 * Value classes that each carry one request or outcome. Only Guide7Event has behaviour, and it is
 * meant to be overridden.
 */
package com.garrilix.common.event

import com.garrilix.common.bean.walk.HomeTask
import com.garrilix.common.bean.walk.WithdrawResult

/** A task row was tapped: [finished] rows are claimed, the others lead to their task. */
class TaskEvent(val task: HomeTask.DataBean.ListBean, val finished: Boolean, val isShare: Boolean)

/** Asks the tab bar for [tab]; [source] says who asked. */
class TabSwitchEvent(val tab: Int, val source: Int)

/** A step of the guide that a task row acts on. */
open class Guide7Event {
    /**
     * Does nothing by default; a subclass overrides it to act on its step.
     */
    open fun handle() {}
}

class LoginEvent(val success: Boolean) {
    var message = ""
}

class VerifyResultEvent(val result: Boolean)

class RtaTargetEvent(private val target: Boolean) {
    fun isTarget() = target
}

class WithdrawEvent @JvmOverloads constructor(var result: Boolean = false) {
    var withdrawResult: WithdrawResult? = null
    var message = ""
}

/** The day's sign-in ended; [isSuccess] whether it signed. */
class SignInEvent(val isSuccess: Boolean)
