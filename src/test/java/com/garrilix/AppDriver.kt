package com.garrilix

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.media.MediaPlayer
import android.os.BatteryManager
import android.os.Looper
import android.telephony.TelephonyManager
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.lxj.xpopup.core.BasePopupView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import standin.StandInServer
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * Drives the app as a person and the device would: starts the manifest's launcher, starts the
 * activities the app asks for, taps, types, presses back, sends battery broadcasts and reads what
 * the screen shows. Used by the run class (README's start command) and by the tests.
 */
class AppDriver {
    val app: Context = RuntimeEnvironment.getApplication()
    private val stack = ArrayList<ActivityController<out Activity>>()
    private val services = HashSet<Class<*>>()

    val top: Activity get() = stack.last().get()

    /** The newest request the app made to open another app's page (an implicit intent). */
    var outside: Intent? = null
    /** The media players the app made; the device's speaker plays whatever they start. */
    private val players = ArrayList<MediaPlayer>()

    /** The stand-in server's address, once [start] has started it. */
    var server = ""

    /**
     * Starts the stand-in server, then the LAUNCHER activity of the manifest. The property app.channel
     * installs the build of another store channel (the manifest's CHANNEL meta-data).
     */
    fun start(): AppDriver {
        server = StandInServer.start()
        System.getProperty("app.channel")?.let { channel ->
            shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo.metaData.putString("CHANNEL", channel)
        }
        // A start is a new process: the click gates remember no earlier taps.
        com.garrilix.common.utils.ClickUtils.init()
        // ... and no page of an earlier run still hears the app's events.
        org.greenrobot.eventbus.EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        // The device's SIM: its number and carrier.
        val telephony = app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        shadowOf(telephony).setLine1Number("13800138000")
        shadowOf(telephony).setNetworkOperatorName("中国移动")
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(4000, 0) }
        ShadowMediaPlayer.setCreateListener { player, _ -> players.add(player) }
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        launch(intent)
        settle()
        return this
    }

    @Suppress("UNCHECKED_CAST")
    private fun launch(intent: Intent) {
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) {
            while (stack.isNotEmpty()) stack.removeAt(stack.size - 1).pause().stop().destroy()
        }
        stack.lastOrNull()?.pause()
        val controller = Robolectric.buildActivity(cls, intent).setup()
        stack.lastOrNull()?.stop()
        stack.add(controller)
    }

    /** Runs posted work, starts the services and activities the app asked for and drops the finished ones. */
    fun settle() {
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idle()
            var changed = false
            shadowOf(app as Application).nextStartedService?.let { service ->
                val cls = Class.forName(service.component!!.className) as Class<android.app.Service>
                if (services.add(cls)) Robolectric.buildService(cls, service).create().startCommand(0, 1)
                changed = true
            }
            val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
                ?: stack.lastOrNull()?.let { shadowOf(it.get()).nextStartedActivity }
            if (next != null && next.component == null) outside = next
            if (next != null && next.component != null) {
                launch(next)
                changed = true
            }
            while (stack.size > 1 && stack.last().get().isFinishing) {
                stack.removeAt(stack.size - 1).pause().stop().destroy()
                stack.last().restart().resume()
                changed = true
            }
            if (!changed) return
        }
    }

    /** Runs the main looper for [ms] of its time while background work (requests) goes on. */
    fun waitFor(ms: Long) {
        var left = ms
        while (left > 0) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(minOf(left, 100)))
            settle()
            left -= 100
        }
    }

    /** The windows shown, topmost first: open dialogs, then the top activity. */
    private fun windows(): List<View> {
        val dialogs = ShadowDialog.getShownDialogs().filter { it.isShowing }.map { it.window!!.decorView }
        return dialogs.reversed() + listOfNotNull(stack.lastOrNull()?.get()?.window?.decorView)
    }

    fun openDialog(): Dialog? = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }

    /** The popup in the open dialog, if it holds one. */
    fun popup(): BasePopupView? = openDialog()?.let { visible(it.window!!.decorView).firstOrNull { v -> v is BasePopupView } as BasePopupView? }

    /**
     * Finds a visible view by id name or by its exact visible text, in the topmost window that has it;
     * "<target>#<n>" takes the n-th such view (from 1).
     */
    fun find(target: String): View? {
        val hash = target.lastIndexOf('#')
        val n = if (hash > 0) target.substring(hash + 1).toIntOrNull() else null
        val key = if (n != null) target.substring(0, hash) else target
        val nth = (n ?: 1) - 1
        val id = app.resources.getIdentifier(key, "id", app.packageName)
        for (window in windows()) {
            val byId = if (id != 0) visible(window).filter { it.id == id }.getOrNull(nth) else null
            val view = byId ?: visible(window).filter { it is TextView && it.text.toString() == key }.getOrNull(nth)
            if (view != null) return view
        }
        return null
    }

    fun tap(target: String) {
        var view = find(target) ?: error("nothing visible to tap: $target")
        while (!view.isClickable && view.parent is View && view.parent !is android.widget.AdapterView<*>) view = view.parent as View
        val list = view.parent as? android.widget.AdapterView<*>
        // An item of a list or grid: the list reports the item's click.
        if (!view.isClickable && list != null) list.performItemClick(view, list.getPositionForView(view), 0) else view.performClick()
        settle()
    }

    /** Types into a field; "$sms" stands for the code of the newest SMS the device received. */
    fun type(target: String, text: String) {
        val field = find(target) as? EditText ?: error("no field: $target")
        field.setText(text.replace("\$sms", System.getProperty("standin.sms.last").orEmpty()))
        settle()
    }

    fun back() {
        val dialog = openDialog()
        if (dialog != null) dialog.onBackPressed() else (top as androidx.activity.ComponentActivity).onBackPressedDispatcher.onBackPressed()
        settle()
    }

    /** Answers the top activity's newest permission request, as the system's permission dialog would. */
    fun answerPermissions(grant: Boolean) {
        val request = pendingPermissions() ?: error("no permission request")
        answered = request
        if (grant) shadowOf(app as Application).grantPermissions(*request.requestedPermissions)
        top.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { if (grant) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED })
        settle()
    }

    private var answered: ShadowActivity.PermissionsRequest? = null

    private fun pendingPermissions() = shadowOf(top).lastRequestedPermission?.takeIf { it !== answered }

    /** Sends the system's sticky battery broadcast and sets the battery service to match. */
    fun battery(level: Int, charging: Boolean) {
        val intent = Intent(Intent.ACTION_BATTERY_CHANGED)
            .putExtra(BatteryManager.EXTRA_LEVEL, level)
            .putExtra(BatteryManager.EXTRA_SCALE, 100)
            .putExtra(BatteryManager.EXTRA_STATUS,
                if (!charging) BatteryManager.BATTERY_STATUS_DISCHARGING
                else if (level >= 100) BatteryManager.BATTERY_STATUS_FULL else BatteryManager.BATTERY_STATUS_CHARGING)
            .putExtra(BatteryManager.EXTRA_PLUGGED, if (charging) BatteryManager.BATTERY_PLUGGED_AC else 0)
            .putExtra(BatteryManager.EXTRA_VOLTAGE, 3700 + level * 5)
            .putExtra(BatteryManager.EXTRA_TEMPERATURE, 300)
        val manager = app.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
        shadowOf(manager).setIsCharging(charging)
        shadowOf(manager).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, level)
        @Suppress("DEPRECATION")
        app.sendStickyBroadcast(intent)
        settle()
    }

    /** Every visible text on screen, topmost window first, as "id: text". */
    fun texts(): List<String> = windows().flatMap { window ->
        visible(window).filterIsInstance<TextView>().filter { it.text.isNotEmpty() }
            .map { "${idName(it)}: ${it.text}" + if (it is android.widget.CompoundButton) (if (it.isChecked) " [on]" else " [off]") else "" }
    }

    /** The text the device's speech engine spoke last, or null. */
    fun spoken(): String? = org.robolectric.shadows.ShadowTextToSpeech.getLastTextToSpeechInstance()?.let { shadowOf(it).lastSpokenText }

    fun toast(): String? = ShadowToast.getTextOfLatestToast()

    /** Whether any sound plays now. */
    fun soundPlaying(): Boolean = players.any { runCatching { it.isPlaying }.getOrDefault(false) }

    /** Writes the top activity's screen (with an open dialog drawn over it) to target/app-<name>.png. */
    fun shot(name: String): File {
        val root = top.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        root.draw(canvas)
        openDialog()?.window?.decorView?.let { dialog ->
            canvas.save()
            canvas.translate((root.width - dialog.width) / 2f, (root.height - dialog.height) / 2f)
            dialog.draw(canvas)
            canvas.restore()
        }
        val file = File("target/app-$name.png")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    /** Follows one step of the run class's language (see README). */
    fun step(step: String) {
        val (verb, arg) = step.split(":", limit = 2).let { it[0].trim() to it.getOrElse(1) { "" }.trim() }
        when (verb) {
            "tap" -> tap(arg)
            "type" -> arg.split("=", limit = 2).let { type(it[0], it.getOrElse(1) { "" }) }
            "back" -> back()
            "allow" -> answerPermissions(true)
            "deny" -> answerPermissions(false)
            "wait" -> waitFor(arg.toLong())
            "battery" -> arg.split(",").let { battery(it[0].trim().toInt(), it.getOrNull(1)?.trim() == "charging") }
            "shot" -> println("wrote " + shot(arg).path)
            else -> error("unknown step: $step")
        }
    }

    /** What the screen shows now, as the run class prints it. */
    fun describe(): String = buildString {
        appendLine("activity: ${top.javaClass.name}")
        openDialog()?.let { dialog -> appendLine("dialog: ${(popup() ?: dialog).javaClass.name}") }
        texts().forEach { appendLine("  $it") }
        if (soundPlaying()) appendLine("sound: playing")
        toast()?.let { appendLine("toast: $it") }
        spoken()?.let { appendLine("spoken: $it") }
        pendingPermissions()?.let { appendLine("permission request: ${it.requestedPermissions.joinToString()}") }
    }

    private fun idName(view: View): String =
        if (view.id > 0) runCatching { view.resources.getResourceEntryName(view.id) }.getOrDefault("-") else "-"

    private fun visible(root: View): List<View> {
        val out = ArrayList<View>()
        val rect = android.graphics.Rect()
        fun walk(view: View) {
            if (view.visibility != View.VISIBLE) return
            // A laid-out view wholly off the screen (a pager's other pages) is not seen.
            if (view !== root && view.width > 0 && !view.getGlobalVisibleRect(rect)) return
            out.add(view)
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(root)
        return out
    }
}
