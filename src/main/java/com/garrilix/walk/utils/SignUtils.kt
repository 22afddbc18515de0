/*
 * Takes the first run of digits, with an optional decimal part, out of a sign-in hint.
 */
package com.garrilix.walk.utils

object SignUtils {
    /** The amount of money a sign-in hint names ("签到领0.3元" gives "0.3"), or "". */
    @JvmStatic
    fun parse(signHot: String?): String = Regex("\\d+(\\.\\d+)?").find(signHot.orEmpty())?.value.orEmpty()
}
