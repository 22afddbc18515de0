/*
 * Event messages passed between the home pages and their parts; most carry no data and mean only
 * what their class names.
 */
package com.garrilix.common.bean.walk

/** The stored gold changed; pages re-read it. */
class GoldUpdateEvent

/** The pull-to-refresh of a home page asks for the tab configuration again. */
class TabConfigEvent

/** Whether the home list has task rows (to show its title). */
class HomeShowListTitleEvent(val hasTasks: Boolean)

/**
 * Carries the BaiYuanListBean, whose untyped entries the receiver reads.
 */
class BaiYuanTKEvent(val bean: BaiYuanListBean)

/** Asks the home page to load the header tasks again. */
class GetTaskListEvent

/** A tap of the home guide on one of its targets (1 to 4). */
class GuideTouchEvent(val position: Int)

/** The header's red-packet withdrawal was tapped. */
class MoneyWithDrawEvent

/** A tap on a home row or card, by its key (a row's link, or a card's button name). */
class EventTaskClick(val key: String)

/** Asks for a header reward: a bubble's task, or the step reward. */
class YunDongEvent(val taskId: String, val isVideo: Boolean, val position: Int) {
    /**
     * Values for position that tell a red bubble, the step reward and a cash red bubble apart.
     */
    companion object {
        const val POSITION_RED = 1
        const val POSITION_STEP = 2
        const val POSITION_MONEY_RED = 3
    }
}
