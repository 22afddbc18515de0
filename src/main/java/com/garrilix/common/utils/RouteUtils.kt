/*
 * Maps a fixed set of route paths to activity class names and starts the matching activity from
 * the application context; a path that is not in the map does nothing.
 */
package com.garrilix.common.utils

import android.content.Intent
import com.garrilix.common.app.AppHolder

/** Opens a page by its route path ("/<module>/<ActivityName>"). */
object RouteUtils {
    private val routes = mapOf(
        "/b_walk_feed/MessageAuthActivity" to "com.garrilix.walk.auth.activity.MessageAuthActivity",
        "/b_walk_feed/NewWithDrawDataActivity" to "com.garrilix.walk.withdraw.NewWithDrawDataActivity",
        "/b_walk_feed/AtmWithDrawActivity" to "com.garrilix.walk.withdraw.AtmWithDrawActivity",
    )

    @JvmStatic
    fun navigate(path: String) {
        val className = routes[path] ?: return
        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a non-activity
        // context.
        AppHolder.context.startActivity(
            Intent().setClassName(AppHolder.context, className).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}

/** The same routes under another name; the callers use [RouteUtils]. */
object RouterUtil {
    @JvmStatic
    fun navigate(path: String) = RouteUtils.navigate(path)
}
