/*
 * Sends the user to the system's app details page, addressed by a package: URI for the calling
 * activity's own package.
 */
package com.garrilix.cdxns.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/** Permission helpers. */
object PermissionUtils {
    /** Opens the system's page of this app, where its permissions are granted. */
    fun openAppSettings(activity: Activity) {
        activity.startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
        )
    }
}
