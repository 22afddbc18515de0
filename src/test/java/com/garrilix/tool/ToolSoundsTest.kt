package com.garrilix.tool

import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import android.provider.Settings
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garrilix.AppDriver
import com.garrilix.cdxns.ui.adapter.ToolNewMusicAdapter
import com.garrilix.cdxns.player.music.ExoMusicPlayer
import com.garrilix.cdxns.player.music.ExoMusicPlayer.MusicPlayMode
import com.garrilix.common.app.AppHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.AppSettings
import unnamed.NotifyHelper
import java.time.Duration

/** The prompt sounds of the charging tools (tool tab 提示音). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
class ToolSoundsTest {
    /**
     * Reads the notification posted under NotifyHelper.ID from Robolectric's shadow
     * NotificationManager; the result is null when none has been posted.
     */
    private fun AppDriver.notified() =
        shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).getNotification(NotifyHelper.ID)

    private fun open(): AppDriver = AppDriver().start().apply { tap("充电"); tap("提示音") }

    /**
     * Polls with the driver's default limit, and on failure reports what was heard and seen.
     */
    private fun AppDriver.until(what: String, done: () -> Boolean) =
        waitUntil(done = done).let { assertTrue("$what; heard ${sounds()}, seen ${texts()}", it) }

    /**
     * Uses a prefix match, so "preview 钢琴" accepts any state of that preview.
     */
    private fun AppDriver.hears(what: String) = until("not heard: $what") { sounds().any { it.startsWith(what) } }

    // A short prompt may be over before the next look: playing or already ended, it was played.
    private fun AppDriver.played(file: String) =
        until("not heard: prompt $file") { sounds().any { it.startsWith("prompt $file playing") || it == "prompt $file ended" } }

    /**
     * Waits for the view and then reads its text; a view that is not a TextView fails the cast.
     */
    private fun AppDriver.sees(id: String) = until("not seen: $id") { find(id) != null }.let { (find(id) as TextView).text.toString() }

    /**
     * Moves the main looper's clock forward and runs every task that falls due.
     */
    private fun minutes(n: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(n))

    @Test
    fun aChosenOnlineSoundPlaysOnItsBatteryEventOnlyWhenSwitchedOn() {
        val app = open()
        app.tap("当前暂未设置#2")
        app.waitFor(800)
        assertEquals("提示音-叮咚", (app.find("tvTitle") as TextView).text)
        app.tap("设为提示音#3")
        assertEquals("提示音设置成功！", app.toast())
        app.back()
        assertEquals("流水", (app.find("tvContent#2") as TextView).text)
        // A connect followed by a disconnect makes the battery event for this row.
        app.battery(60, true)
        app.battery(60, false)
        // With its switch off, the row posts no notification.
        assertNull("switch off: nothing plays", app.notified())
        app.tap("已关闭#2")
        app.battery(60, true)
        app.battery(60, false)
        assertEquals("充电提示音播放中", app.notified()!!.extras.getString("android.text"))
        // The charging page's animation runs its frames within the event and may carry the clock past
        // the 1 s prompt.
        app.played("242249_3.aac")
    }

    @Test
    fun aRowPlaysTheSoundChosenForItAfterItsEarlierOneAndOnlyTheTappedPreviewShowsPlaying() {
        val app = open()
        // A sound is stored for the row, and the page is then left and reopened so its play button
        // uses that file.
        AppSettings.putString("BATTERY_CHARGING_DISCONNECT_VOICE", app.server + "media/242249_1.aac")
        app.tap("语音提醒")
        app.tap("提示音")
        app.tap("ivPlay#2")
        app.played("242249_1.aac")
        app.tap("当前暂未设置#2")
        app.waitFor(800)
        app.tap("ivPlay")
        app.tap("ivPlay#2")
        app.hears("preview 钢琴")
        // After the first preview and then the second are tapped, the first item's isPlay flag is
        // cleared.
        assertFalse("叮咚 still shown playing", ((app.find("rvSound") as RecyclerView).adapter as ToolNewMusicAdapter).data[0].isPlay)
        app.tap("设为提示音#3")
        app.back()
        // Back on the row, its play button now plays the sound just chosen, 242249_3.
        app.tap("ivPlay#2")
        app.played("242249_3.aac")
    }

    @Test
    fun switchingOnAnEmptySlotStoresTheDefaultSound() {
        val app = open()
        // Switching on the fourth row while it has no sound stores the default, which shows once
        // the page is reopened.
        app.tap("已关闭#4")
        app.tap("语音提醒")
        app.tap("提示音")
        assertEquals("支付宝到账500万元", (app.find("tvContent#4") as TextView).text)
    }

    @Test
    fun aLocalSoundIsListedAfterThePermissionPlayedAndChosen() {
        val app = open()
        app.addMedia("门铃.aac")
        app.tap("当前暂未设置#4")
        app.tap("本地")
        app.tap("授权读取本地铃声")
        app.answerPermissions(true)
        assertEquals("提示音-门铃.aac", app.sees("tvTitle"))
        app.tap("ivPlay")
        app.hears("prompt 门铃.aac playing")
        app.tap("设为提示音")
        app.back()
        assertEquals("门铃.aac", (app.find("tvContent#4") as TextView).text)
    }

    @Test
    fun withoutTheOnlineTabAndThePermissionTheLocalTabWarnsThenShowsNoSounds() {
        // Set before open, so the picker is built without the 在线 tab.
        AppSettings.putBoolean(AppHolder.KEY_ONLINE_DISABLED, true)
        val app = open()
        app.tap("当前暂未设置")
        assertNull(app.find("在线"))
        app.tap("授权读取本地铃声")
        app.answerPermissions(false)
        assertEquals("本地铃声功能需要读取多媒体文件才能正常使用！", app.toast())
        // The refusal also sends the app-details settings intent outside the app.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, app.outside?.action)
        // The permission is granted through the shadow, and asking again shows the empty-list
        // state.
        shadowOf(AppHolder.mApp).grantPermissions(android.Manifest.permission.READ_MEDIA_AUDIO)
        app.tap("授权读取本地铃声")
        assertEquals("暂无数据", app.sees("tvEmpty"))
    }

    @Test
    fun theListPreviewGoesOnToTheNextSoundsAcrossPagesUntilTheLastOne() {
        val app = open()
        app.tap("当前暂未设置")
        app.waitFor(600)
        // Previewing from the twelfth item moves on through the following sounds, across pages,
        // and stops after the last one with a toast.
        app.tap("ivPlay#12")
        app.hears("preview 钟声 playing")
        app.hears("preview 水滴 playing")
        app.hears("preview 口哨 playing")
        app.hears("preview 口哨 stopped")
        app.waitFor(500)
        assertEquals("已经是最后一首了", app.toast())
    }

    @Test
    fun aTimedModeStopsWhenItsTimeIsUpNotCountingPauses() {
        // The player is built without the app, and its timer runs on the main looper that
        // minutes() advances.
        val player = ExoMusicPlayer()
        player.setPlayMode(MusicPlayMode.Play30Min)
        player.onIsPlayingChanged(true)
        minutes(20)
        player.onIsPlayingChanged(false)
        minutes(5)
        player.onIsPlayingChanged(true)
        // Counted so far: 20 minutes played plus 9 minutes played, with the 5 paused minutes
        // excluded, makes 29 of 30, so loop mode holds until the next 2 minutes bring the total to
        // 31.
        minutes(9)
        assertTrue("ten of thirty minutes were left after the pause", player.isLoopMode())
        minutes(2)
        assertFalse("time is up: back to the default mode", player.isLoopMode())
    }

    @Test
    fun aSoundThatIsNotThereIsTriedAgainThenReportedAsFailed() {
        val app = open()
        // A file the server does not have, with the low-battery switch turned on.
        AppSettings.putString("BATTERY_CHARGING_LOW_VOICE", app.server + "media/242249_99.aac")
        AppSettings.putBoolean("BATTERY_CHARGING_LOW_SWITCH", true)
        app.battery(30, false)
        // Falling from 30 to 20 reports the low battery that starts the sound.
        app.battery(20, false)
        // The retries can take a while, so the poll allows 60 s of looper time and the next line
        // checks the outcome.
        app.waitUntil(60_000) { app.toast() != null }
        assertEquals("音乐播放失败", app.toast())
    }
}
