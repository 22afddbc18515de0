/*
 * Exercises the home tab of the walking part. It covers the header gold, the task rows by type,
 * first-load and refresh failures, and the rewards and countdowns of the sign-in, bubble, step,
 * traffic and video rows. The base-URL property that RetrofitClient reads is captured once,
 * pointed at a closed local port to make loads fail, and restored after each test. Gold adds up
 * within a test from a zero start; for example, 100 for signing in plus 50 for the daily task
 * gives 150.
 */
package com.garrilix.walk

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garrilix.common.bean.walk.HomeSingleImageTask
import me.drakeet.multitype.MultiTypeAdapter
import com.garrilix.AppDriver
import com.garrilix.common.bean.walk.GoldUpdateEvent
import com.garrilix.walk.home.activity.HomeActivity
import com.garrilix.walk.home.activity.InnerSplashActivity
import com.garrilix.walk.withdraw.AtmWithDrawActivity
import com.zzxy.httplibrary.RetrofitClient
import org.greenrobot.eventbus.EventBus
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

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
class HomeStepPageTest {
    /**
     * Read when the instance is built; it may be null, in which case setServer clears the
     * property.
     */
    private val server = System.getProperty(RetrofitClient.BASE_URL_PROPERTY)

    @After
    fun restoreServer() = setServer(server)

    private fun setServer(url: String?) {
        if (url == null) System.clearProperty(RetrofitClient.BASE_URL_PROPERTY)
        else System.setProperty(RetrofitClient.BASE_URL_PROPERTY, url)
    }

    private fun open(): AppDriver = AppDriver().start().also { it.waitFor(1000) }

    private fun AppDriver.text(id: String) = (find(id) as? android.widget.TextView)?.text?.toString()

    /** Scrolls the home list until the group red-packet row is on top (the charging cards push it below the fold). */
    private fun AppDriver.scrollToGroupRow() {
        val list = find("recycler_view") as RecyclerView
        // The position of the first HomeSingleImageTask among the adapter's items; an offset of 0
        // puts that row at the top of the list.
        val row = (list.adapter as MultiTypeAdapter).items.indexOfFirst { it is HomeSingleImageTask }
        (list.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(row, 0)
        waitFor(200)
    }

    @Test
    fun theHomeTabShowsTheHeaderAndTheRowsByType() {
        val driver = open()
        assertTrue(driver.top is HomeActivity)
        assertEquals("0", driver.text("userGoldTv"))
        // Each text also serves as the assertion message, so a failure names the missing row.
        listOf("金币红包", "流量红包", "现金红包", "领取20金币", "签到", "每日任务", "每日签到", "已完成0/3", "看视频领金币")
            .forEach { assertNotNull(it, driver.find(it)) }
        val list = driver.find("recycler_view") as RecyclerView
        driver.scrollToGroupRow()
        assertNotNull(driver.find("群红包"))
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        driver.waitFor(200)
        listOf("走路赚钱", "双倍金币", "九宫格抽奖", "翻牌赢金币", "ATM取现").forEach { assertNotNull(it, driver.find(it)) }
        // The image row may use either the three-item or the two-item layout.
        assertNotNull(driver.find("three_lay_one_image_view") ?: driver.find("two_lay_one_image_view"))
    }

    @Test
    fun aFailedFirstLoadShowsTheEmptyViewAndItsTapLoadsAgain() {
        StandInServer.start()
        setServer("http://127.0.0.1:1/")
        // The status is 1 before the start, and the failed load sets it back to 0.
        HomeActivity.loadingStatus = 1
        val driver = open()
        assertEquals("加载失败，点击重试", driver.text("empty_view"))
        assertEquals(0, HomeActivity.loadingStatus)
        setServer(server)
        driver.tap("empty_view")
        driver.waitFor(1000)
        assertNull(driver.find("empty_view"))
        assertNotNull(driver.find("每日签到"))
    }

    @Test
    fun aFailedRefreshKeepsTheRowsAndALaterPullReloads() {
        val driver = open()
        setServer("http://127.0.0.1:1/")
        driver.pull("pull_refresh_layout")
        // A failed pull keeps the loaded rows and shows no empty view.
        assertNull(driver.find("empty_view"))
        assertNotNull(driver.find("每日签到"))
        setServer(server)
        driver.tap("task_lay_left_top")
        driver.waitFor(1000)
        // The bubble claimed above earned 30; with the stored gold reset to "0", the pull still
        // shows 30, taken from the reload rather than from the stored value.
        AppSettings.putString("KEY_USER_GOLD", "0")
        driver.pull("pull_refresh_layout")
        assertEquals("30", driver.text("userGoldTv"))
    }

    @Test
    fun signingInGivesTheDaysGoldOnceAndFinishesTheSignTask() {
        val driver = open()
        driver.tap("签到")
        driver.waitFor(1000)
        assertEquals("恭喜获得100金币补贴！", driver.toast())
        assertEquals("100", driver.text("userGoldTv"))
        assertEquals("已签到", driver.text("qd_img"))
        // After a pull, 每日签到 pays 50 on top: 100 + 50 = 150.
        driver.pull("pull_refresh_layout")
        driver.tap("每日签到")
        driver.waitFor(1000)
        assertEquals("恭喜获得50金币", driver.toast())
        assertEquals("150", driver.text("userGoldTv"))
        driver.waitFor(600)
        // A second tap pays nothing more.
        driver.tap("每日签到")
        driver.waitFor(1000)
        assertEquals("150", driver.text("userGoldTv"))
    }

    @Test
    fun aBubbleGivesItsGoldThenCoolsDownAndOpensAgain() {
        val driver = open()
        driver.tap("金币红包")
        driver.waitFor(1000)
        assertEquals("恭喜获得30金币", driver.toast())
        assertEquals("30", driver.text("userGoldTv"))
        assertNull(driver.find("金币红包"))
        // The bubble's slot reports its cooldown, and the task count now reads 1/3.
        driver.tap("task_lay_left_top")
        assertEquals("红包冷却中，请稍后再来!", driver.toast())
        assertNotNull(driver.find("已完成1/3"))
        // After 32 s the bubble is back and pays another 30: 30 + 30 = 60.
        driver.waitFor(32000)
        driver.tap("金币红包")
        driver.waitFor(1000)
        assertEquals("60", driver.text("userGoldTv"))
    }

    @Test
    fun theStepAndFlowRewardsGiveGold() {
        val driver = open()
        driver.tap("领取20金币")
        driver.waitFor(2000)
        assertEquals("20", driver.text("userGoldTv"))
        // The step button turns into a countdown just under two minutes, such as 01:58后可领取.
        assertTrue(driver.text("stepClickGetGoldBtn")!!.matches(Regex("01:5\\d后可领取")))
        driver.tap("stepClickGetGoldBtn")
        assertEquals("你刚兑换了金币，请再积累步数后来领取吧!", driver.toast())
        driver.waitFor(600)
        driver.tap("流量红包")
        driver.waitFor(1000)
        assertEquals("恭喜获得50金币", driver.toast())
        // 20 from the steps plus 50 from the traffic bubble.
        assertEquals("70", driver.text("userGoldTv"))
    }

    @Test
    fun theLuckPacketVideoAndTaskCountdownsEndByOpeningTheirRows() {
        val driver = open()
        assertNull(driver.find("count_down_tips_1"))
        assertNotNull(driver.find("tv_time"))
        driver.tap("看视频领金币")
        assertTrue(driver.top is HomeActivity)
        // After ten seconds, tv_time is gone and the row offers 立即领取.
        driver.waitFor(10000)
        assertNull(driver.find("tv_time"))
        driver.tap("立即领取")
        driver.waitFor(1000)
        assertEquals("恭喜获得66金币", driver.toast())
        assertNull(driver.find("count_down_tips_1"))
        driver.tap("去观看")
        driver.waitFor(1000)
        assertEquals("恭喜获得20金币", driver.toast())
        driver.tap("去抽奖")
        // 去抽奖 opens a page whose intent carries 3 under InnerSplashActivity.EXTRA_TYPE.
        assertEquals(3, driver.top.intent.getIntExtra(InnerSplashActivity.EXTRA_TYPE, -1))
    }

    @Test
    fun theHeadersWithdrawalOpensTheWithdrawalPageAfterTheSplash() {
        val driver = open()
        driver.tap("withdrawTv")
        // Four seconds cover the splash that comes before the withdrawal page.
        driver.waitFor(4000)
        assertTrue(driver.top is AtmWithDrawActivity)
        assertNotNull(driver.find("可提现余额 ¥0.00"))
    }

    @Test
    fun reloadingDoesNotSpeedUpACountdown() {
        val driver = open()
        driver.tap("领取20金币")
        driver.pull("pull_refresh_layout")
        driver.pull("pull_refresh_layout")
        // Characters 3 and 4 of "01:58后可领取" are the seconds, 58; 2.2 s later the count should have
        // dropped by 1 or 2, even after the two pulls.
        fun seconds() = driver.text("stepClickGetGoldBtn")!!.substring(3, 5).toInt()
        val before = seconds()
        driver.waitFor(2200)
        assertTrue(before - seconds() in 1..2)
    }

    @Test
    fun rowsLeadToTheirTabAndTheHeaderFollowsTheStoredGold() {
        val driver = open()
        AppSettings.putString("KEY_USER_GOLD", "777")
        EventBus.getDefault().post(GoldUpdateEvent())
        // The stored gold appears once the event has been handled.
        driver.settle()
        assertEquals("777", driver.text("userGoldTv"))
        driver.tap("答题赚金币")
        val home = driver.top as HomeActivity
        val page = home.supportFragmentManager.findFragmentByTag("home_tab_0")!!
        // Tapping 答题赚金币 switches tabs, which hides the home fragment.
        assertTrue(page.isHidden)
        driver.tap("首页")
        driver.waitFor(600)
        driver.scrollToGroupRow()
        driver.tap("群红包")
        // The group red-packet row also leads away from the home tab.
        assertTrue(page.isHidden)
        assertNull(driver.find("每日签到"))
    }
}
