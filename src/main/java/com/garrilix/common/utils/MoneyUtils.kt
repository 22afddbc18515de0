/*
 * Formats amount strings to two decimals: "0.3" gives "0.30", and null or unparsable text such as
 * "abc" gives "0.00".
 */
package com.garrilix.common.utils

/** Money texts from the server's amounts ("0.35"). */
object MoneyUtils {
    /** The withdrawable balance as shown beside the wallet: "¥0.35". */
    @JvmStatic
    fun formatLimit(limit: String?): String = "¥" + formatAmount(limit)

    @JvmStatic
    fun formatAmount(amount: String?): String = amount?.toDoubleOrNull()?.let { String.format("%.2f", it) } ?: "0.00"
}
