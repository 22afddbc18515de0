// Stand-in for the app's analytics (a service that is not rebuilt): every event is written to the log.
// The accessors and method names are the callers' several names for the same thing.
package unnamed

import android.content.Context

class EventTracker private constructor() {
    private fun log(vararg parts: Any?) = Logger.d("EventTracker", parts.joinToString(" | "))

    fun track(module: String?, event: String) = log(module, event)
    fun track(context: Context?, event: String) = log(event)
    fun track(page: String?, event: String, detail: String) = log(page, event, detail)
    fun trackView(page: String?, event: String) = log("view", page, event)
    fun trackLeave(page: String?, event: String) = log("leave", page, event)
    fun trackEvent(context: Context?, event: String) = log(event)
    fun onEvent(context: Context?, event: String) = log(event)
    fun onEvent(page: String?, event: String) = log(page, event)
    fun onEventValue(context: Context?, event: String, value: String?) = log(event, value)
    fun onEventDetail(page: String?, event: String, detail: String?) = log(page, event, detail)

    companion object {
        @JvmStatic
        val instance = EventTracker()

        fun get() = instance

        fun instance() = instance

        @JvmStatic
        fun trackNextClick() = instance.log("next_click")
    }
}
