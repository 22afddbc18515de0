/*
 * Reads from the package manager on every call and caches nothing.
 */
package unnamed

import android.content.Context
import android.content.pm.PackageManager

/** The app's name, version and store channel (manifest meta-data CHANNEL). */
object AppInfo {
    @JvmStatic
    fun getAppName(context: Context): String = context.applicationInfo.loadLabel(context.packageManager).toString()

    @JvmStatic
    fun getVersionName(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

    @JvmStatic
    fun getChannelName(context: Context?): String? = context?.let {
        // Null when no context is given, when the manifest has no meta-data, or when CHANNEL is
        // missing or not a string.
        it.packageManager.getApplicationInfo(it.packageName, PackageManager.GET_META_DATA).metaData?.getString("CHANNEL")
    }
}
