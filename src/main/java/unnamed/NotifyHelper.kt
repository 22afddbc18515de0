/*
 * Posts one low-importance notification under the fixed ID 1001, so each show replaces the
 * previous notification instead of adding another.
 */
package unnamed

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import com.garrilix.common.app.AppHolder

/** The notification that a charging prompt sound plays. */
object NotifyHelper {
    private const val CHANNEL = "charge_prompt"
    const val ID = 1001

    @JvmStatic
    fun show() {
        val context = AppHolder.context
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist only from Android O; creating a channel that already exists leaves it in
        // place, so show can create it on every call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(NotificationChannel(CHANNEL, "充电提示音", NotificationManager.IMPORTANCE_LOW))
        }
        val notification = NotificationCompat.Builder(context, CHANNEL)
            .setSmallIcon(android.R.drawable.ic_lock_idle_charging)
            .setContentTitle(AppInfo.getAppName(context))
            .setContentText("充电提示音播放中")
            .setAutoCancel(true)
            .build()
        manager.notify(ID, notification)
    }
}
