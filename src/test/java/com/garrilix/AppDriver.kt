/*
 * Simulates the device around a Robolectric app. The stack list stands for the task, bottom page
 * first, and top is its last entry, so start must run before anything reads top. Every user action
 * ends in settle, which drains the main looper and turns the services and activities the app
 * started into running controllers. waitFor and catchUp move the looper clock forward while real
 * threads finish their network calls and player work. texts, sounds, videos and describe report
 * only what is visible or playing.
 */
package com.garrilix

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.ContentProvider
import android.content.ContentValues
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.Canvas
import android.media.MediaPlayer
import android.net.Uri
import android.os.BatteryManager
import android.os.Environment
import android.os.HandlerThread
import android.os.Looper
import android.provider.MediaStore
import android.telephony.TelephonyManager
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.widget.ViewPager2
import com.garrilix.cdxns.player.ExoPlayerController
import com.garrilix.cdxns.player.music.MusicData
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.garrilix.mvvm.music.MusicManager
import com.lxj.xpopup.core.BasePopupView
import com.zzxy.httplibrary.RetrofitClient
import okhttp3.OkHttpClient
import org.greenrobot.eventbus.EventBus
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowPausedLooper
import org.robolectric.shadows.ShadowToast
import retrofit2.Retrofit
import standin.StandInServer
import java.io.File
import java.io.FileOutputStream
import java.time.Duration
import unnamed.SoundPlayer

/**
 * Drives the app as a person and the device would: starts the manifest's launcher, starts the
 * activities the app asks for, taps, types, presses back, sends battery broadcasts and reads what
 * the screen shows. Used by the run class (README's start command) and by the tests.
 */
class AppDriver {
    companion object {
        /**
         * Holds the driver last started. end closes its pages, and the field is null before any
         * start and after end.
         */
        private var running: AppDriver? = null

        /**
         * The test's app ends as a process does, with its threads: the pages it opened close, so the
         * timers they keep (a charging page's polling, the step page's counters) post nothing into
         * the next test.
         */
        fun end() {
            // Reversed, the top page comes first. Only the top page is still resumed, because
            // launch stopped the others when covering them, so only it is paused and stopped
            // before every page is destroyed. With [Main, Detail], Detail is paused, stopped and
            // destroyed, then Main is destroyed.
            running?.stack?.asReversed()?.forEachIndexed { i, page -> if (i == 0) page.pause().stop(); page.destroy() }
            running = null
        }
    }

    val app: Context = RuntimeEnvironment.getApplication()
    /**
     * The task's activity controllers, bottom first. launch pushes and settle pops, and the last
     * controller is the page on screen.
     */
    private val stack = ArrayList<ActivityController<out Activity>>()
    /**
     * Each service class is created and started only once. A later start of the same class is
     * consumed by settle without a new onStartCommand.
     */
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
        // Order matters here: the server and the process reset come before any page, and the
        // launcher page opens last.
        server = StandInServer.start()
        running = this
        freshProcess()
        // A start is a new process: the answers still under way for an earlier run's pages come in
        // now, and the pages they would open are dropped.
        catchUp()
        // Idling runs the late answers' callbacks, so their start requests are queued and then
        // discarded by the clear below.
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(app as Application).clearNextStartedActivities()
        // Overwrites the CHANNEL meta-data in the package info before the launcher page can read
        // it.
        System.getProperty("app.channel")?.let { channel ->
            shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo.metaData.putString("CHANNEL", channel)
        }
        // The settings the device holds from an earlier run of the app: -Dapp.settings=key=value,...
        System.getProperty("app.settings")?.split(',')?.filter { '=' in it }
            ?.forEach {
                // Splits at the first '=', so 'url=a=b' gives key url and value 'a=b'. Entries
                // without '=' were already filtered out.
                val (key, value) = it.substringBefore('=') to it.substringAfter('=')
                // The type follows the value's shape. Exactly 'true' or 'false' is a Boolean,
                // while 'TRUE' stays a String. '42' is an Int, and '12345678901', too large for
                // Int, is a String.
                when {
                    value == "true" || value == "false" -> unnamed.AppSettings.putBoolean(key, value.toBoolean())
                    value.toIntOrNull() != null -> unnamed.AppSettings.putInt(key, value.toInt())
                    else -> unnamed.AppSettings.putString(key, value)
                }
            }
        // A start is a new process: the click gates remember no earlier taps.
        com.garrilix.common.utils.ClickUtils.init()
        // A start is a new process: the event bus has none of an earlier run's subscribers.
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        // The device's SIM: its number and carrier.
        val telephony = app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // Fixed values, so pages that read the SIM see the same number and carrier name on every
        // run.
        shadowOf(telephony).setLine1Number("13800138000")
        shadowOf(telephony).setNetworkOperatorName("中国移动")
        // Installed before launch, so even the first page's outside requests resolve.
        installSystemApps()
        // Every media file reports 4000 ms of duration and prepares with no delay.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(4000, 0) }
        ShadowMediaPlayer.setCreateListener { player, _ -> players.add(player) }
        // Fails at once when the manifest has no launcher activity for this package.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        launch(intent)
        // Runs whatever the launcher page started during its creation before start returns.
        settle()
        return this
    }

    /**
     * A start is a new process of the app: the players that its objects keep (their threads ended with
     * the last test's device) are let go, to be made anew on first use.
     */
    private fun freshProcess() {
        // Sets the named fields through reflection. retryCount is an Int and is reset to 0, and
        // every other field is reset to null. Renaming one of these fields makes getDeclaredField
        // throw.
        fun clear(owner: Any, vararg fields: String) = fields.forEach { name ->
            owner.javaClass.getDeclaredField(name).apply { isAccessible = true }.set(owner, if (name == "retryCount") 0 else null)
        }
        // Skipped when MusicManager holds no music player yet. playbackEnded goes back to false,
        // so sounds reports no ended prompt.
        MusicManager.player?.musicPlayer?.let { clear(it, "player", "currentMusic", "retryCount"); it.playbackEnded.value = false }
        clear(SoundPlayer, "player", "currentData", "currentListener")
        com.garrilix.cdxns.player.ExoPlayerController::class.java.getDeclaredField("shared").apply { isAccessible = true }.set(null, null)
    }

    /**
     * The apps every phone has, a browser, the system settings and the permission dialog, and no other: a page another app
     * would show cannot be opened (startActivity throws, as on a phone without that app).
     */
    private fun installSystemApps() {
        // With this, startActivity throws ActivityNotFoundException for any intent that no
        // installed activity resolves.
        shadowOf(app as Application).checkActivities(true)
        val packages = shadowOf(app.packageManager)
        // Each app gets one activity named '<package>.Main'. The DEFAULT category is added because
        // implicit startActivity only matches filters that carry it.
        fun install(pkg: String, filter: IntentFilter) = ComponentName(pkg, "$pkg.Main").let {
            packages.addActivityIfNotPresent(it)
            packages.addIntentFilterForActivity(it, filter.apply { addCategory(Intent.CATEGORY_DEFAULT) })
        }
        install("com.android.browser", IntentFilter(Intent.ACTION_VIEW).apply { addDataScheme("http"); addDataScheme("https") })
        install("com.android.settings", IntentFilter(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply { addDataScheme("package") })
        install(app.packageManager.permissionControllerPackageName ?: "com.android.permissioncontroller", IntentFilter(PackageManager.ACTION_REQUEST_PERMISSIONS))
    }

    @Suppress("UNCHECKED_CAST")
    private fun launch(intent: Intent) {
        // component!! fails for implicit intents, which settle never passes in.
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        // CLEAR_TASK empties the stack from the top down before the new page opens.
        if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) {
            while (stack.isNotEmpty()) stack.removeAt(stack.size - 1).pause().stop().destroy()
        }
        // An activity already in the task comes forward, the ones above it closed.
        val existing = stack.indexOfLast { it.get().javaClass == cls }
        // CLEAR_TOP reuses a class already in the stack. For [Main, A, B] with Main as the target,
        // B and A are destroyed and Main gets onNewIntent, restart and resume. Without CLEAR_TOP,
        // a second instance is pushed.
        if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0 && existing >= 0) {
            while (stack.size > existing + 1) stack.removeAt(stack.size - 1).pause().stop().destroy()
            stack.last().newIntent(intent).restart().resume()
            return
        }
        // Lifecycle order is kept as on a device: the old top pauses, the new page is created
        // through resume, and only then does the old page stop.
        stack.lastOrNull()?.pause()
        val controller = Robolectric.buildActivity(cls, intent).setup()
        stack.lastOrNull()?.stop()
        stack.add(controller)
    }

    /** Runs posted work, starts the services and activities the app asked for and drops the finished ones. */
    fun settle() {
        // Runs at most 20 rounds. Each round idles the main looper and takes at most one started
        // service and one started activity, so a longer chain of starts stays queued past the
        // limit. A round that changes nothing ends the loop early.
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idle()
            var changed = false
            shadowOf(app as Application).nextStartedService?.let { service ->
                val cls = Class.forName(service.component!!.className) as Class<android.app.Service>
                // Uses flags 0 and startId 1, for the only start a class ever gets here.
                if (services.add(cls)) Robolectric.buildService(cls, service).create().startCommand(0, 1)
                changed = true
            }
            // Starts made at application level are taken before those made by the top activity.
            val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
                ?: stack.lastOrNull()?.let { shadowOf(it.get()).nextStartedActivity }
            // The system's permission dialog is answered by allow / deny, not counted as another app.
            if (next != null && next.component == null && next.action != PackageManager.ACTION_REQUEST_PERMISSIONS) outside = next
            if (next != null && next.component != null) {
                launch(next)
                changed = true
            }
            // Finished pages are popped from the top, and the page below comes back. The bottom
            // page is never popped, even when it is finishing.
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
        // Moves in steps of 100 ms of looper time, each after 20 ms of real sleep. A value of 250
        // gives steps of 100, 100 and 50, and 0 or less does nothing.
        var left = ms
        while (left > 0) {
            Thread.sleep(20)
            catchUp()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(minOf(left, 100)))
            settle()
            left -= 100
        }
    }

    /**
     * Lets the app's other threads catch up (up to 5 s of real time) before the clock moves on: the
     * requests under way and the tasks due on the other loopers (the players'), as on a device that
     * keeps up. The clock runs faster than real time here; without this a busy machine would see a
     * slow answer as none, or a short video only once it has ended.
     */
    private fun catchUp() {
        // Reads RetrofitClient's private retrofit field. Before one is built there are no calls to
        // wait for, and only the loopers count.
        val retrofit = RetrofitClient::class.java.getDeclaredField("retrofit").apply { isAccessible = true }.get(RetrofitClient.getInstance()) as Retrofit?
        val calls = (retrofit?.callFactory() as? OkHttpClient)?.dispatcher
        // Busy while OkHttp runs a call, or while any live HandlerThread's paused looper still has
        // tasks due. The cast needs Robolectric's paused looper mode.
        fun busy() = (calls?.runningCallsCount() ?: 0) > 0 || Thread.getAllStackTraces().keys.filterIsInstance<HandlerThread>().any { thread ->
            val shadow = thread.looper?.let { shadowOf(it) as ShadowPausedLooper }
            shadow != null && thread.isAlive && !shadow.isIdle
        }
        val end = System.currentTimeMillis() + 5_000
        // Polls every 2 ms and gives up after 5 s of real time, then carries on as if idle.
        while (busy() && System.currentTimeMillis() < end) Thread.sleep(2)
    }

    /** Runs the main looper (up to [ms] of its time) until [done]; false if it never was. */
    fun waitUntil(ms: Long = 10_000, done: () -> Boolean): Boolean {
        var left = ms
        // done is checked before each 100 ms step. With ms 250 it is checked at 0, 100, 200 and
        // 300 ms, and then false is returned.
        while (!done()) {
            if (left <= 0) return false
            waitFor(100)
            left -= 100
        }
        return true
    }

    /** The windows shown, topmost first: open dialogs, then the top activity. */
    private fun windows(): List<View> {
        // Only dialogs still showing count, each of them once. The list is reversed so the last
        // one listed comes first.
        val dialogs = ShadowDialog.getShownDialogs().distinct().filter { it.isShowing }.map { it.window!!.decorView }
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
        // A '#' counts only after the first character and before a number. 'ok#2' finds the second
        // 'ok', while '#3' and 'a#b' are searched as whole strings.
        val hash = target.lastIndexOf('#')
        val n = if (hash > 0) target.substring(hash + 1).toIntOrNull() else null
        val key = if (n != null) target.substring(0, hash) else target
        val nth = (n ?: 1) - 1
        // Gives 0 when no id of that name exists in the app's package, and then only text matches.
        val id = app.resources.getIdentifier(key, "id", app.packageName)
        for (window in windows()) {
            // Within a window an id match wins over a text match. The first window with any match
            // wins, so a dialog's view hides the page's view.
            val byId = if (id != 0) visible(window).filter { it.id == id }.getOrNull(nth) else null
            val view = byId ?: visible(window).filter { it is TextView && it.text.toString() == key }.getOrNull(nth)
            if (view != null) return view
        }
        return null
    }

    fun tap(target: String) {
        var view = find(target) ?: error("nothing visible to tap: $target")
        // Climbs to the nearest clickable ancestor, but stops at a list's direct child so the list
        // can report the item click.
        while (!view.isClickable && view.parent is View && view.parent !is android.widget.AdapterView<*>) view = view.parent as View
        val list = view.parent as? android.widget.AdapterView<*>
        // An item of a list or grid: the list reports the item's click.
        if (!view.isClickable && list != null) list.performItemClick(view, list.getPositionForView(view), 0) else view.performClick()
        settle()
    }

    /** Drags a finger down from the top of a view, as a person pulls a list to refresh it. */
    fun pull(target: String) {
        // The touches are synthesized at the view's horizontal middle: down at y 10, then ten
        // moves 60 px and 16 ms apart to y 610, then up at 200 ms.
        val view = find(target) ?: error("nothing visible to pull: $target")
        val time = android.os.SystemClock.uptimeMillis()
        val x = view.width / 2f
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, 10f, 0))
        for (i in 1..10) view.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 16, MotionEvent.ACTION_MOVE, x, 10f + i * 60, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 200, MotionEvent.ACTION_UP, x, 610f, 0))
        // The spinner's animation end starts the refresh; Robolectric does not end view animations, so it is ended here.
        (view as? ViewGroup)?.let { group -> (0 until group.childCount).map(group::getChildAt) }
            ?.firstOrNull { it.javaClass.simpleName == "CircleImageView" }
            ?.let { spinner -> spinner.javaClass.getMethod("onAnimationEnd").apply { isAccessible = true }.invoke(spinner) }
        waitFor(1000)
    }

    /**
     * Swipes over a view: a pager turns to its next (up, left) or previous page; a scrolling page or
     * list scrolls by its height; at its end, a pull-to-refresh list pulls a refresh (down) or the
     * next page (up).
     */
    fun swipe(target: String, direction: String) {
        val view = find(target) ?: error("nothing visible to swipe: $target")
        // Only 'up' and 'left' go forward. Every other word, such as 'down', 'right' or a typo,
        // goes back.
        val forward = if (direction == "up" || direction == "left") 1 else -1
        val parents = generateSequence(view) { it.parent as? View }
        val scroller = parents.firstOrNull { it.canScrollVertically(forward) }
        val pull = parents.filterIsInstance<SmartRefreshLayout>().firstOrNull()
        // Checked in this order: a pager turns without animation; otherwise the nearest vertically
        // scrollable view moves by one height; otherwise a refresh layout loads more or refreshes.
        when {
            view is ViewPager2 -> view.setCurrentItem(view.currentItem + forward, false)
            scroller != null -> scroller.scrollBy(0, forward * scroller.height)
            pull != null -> if (forward > 0) pull.autoLoadMore() else pull.autoRefresh()
            else -> error("nothing to swipe in $target")
        }
        waitFor(500)
    }

    /** Types into a field; "$sms" stands for the code of the newest SMS the device received. */
    fun type(target: String, text: String) {
        val field = find(target) as? EditText ?: error("no field: $target")
        // An unset standin.sms.last property makes $sms empty. setText fires the field's text
        // watchers.
        field.setText(text.replace("\$sms", System.getProperty("standin.sms.last").orEmpty()))
        settle()
    }

    fun back() {
        val dialog = openDialog()
        // An open dialog takes the back press first. Otherwise the dispatcher runs the activity's
        // registered back callbacks, and the cast needs a ComponentActivity.
        if (dialog != null) dialog.onBackPressed() else (top as androidx.activity.ComponentActivity).onBackPressedDispatcher.onBackPressed()
        settle()
    }

    /** Turns the phone: the top page takes the other orientation, made anew from its saved state as the system does. */
    fun rotate() {
        // Flips the orientation of the top page's current configuration. Only the top page is
        // taken through the change.
        RuntimeEnvironment.setQualifiers(if (top.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) "+port" else "+land")
        stack.last().configurationChange().visible()
        settle()
    }

    /** Answers the top activity's newest permission request, as the system's permission dialog would. */
    fun answerPermissions(grant: Boolean) {
        val request = pendingPermissions() ?: error("no permission request")
        // Remembered so pendingPermissions stops reporting this request. A later request is a new
        // object and is reported again.
        answered = request
        // Only a grant changes the app's permission state. A denial leaves earlier grants in
        // place.
        if (grant) shadowOf(app as Application).grantPermissions(*request.requestedPermissions)
        // As the system's answer does, this ends the request, so that the next one is asked again.
        Activity::class.java.getDeclaredField("mHasCurrentPermissionsRequest").apply { isAccessible = true }.setBoolean(top, false)
        top.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { if (grant) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED })
        settle()
    }

    private var answered: ShadowActivity.PermissionsRequest? = null

    /**
     * Compared by identity, so an answered request object is never reported twice.
     */
    private fun pendingPermissions() = shadowOf(top).lastRequestedPermission?.takeIf { it !== answered }

    /** Sends the system's sticky battery broadcast and sets the battery service to match. */
    fun battery(level: Int, charging: Boolean) {
        // Status by case: charging at 100 is FULL, charging at 80 is CHARGING, and any level
        // unplugged is DISCHARGING. Voltage is 3700 plus 5 per level, so 3950 at 50. Temperature
        // 300 is in tenths of a degree.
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
        // Sticky, so a receiver registered later still gets this latest state at once.
        @Suppress("DEPRECATION")
        app.sendStickyBroadcast(intent)
        settle()
    }

    private var mediaStore: DeviceMedia? = null

    /**
     * Puts a file on the device's storage (the test's media file of that name, else the placeholder of
     * its type: .aac or .mp4) and lists it in the device's media store, as copying a sound or a video
     * onto the phone would.
     */
    fun addMedia(name: String): File {
        // Only '.mp4' counts as video and goes to Movies. Every other name goes to Music.
        val video = name.endsWith(".mp4")
        val dir = Environment.getExternalStoragePublicDirectory(if (video) Environment.DIRECTORY_MOVIES else Environment.DIRECTORY_MUSIC)
        // The test's own media file wins. When there is neither that file nor a placeholder for
        // the extension, the !! throws.
        val file = File(dir.apply { mkdirs() }, name)
        (AppDriver::class.java.getResourceAsStream("/media/$name")
            ?: StandInServer::class.java.getResourceAsStream("/standin/media/placeholder." + name.substringAfterLast('.'))!!)
            .use { input -> file.outputStream().use { input.copyTo(it) } }
        // The provider is registered once under the media store's authority and reused afterwards.
        val store = mediaStore ?: Robolectric.setupContentProvider(DeviceMedia::class.java, MediaStore.AUTHORITY).also { mediaStore = it }
        store.files.add(0, file)
        return file
    }

    /** The device's media store: the files added by [addMedia], newest first. */
    class DeviceMedia : ContentProvider() {
        val files = ArrayList<File>()
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor {
            // With no projection, the display name and data columns are used. The data column gets
            // the path, and every other column gets the file name.
            val columns = projection ?: arrayOf(MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.DATA)
            val cursor = MatrixCursor(columns)
            // A URI with a 'video' path segment lists the .mp4 files, and any other URI lists the
            // rest. Selection, arguments and sort order are ignored.
            files.filter { it.name.endsWith(".mp4") == uri.pathSegments.contains("video") }.forEach { file ->
                cursor.addRow(columns.map { if (it == MediaStore.MediaColumns.DATA) file.path else file.name })
            }
            return cursor
        }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    /** What the app's sound players let be heard now: the prompt player and the sound lists' preview. */
    fun sounds(): List<String> {
        val out = ArrayList<String>()
        // Reads the player's private currentMusic to name the prompt by the last path segment of
        // its URL.
        MusicManager.player?.musicPlayer?.let { p ->
            val music = p.javaClass.getDeclaredField("currentMusic").apply { isAccessible = true }.get(p) as MusicData?
            val what = "prompt ${music?.musicUrl?.substringAfterLast('/')}"
            val at = "${p.getCurrentPosition()}/${p.getTotalDuration()} ms" + if (p.isLoopMode()) ", looping" else ""
            // Playing wins over ready, which is shown as paused, and ready wins over ended. A
            // player in none of these states adds no line.
            when {
                p.isPlayerPlaying() -> out += "$what playing $at"
                p.isReady() -> out += "$what paused $at"
                p.playbackEnded.value == true -> out += "$what ended"
            }
        }
        // Listed whenever a preview item is set, even after stop, shown as 'stopped'.
        SoundPlayer.currentData?.let { out += "preview ${it.title} " + if (SoundPlayer.isPlaying()) "playing" else "stopped" }
        return out
    }

    /** The video players of the top screen (its activity and the pages it shows), as one sees them play. */
    fun videos(): List<String> {
        // Collects the top activity plus every resumed fragment, child fragments included,
        // recursively.
        val owners = arrayListOf<Any>(top)
        fun pages(manager: FragmentManager): Unit = manager.fragments.filter { it.isResumed }.forEach { owners += it; pages(it.childFragmentManager) }
        (top as? FragmentActivity)?.let { pages(it.supportFragmentManager) }
        // Reads only the fields declared on each owner's own class whose type is exactly
        // ExoPlayerController. Null fields are skipped.
        return owners.flatMap { owner ->
            owner.javaClass.declaredFields.filter { it.type == ExoPlayerController::class.java }.mapNotNull { field ->
                val player = field.apply { isAccessible = true }.get(owner) as ExoPlayerController? ?: return@mapNotNull null
                // Indexed by the player's state constant, 1 to 4. A player that is ready but not
                // playing reads 'paused'.
                val state = if (player.isPlaying) "playing" else listOf("", "idle", "loading", "paused", "ended")[player.playbackState]
                val exo = ExoPlayerController::class.java.getDeclaredField("player").apply { isAccessible = true }.get(player) as com.google.android.exoplayer2.Player
                val file = exo.currentMediaItem?.playbackProperties?.uri?.lastPathSegment
                "${owner.javaClass.simpleName} $file $state ${player.currentPosition}/${player.duration.coerceAtLeast(0)} ms"
            }
        }
    }

    /** Every visible text on screen, topmost window first, as "id: text". */
    fun texts(): List<String> = windows().flatMap { window ->
        visible(window).filterIsInstance<TextView>().filter { it.text.isNotEmpty() }
            .map { "${idName(it)}: ${it.text}" + if (it is android.widget.CompoundButton) (if (it.isChecked) " [on]" else " [off]") else if (it.isSelected || it.isActivated) " [selected]" else "" }
    }

    /** The text the device's speech engine spoke last, or null. */
    fun spoken(): String? = org.robolectric.shadows.ShadowTextToSpeech.getLastTextToSpeechInstance()?.let { shadowOf(it).lastSpokenText }

    fun toast(): String? = ShadowToast.getTextOfLatestToast()

    /** Whether any sound plays now. */
    fun soundPlaying(): Boolean = players.any { runCatching { it.isPlaying }.getOrDefault(false) }

    /** Writes the top activity's screen (with an open dialog drawn over it) to target/app-<name>.png. */
    fun shot(name: String): File {
        val root = top.window.decorView
        // The bitmap is at least 1 by 1, because a bitmap of zero size cannot be allocated.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        root.draw(canvas)
        openDialog()?.window?.decorView?.let { dialog ->
            canvas.save()
            // The dialog is drawn centred over the page, not at its own window position.
            canvas.translate((root.width - dialog.width) / 2f, (root.height - dialog.height) / 2f)
            dialog.draw(canvas)
            canvas.restore()
        }
        // The path is relative to the working directory, and FileOutputStream fails if target does
        // not exist there.
        val file = File("target/app-$name.png")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    /** Follows one step of the run class's language (see README). */
    fun step(step: String) {
        // Splits at the first colon and trims both parts. 'type: code=1234' types 1234 into code,
        // 'battery: 50, charging' charges at 50, and 'swipe: list' swipes up. A step without a
        // colon gets an empty argument, and 'wait' throws on a non-number.
        val (verb, arg) = step.split(":", limit = 2).let { it[0].trim() to it.getOrElse(1) { "" }.trim() }
        when (verb) {
            "tap" -> tap(arg)
            "type" -> arg.split("=", limit = 2).let { type(it[0], it.getOrElse(1) { "" }) }
            "back" -> back()
            "rotate" -> rotate()
            "pull" -> pull(arg)
            "allow" -> answerPermissions(true)
            "deny" -> answerPermissions(false)
            "wait" -> waitFor(arg.toLong())
            "battery" -> arg.split(",").let { battery(it[0].trim().toInt(), it.getOrNull(1)?.trim() == "charging") }
            "shot" -> println("wrote " + shot(arg).path)
            "media" -> addMedia(arg)
            "swipe" -> arg.split("=", limit = 2).let { swipe(it[0], it.getOrElse(1) { "up" }) }
            else -> error("unknown step: $step")
        }
    }

    /** What the screen shows now, as the run class prints it. */
    fun describe(): String = buildString {
        // Prints lines in a fixed order: activity, dialog, texts, then sound, toast, outside
        // requests, speech, players and pending permissions.
        appendLine("activity: ${top.javaClass.name}")
        openDialog()?.let { dialog -> appendLine("dialog: ${(popup() ?: dialog).javaClass.name}") }
        texts().forEach { appendLine("  $it") }
        if (soundPlaying()) appendLine("sound: playing")
        toast()?.let { appendLine("toast: $it") }
        // Each outside request is listed once with its data, and shownOutside remembers it by
        // identity.
        outside?.takeIf { it !== shownOutside }?.let { appendLine("opened outside the app: ${it.action} ${it.dataString}") }
        shownOutside = outside
        spoken()?.let { appendLine("spoken: $it") }
        sounds().forEach { appendLine("sound: $it") }
        videos().forEach { appendLine("video: $it") }
        outside?.let { appendLine("opened outside the app: ${it.action}") }
        pendingPermissions()?.let { appendLine("permission request: ${it.requestedPermissions.joinToString()}") }
    }

    /**
     * Holds the outside intent that describe has already listed with its data.
     */
    private var shownOutside: Intent? = null

    /**
     * Gives '-' for views without a positive id, or whose id has no resource name.
     */
    private fun idName(view: View): String =
        if (view.id > 0) runCatching { view.resources.getResourceEntryName(view.id) }.getOrDefault("-") else "-"

    private fun visible(root: View): List<View> {
        val out = ArrayList<View>()
        val rect = android.graphics.Rect()
        fun walk(view: View) {
            // A view that is not VISIBLE hides its whole subtree.
            if (view.visibility != View.VISIBLE) return
            // A laid-out view wholly off the screen (a pager's other pages) is not seen.
            if (view !== root && view.width > 0 && !view.getGlobalVisibleRect(rect)) return
            out.add(view)
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        // Walks in pre-order from the root, so the '#n' in find counts views in this order.
        walk(root)
        return out
    }
}
