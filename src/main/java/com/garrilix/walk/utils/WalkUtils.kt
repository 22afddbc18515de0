/*
 * Stateless helpers for the walk pages: countdown text, recognising and classifying app links,
 * checking for and opening other apps, a short toast, and a jump to the cash red envelope's task
 * page.
 */
package com.garrilix.walk.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.garrilix.walk.plays.activity.CashRedEnvelopeActivity

object TimeUtils {
    /** "mm:ss", or "h:mm:ss" from an hour on. */
    @JvmStatic
    fun formatCountDown(millis: Long): String {
        val s = millis / 1000
        // For example, 3 725 000 ms is 3725 s, which gives "1:02:05", and 59 000 ms gives "00:59";
        // leftover milliseconds below a second are dropped.
        return if (s >= 3600) "%d:%02d:%02d".format(s / 3600, s / 60 % 60, s % 60) else "%02d:%02d".format(s / 60, s % 60)
    }
}

/**
 * The app's own links, "garrilix://<type>?...": their type (also called action) says where a tap leads.
 * JD's "openapp.jdmobile:" links go the same way.
 */
object UrlUtils {
    private const val SCHEME = "garrilix://"

    @JvmStatic
    fun isSchemeUrl(url: String?) = url != null && (url.startsWith(SCHEME) || url.startsWith("openapp.jdmobile:"))

    @JvmStatic
    fun getUrlType(url: String?): String = url?.substringAfter("://", "")?.substringBefore('?')?.substringBefore('/').orEmpty()

    /**
     * Same answers as isSchemeUrl and getUrlType, under the names other callers use.
     */
    @JvmStatic
    fun isAppLink(url: String?) = isSchemeUrl(url)

    @JvmStatic
    fun getAction(url: String?) = getUrlType(url)
}

object AppUtils {
    @JvmStatic
    fun isAppInstalled(context: Context, pkg: String) = context.packageManager.getLaunchIntentForPackage(pkg) != null

    /**
     * The link is viewed only inside pkg; FLAG_ACTIVITY_NEW_TASK lets a non-activity context start
     * it, and startActivity throws when nothing in pkg handles the link.
     */
    @JvmStatic
    fun openApp(context: Context, pkg: String, url: String) =
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(pkg).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}

object GoldToast {
    @JvmStatic
    fun show(activity: Activity, text: String) = Toast.makeText(activity, text, Toast.LENGTH_SHORT).show()
}

/** Takes the user on to the tasks (the cash red envelope's task page), e.g. after a withdrawal. */
class TaskJumper {
    fun jump(taskId: Int, activity: FragmentActivity, fragment: Fragment?, fromWithdraw: Boolean) =
        activity.startActivity(Intent(activity, CashRedEnvelopeActivity::class.java))
}
