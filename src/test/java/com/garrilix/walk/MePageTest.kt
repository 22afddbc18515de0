/*
 * Drives the app's 我的 tab through AppDriver on a fixed 360x780dp xxhdpi screen under Robolectric.
 * It checks the profile texts and rows, the settings page that holds feedback and notifications,
 * claiming a finished sign-in task, and the retry after a failed load. The base URL system
 * property is read when the test instance is built. It is put back after each test, because one
 * test points it at an unreachable port.
 */
package com.garrilix.walk

import com.garrilix.AppDriver
import com.garrilix.common.webview.WebViewActivity
import com.garrilix.walk.home.activity.HomeActivity
import com.garrilix.walk.home.activity.UserSettingActivity
import com.zzxy.httplibrary.RetrofitClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.StandInServer

/** The 我的 tab. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
class MePageTest {
    /**
     * Captured before any test changes it. Null means the property was unset, and restoreServer
     * keeps that by clearing the property rather than setting it.
     */
    private val server = System.getProperty(RetrofitClient.BASE_URL_PROPERTY)

    @After
    fun restoreServer() {
        if (server == null) System.clearProperty(RetrofitClient.BASE_URL_PROPERTY) else System.setProperty(RetrofitClient.BASE_URL_PROPERTY, server)
    }

    /**
     * Null when the id finds nothing or finds a view that is not a TextView, so a later
     * assertEquals fails on null instead of throwing a cast error.
     */
    private fun AppDriver.text(id: String) = (find(id) as? android.widget.TextView)?.text?.toString()

    private fun AppDriver.openMe(): AppDriver {
        // Waits before tapping the tab and again after it, so the assertions read the tab once its
        // data has loaded.
        waitFor(600)
        tap("我的")
        waitFor(1000)
        return this
    }

    @Test
    fun theTabShowsTheUserAndItsRowsAndTheSettingsHoldTheOtherFeatures() {
        val driver = AppDriver().start().openMe()
        assertTrue(driver.text("me_nickname")!!.startsWith("用户"))
        assertEquals("金币 0", driver.text("me_gold"))
        assertEquals("余额 0.00元", driver.text("me_money"))
        listOf("邀请好友赚金币", "每日签到", "领3次气泡红包", "看视频赚金币", "用户协议", "隐私政策", "关于我们", "版本更新", "联系客服")
            .forEach { assertNotNull(it, driver.find(it)) }
        // These two rows are absent from the tab itself; the steps below find them on the settings
        // page.
        listOf("意见反馈", "消息通知").forEach { assertNull(it, driver.find(it)) }
        driver.tap("设置")
        assertTrue(driver.top is UserSettingActivity)
        assertNotNull(driver.find("消息通知"))
        driver.tap("意见反馈")
        assertTrue(driver.top is WebViewActivity)
        assertEquals("http://127.0.0.1/pages/feedback.html", driver.top.intent.getStringExtra("Url"))
    }

    @Test
    fun rowsLeadToTheirPagesAndAFinishedTaskIsClaimedOnce() {
        val driver = AppDriver().start().also { it.waitFor(1000) }
        driver.tap("签到")
        driver.waitFor(1000)
        driver.openMe()
        // The 100 comes from the home page's sign-in. Claiming the finished row below brings it to
        // 150, and a second claim only toasts.
        assertEquals("金币 100", driver.text("me_gold"))
        driver.tap("每日签到")
        driver.waitFor(1000)
        assertEquals("金币 150", driver.text("me_gold"))
        driver.waitFor(600)
        driver.tap("每日签到")
        driver.waitFor(1000)
        assertEquals("奖励已领取", driver.toast())
        driver.tap("关于我们")
        assertTrue(driver.top is WebViewActivity)
        assertEquals("http://127.0.0.1/pages/about.html", driver.top.intent.getStringExtra("Url"))
    }

    @Test
    fun aFailedLoadShowsTheEmptyViewAndItsTapLoadsAgain() {
        val driver = AppDriver().start()
        // Set after start, so the tab's own load, made when it opens, goes to port 1 and fails.
        System.setProperty(RetrofitClient.BASE_URL_PROPERTY, "http://127.0.0.1:1/")
        driver.openMe()
        assertEquals("加载失败，点击重试", driver.text("empty_view"))
        // Putting the URL back before the tap lets the retry load. The @After call then sets the
        // same value again.
        restoreServer()
        driver.tap("empty_view")
        driver.waitFor(1000)
        assertNull(driver.find("empty_view"))
        assertTrue(driver.top is HomeActivity)
        assertNotNull(driver.find("用户协议"))
    }
}
