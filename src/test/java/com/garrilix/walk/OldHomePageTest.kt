/*
 * Covers the older home page that HomeActivity shows as home_tab_0 when the home_style setting is
 * not "new". It checks the header red packets, the gold exchange, sign-in with its task reload,
 * the luck packet's countdown and the failed-load retry. open() writes home_style "old" before
 * start. The first test shows the loaded config then writes "new", which the next start follows.
 * The base URL property is captured when the instance is built and put back after every test.
 */
package com.garrilix.walk

import com.garrilix.AppDriver
import com.garrilix.walk.home.activity.HomeActivity
import com.garrilix.walk.home.fragment.HomeStepFragment
import com.garrilix.walk.home.fragment.NewHomeStepFragment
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
import unnamed.AppSettings

/** The older home page, on the 首页 tab when the setting home_style is not "new". */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
class OldHomePageTest {
    private val server = System.getProperty(RetrofitClient.BASE_URL_PROPERTY)

    @After
    fun restoreServer() {
        if (server == null) System.clearProperty(RetrofitClient.BASE_URL_PROPERTY) else System.setProperty(RetrofitClient.BASE_URL_PROPERTY, server)
    }

    private fun AppDriver.text(id: String) = (find(id) as? android.widget.TextView)?.text?.toString()

    /**
     * Throws a cast error if the top activity is not HomeActivity. Otherwise it returns the first
     * tab's fragment, or null.
     */
    private fun AppDriver.homePage() = (top as HomeActivity).supportFragmentManager.findFragmentByTag("home_tab_0")

    private fun open(): AppDriver {
        // Written before start so the home reads it when it picks its page.
        AppSettings.putString("home_style", "old")
        return AppDriver().start().also { it.waitFor(1000) }
    }

    @Test
    fun theSettingChoosesTheOlderPageAndTheServersConfigChoosesTheNextStart() {
        val driver = open()
        assertTrue(driver.homePage() is HomeStepFragment)
        listOf("今日步数 0 步", "金币红包", "流量红包", "现金红包", "领金币", "广告", "每日任务", "每日签到", "看视频领金币", "群红包")
            .forEach { assertNotNull(it, driver.find(it)) }
        // The older page has no binders for the new page's single and double rows.
        listOf("走路赚钱", "双倍金币").forEach { assertNull(it, driver.find(it)) }
        // The loaded config has already replaced the setting, so a fresh start picks the new page.
        assertEquals("new", AppSettings.getString("home_style", ""))
        assertTrue(AppDriver().start().homePage() is NewHomeStepFragment)
    }

    @Test
    fun theHeaderRewardsMoveGoldAndCoolDown() {
        val driver = open()
        driver.tap("金币红包")
        driver.waitFor(1000)
        assertEquals("恭喜获得30金币", driver.toast())
        // The header and the stored KEY_USER_GOLD both hold the first packet's 30.
        assertEquals("30", driver.text("userGoldTv"))
        assertEquals("30", AppSettings.getString("KEY_USER_GOLD", ""))
        // The packet's label turns into a countdown between 00:20 and 00:39. Tapping its layout
        // during that time toasts the cooldown.
        assertTrue(driver.text("task_name_left_top")!!.matches(Regex("00:[23]\\d")))
        driver.tap("task_lay_left_top")
        assertEquals("红包冷却中，请稍后再来!", driver.toast())
        driver.waitFor(600)
        driver.tap("流量红包")
        driver.waitFor(1000)
        assertEquals("恭喜获得50金币", driver.toast())
        driver.tap("领金币")
        driver.waitFor(1000)
        // 30 + 50 from the two packets, plus 20 from the exchange, gives 100.
        assertEquals("100", driver.text("userGoldTv"))
        driver.tap("领金币")
        // An exchange right after the last one is refused until more steps accumulate.
        assertEquals("你刚兑换了金币，请再积累步数后来领取吧!", driver.toast())
        driver.waitFor(600)
        driver.tap("现金红包")
        // The cash packet opens a popup rather than a toast.
        assertNotNull(driver.popup())
    }

    @Test
    fun signingInReloadsTheTasksAndASecondSignInIsRefused() {
        val driver = open()
        // The daily task reads 0 of 1 before sign-in. Signing in reloads the tasks, so that text
        // goes away.
        assertNotNull(driver.find("已完成0/1"))
        driver.tap("qd_img")
        driver.waitFor(1000)
        assertEquals("恭喜获得100金币", driver.toast())
        assertNull(driver.find("已完成0/1"))
        driver.tap("每日签到")
        driver.waitFor(1000)
        // 100 from signing in plus 50 from claiming the task row.
        assertEquals("150", driver.text("userGoldTv"))
        driver.tap("qd_img")
        driver.waitFor(1000)
        assertEquals("今日已签到", driver.toast())
    }

    @Test
    fun theLuckPacketOpensWhenItsCountdownEnds() {
        val driver = open()
        driver.tap("count_down_lay_1")
        assertEquals("手气红包冷却中，请稍后再来", driver.toast())
        // The luck packet's countdown has ended within 8 seconds, so its claim button shows.
        driver.waitFor(8000)
        driver.tap("立即领取")
        driver.waitFor(1000)
        assertEquals("恭喜获得66金币", driver.toast())
        driver.waitFor(2000)
        // Two seconds after the claim, the claim button is gone.
        assertNull(driver.find("立即领取"))
    }

    @Test
    fun aFailedLoadShowsTheEmptyViewAndItsTapLoadsAgain() {
        StandInServer.start()
        // Set before open(), so the page's first load fails and the empty view shows.
        System.setProperty(RetrofitClient.BASE_URL_PROPERTY, "http://127.0.0.1:1/")
        val driver = open()
        assertEquals("加载失败，点击重试", driver.text("empty_view"))
        restoreServer()
        driver.tap("empty_view")
        driver.waitFor(1000)
        assertNull(driver.find("empty_view"))
        assertNotNull(driver.find("每日签到"))
    }
}
