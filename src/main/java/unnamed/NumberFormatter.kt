package unnamed

import java.util.Locale

/** Numbers for display. */
object NumberFormatter {
    /** One decimal, e.g. 4.05f as "4.1". */
    @JvmStatic
    fun format(value: Float): String = String.format(Locale.US, "%.1f", value)
}
