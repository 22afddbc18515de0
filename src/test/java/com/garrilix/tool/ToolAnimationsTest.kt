/*
 * Exercises the 充电动画 tool page through AppDriver. It covers the home lists of animations, the
 * paged type grid, the video pager with its set-as dialog, the charging page that plays the chosen
 * animation, and adding device videos to the DIY row. Lists come from the server named by
 * RetrofitClient's base-URL property, so offline() redirects that property and restore() puts it
 * back after each test. Waits are bounded polls on the looper clock, and video state is read from
 * the driver's videos() descriptions.
 */
package com.garrilix.tool

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garrilix.AppDriver
import com.garrilix.cdxns.charge.ChargeAnimActivity
import com.garrilix.walk.home.activity.HomeActivity
import com.zzxy.httplibrary.RetrofitClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.AppSettings

/** The charging animations of the charging tools (tool tab 充电动画). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
class ToolAnimationsTest {
    /**
     * Read once when the instance is built, before any test changes it, so that restore can set
     * the original value back or clear the property if it had none.
     */
    private val base: String? = System.getProperty(RetrofitClient.BASE_URL_PROPERTY)

    /**
     * The battery is set to 45% and discharging before the tab opens, and the home's tvBattery
     * then shows that level.
     */
    private fun open(): AppDriver = AppDriver().start().apply { battery(45, false); tap("充电"); tap("充电动画") }

    private fun AppDriver.text(id: String) = (find(id) as TextView).text.toString()

    /**
     * The !! makes a list without an adapter fail at once.
     */
    private fun AppDriver.count(id: String) = (find(id) as RecyclerView).adapter!!.itemCount

    // A page's request may take a while of real time on a busy machine: up to 30 s of looper time.
    private fun AppDriver.shows(target: String) = assertTrue("not seen: $target in ${texts()}", waitUntil(30_000) { find(target) != null })

    private fun AppDriver.plays(file: String) =
        // Looper time runs ahead of real time here: a busy machine may see the short video only once it has ended.
        assertTrue("not playing: $file in ${videos()}", waitUntil { videos().any { it.contains(" $file playing") || it.contains(" $file ended") } })

    /**
     * Takes the digits before the first slash in the only video's description; for example, "x
     * 1200/5000 playing" gives 1200. single() fails unless exactly one video exists.
     */
    private fun AppDriver.position() = Regex("(\\d+)/").find(videos().single())!!.groupValues[1].toInt()

    /** The device without a network: requests go where nothing answers. */
    private fun offline(off: Boolean) {
        if (off) System.setProperty(RetrofitClient.BASE_URL_PROPERTY, "http://127.0.0.1:1/")
        else if (base == null) System.clearProperty(RetrofitClient.BASE_URL_PROPERTY)
        else System.setProperty(RetrofitClient.BASE_URL_PROPERTY, base)
    }

    @After
    fun restore() {
        // Also runs after a failed test, so no later test inherits the unreachable URL or the
        // huawei channel.
        offline(false)
        System.clearProperty("app.channel")
    }

    @Test
    fun theHomeShowsTheBatteryNothingSetAndAtMostNineHotAndNewAnimations() {
        val app = open()
        app.shows("+ 添加")
        assertEquals("45%", app.text("tvBattery"))
        assertEquals("暂未\n设置", app.text("tvNowSet"))
        app.shows("hot_1")
        // The hot row is capped at nine items, and the new row below it holds seven.
        assertEquals(9, app.count("rvVideoHot"))
        app.swipe("热门动画", "up")
        assertEquals(7, app.count("rvVideoNew"))
    }

    @Test
    fun moreOpensTheTypesGridPagedByTwelve() {
        val app = open()
        // The button opens the type that the home's answer names: tapped before it, the grid has no type.
        app.shows("hot_1")
        app.tap("更多热门 >")
        app.shows("hot_12")
        assertEquals("热门动画", app.text("title_bar_title"))
        // The first page holds twelve items; the two upward swipes load more, and a count of 20
        // means 8 were added.
        assertEquals(12, app.count("rvVideo"))
        app.swipe("rvVideo", "up")
        app.swipe("rvVideo", "up")
        assertTrue(app.waitUntil { app.count("rvVideo") == 20 })
    }

    @Test
    fun aFailedTypeListToastsAndLoadsWhenPulledAgain() {
        val app = open()
        app.shows("hot_1")
        // Going offline only after the home has loaded makes only the type-list request fail.
        offline(true)
        app.tap("更多热门 >")
        assertTrue(app.waitUntil { app.toast() != null })
        // The failed first page leaves the grid empty.
        assertEquals(0, app.count("rvVideo"))
        offline(false)
        // Pulling down with the network back reloads the first page of twelve.
        app.swipe("rvVideo", "down")
        assertTrue(app.waitUntil { app.count("rvVideo") == 12 })
    }

    @Test
    fun anAnimationPlaysInThePagerIsSetWithItsSettingsAndPlaysFromItsCover() {
        val app = open()
        app.shows("hot_2")
        app.tap("hot_2")
        app.plays("hot_2.mp4")
        // Swiping up moves the pager on to the next animation, hot_3.
        app.swipe("videoPager", "up")
        app.plays("hot_3.mp4")
        // Rotating recreates the page, and hot_3 is still the one playing.
        app.rotate()
        app.plays("hot_3.mp4")
        app.tap("设为充电动画")
        // Only 循环播放 is ticked, so the stored settings become a play time of 10, loop on and sound
        // off.
        app.tap("循环播放")
        app.tap("确定")
        assertEquals("已设为充电动画", app.toast())
        assertEquals(10, AppSettings.getInt("VIDEO_PLAY_TIME"))
        assertTrue(AppSettings.getBoolean("IS_SHOW_VIDEO_LOOP"))
        assertFalse(AppSettings.getBoolean("IS_SHOW_VIDEO_SOUND"))
        app.back()
        assertEquals("the cover instead of 暂未设置", "", app.text("tvNowSet"))
        app.tap("imageView")
        app.plays("hot_3.mp4")
    }

    @Test
    fun chargingShowsTheSetAnimationWithTheBatteryForItsTime() {
        val app = open()
        app.battery(45, true)
        assertEquals("nothing set: no animation", HomeActivity::class.java, app.top.javaClass)
        app.battery(45, false)
        // Both the cover and the file are stored under the server's media path before the next
        // charging report.
        AppSettings.putString("NOW_CHARGE_VIDEO_PIC", app.server + "media/new_1.png")
        AppSettings.putString("KEY_BATTERY_CHARGE_ANIM_FILE", app.server + "media/new_1.mp4")
        app.battery(46, true)
        assertEquals(ChargeAnimActivity::class.java, app.top.javaClass)
        // The page shows the level from that report, 46.
        assertEquals("46%", app.text("tvLevel"))
        app.plays("new_1.mp4")
        // After ten seconds of looper time, the charging page has closed and the home is on top
        // again.
        app.waitFor(10_000)
        assertEquals(HomeActivity::class.java, app.top.javaClass)
    }

    @Test
    fun aDeviceVideoIsPreviewedAndAddedToTheDiyRowOnceAfterThePermission() {
        val app = open()
        app.addMedia("烟花.mp4")
        app.shows("+ 添加")
        app.tap("+ 添加")
        // A refusal leaves the row unchanged and explains why in a toast.
        app.answerPermissions(false)
        assertEquals("DIY功能需要读取多媒体文件才能正常使用！", app.toast())
        app.tap("+ 添加")
        app.answerPermissions(true)
        app.shows("烟花.mp4")
        app.tap("添加")
        assertTrue(app.waitUntil { app.toast() == "已添加到自定义动画" })
        // Adding the same video a second time is refused with 该视频已添加.
        app.tap("添加")
        assertTrue(app.waitUntil { app.toast() == "该视频已添加" })
        app.back()
        app.shows("烟花.mp4")
        app.tap("更多自定义 >")
        // The DIY grid lists the video by its name without the extension.
        app.shows("烟花")
    }

    @Test
    fun theLocalPreviewStartsOverOnlyAfterItHasEnded() {
        val app = open()
        // A 5 s video (src/test/resources/media): a page's animation may move the clock on by a few
        // seconds at once, which would carry the 1 s placeholder past its end before the pause.
        app.addMedia("海浪.mp4")
        app.shows("+ 添加")
        app.tap("+ 添加")
        app.answerPermissions(true)
        app.shows("海浪.mp4")
        app.tap("海浪.mp4")
        app.tap("播放")
        app.plays("海浪.mp4")
        // The first play runs until the video has ended.
        assertTrue(app.waitUntil { app.videos().single().contains("ended") })
        app.tap("播放")
        app.waitFor(600)
        app.tap("暂停")
        val at = app.position()
        app.waitFor(600)
        app.tap("播放")
        // After 600 of looper time, the paused position must exceed 300, and resuming must go on
        // from at least that point rather than restart.
        assertTrue("a pause goes on from where it stood: ${app.videos()}", at > 300 && app.position() >= at)
    }

    @Test
    fun theHwTwinAsksForTheVideoPermissionOfThisAndroid() {
        System.setProperty("app.channel", "huawei")
        val app = open()
        app.shows("+ 添加")
        app.tap("+ 添加")
        // The huawei page asks for READ_MEDIA_VIDEO, which appears in the driver's description.
        assertTrue(app.describe(), app.describe().contains("permission request: android.permission.READ_MEDIA_VIDEO"))
        app.answerPermissions(true)
        app.shows("选择本地视频")
    }
}
