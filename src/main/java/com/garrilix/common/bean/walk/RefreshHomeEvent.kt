/*
 * Holds only place codes; POSITION_NINE_LOTTERY marks the nine-cell lottery.
 */
package com.garrilix.common.bean.walk

/** Where a reward was given, so that the home knows what to refresh. */
class RefreshHomeEvent {
    companion object {
        const val POSITION_NINE_LOTTERY = 9
    }
}
