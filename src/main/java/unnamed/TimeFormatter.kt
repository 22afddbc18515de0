/*
 * Widens seconds to Long and formats them through TimeUtils.formatCountDown.
 */
package unnamed

import com.garrilix.common.utils.TimeUtils

/** Seconds as a countdown text ("mm:ss"). */
object TimeFormatter {
    @JvmStatic
    fun format(seconds: Int): String = TimeUtils.formatCountDown(seconds.toLong())
}
