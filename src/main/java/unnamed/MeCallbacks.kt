/*
 * Stateless interfaces for the older home page's host and the "me" page, plus the ad slot id of
 * the older header.
 */
package unnamed

import com.garrilix.common.bean.walk.MainHeaderTaskBean

/** What the older home page tells its host. */
interface StepCallback {
    fun onFloatingWidgetClick()
    /**
     * Same signature as StepListener.onGoldReward.
     */
    fun onGoldReward(gold: Int, isSign: Boolean)
    fun onVideoRefresh()
    fun onTaskRefresh()
    fun onRefreshHeader()
    fun onGoldUpdate(gold: String)
    fun onHeaderTaskClick(bean: MainHeaderTaskBean?)
}

/** What the "me" page's user row asks of its host. */
interface HomeMeCallback {
    fun onSettingsClick()
}

object AdConstants {
    /** The ad slot of the older home page's header. */
    const val HOME_AD_ID = 1001
}
