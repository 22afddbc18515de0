/*
 * Follows where the home's rows and bubbles lead. Sign-in and the reward video are claimed in
 * place. Inner splash screens either go on or return home depending on their type. The tests also
 * cover web tasks, tasks that switch the home's tab, outside apps, and the red-envelope rain with
 * its daily play count. AdWatcher subscribes on the default EventBus and records each
 * ContinueEvent as type/code, which is how a test sees reward ads requested. The base URL property
 * is captured on construction and restored after each test through setServer. The failed-load test
 * also uses setServer to point the URL at port 1.
 */
package com.garrilix.walk

import android.content.Intent
import android.widget.TextView
import com.garrilix.AppDriver
import com.garrilix.common.event.ContinueEvent
import com.garrilix.common.event.EventCodes
import com.garrilix.common.webview.WebViewActivity
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.garrilix.walk.home.activity.HomeActivity
import com.garrilix.walk.home.activity.InnerSplashActivity
import com.garrilix.walk.plays.activity.CashRedEnvelopeActivity
import com.garrilix.walk.plays.activity.HbyActivity
import com.garrilix.walk.withdraw.AtmWithDrawActivity
import com.hjq.bar.TitleBar
import com.zzxy.httplibrary.RetrofitClient
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Where the home's rows and bubbles lead: dispatch, splash, web page, outside apps, red-envelope and task pages. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
class TaskDestinationsTest {
    private val server = System.getProperty(RetrofitClient.BASE_URL_PROPERTY)

    @After
    fun restoreServer() = setServer(server)

    /**
     * Null clears the property, so a run that started without it also ends without it.
     */
    private fun setServer(url: String?) {
        if (url == null) System.clearProperty(RetrofitClient.BASE_URL_PROPERTY)
        else System.setProperty(RetrofitClient.BASE_URL_PROPERTY, url)
    }

    class AdWatcher {
        val ads = ArrayList<String>()

        @Subscribe
        fun onAd(event: ContinueEvent) {
            ads.add("${event.type}/${event.code}")
        }
    }

    private fun open(): AppDriver = AppDriver().start().also { it.waitFor(1000) }

    private fun AppDriver.text(id: String) = (find(id) as? TextView)?.text?.toString()

    /**
     * Opens the task page behind the home's 百元红包 entry and returns the same driver so calls can be
     * chained.
     */
    private fun AppDriver.cashPage() = apply {
        tap("百元红包")
        waitFor(1000)
    }

    /** Plays one rain from the red-envelope home, catching [packets] packets. */
    private fun AppDriver.rain(packets: Int) {
        tap("red_start_iv")
        assertTrue(top is BaseReplaceFragmentActivity)
        // 3.5 s passes before the first packet can be tapped. Packets are then tapped 0.5 s apart.
        waitFor(3500)
        repeat(packets) {
            waitFor(500)
            tap("red_packet")
        }
        // The 11 s wait covers the rest of the rain, so its result is on screen when the helper
        // returns.
        waitFor(11000)
    }

    @Test
    fun anUnsignedSignRowSignsInThroughTheDispatchAndASecondTimeTheServerRefuses() {
        val driver = open()
        driver.tap("每日签到")
        driver.waitFor(1000)
        assertTrue(driver.top is HomeActivity)
        assertEquals("恭喜获得100金币补贴！", driver.toast())
        assertEquals("100", driver.text("userGoldTv"))
        val list = driver.find("recycler_view") as androidx.recyclerview.widget.RecyclerView
        // The second sign-in entry sits in the list's last item, so the list is scrolled to its
        // end before the tap.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        driver.waitFor(200)
        driver.tap("three_lay_three_image_view")
        driver.waitFor(1000)
        assertEquals("今日已签到", driver.toast())
    }

    @Test
    fun theRewardVideoGivesItsGoldOnceThenCoolsDown() {
        val driver = open()
        // The first watch comes after a six-second wait and pays 20. A watch straight after it
        // pays nothing.
        driver.waitFor(6000)
        driver.tap("去观看")
        driver.waitFor(1000)
        assertTrue(driver.top is HomeActivity)
        assertEquals("恭喜获得20金币", driver.toast())
        assertEquals("20", driver.text("userGoldTv"))
        driver.tap("去观看")
        driver.waitFor(1000)
        assertEquals("视频冷却中，请稍后再来", driver.toast())
        assertEquals("20", driver.text("userGoldTv"))
    }

    @Test
    fun aSplashShowsItsAdThenGoesOnOrReturnsAsItsTypeSays() {
        val driver = open()
        driver.tap("抽红包")
        assertTrue(driver.top is InnerSplashActivity)
        assertNotNull(driver.find("广告"))
        // After 3.2 s the splash moves on to the rain page by itself.
        driver.waitFor(3200)
        assertTrue(driver.top is HbyActivity)
        driver.back()
        driver.tap("提现")
        val splash = driver.top
        driver.tap("跳过")
        // Type 10 returns to the home page, which then opens the withdrawal page.
        assertTrue(splash is InnerSplashActivity && splash.isFinishing)
        // The withdrawal page only appears after the home reacts, hence waitUntil rather than a
        // direct check.
        assertTrue(driver.waitUntil { driver.top is AtmWithDrawActivity })
    }

    @Test
    fun aWebTaskOpensItsPageUnderItsTitleAndTheTabStays() {
        val driver = open().cashPage()
        driver.tap("浏览资讯")
        val web = driver.top as WebViewActivity
        assertEquals("http://127.0.0.1/pages/news.html", web.intent.getStringExtra("Url"))
        // The task's name becomes the web page's title bar text.
        assertEquals("浏览资讯", (driver.find("web_title_bar") as TitleBar).title)
        driver.back()
        // The first back leaves the web page and the second leaves the task page, returning to the
        // home with its first tab still visible.
        driver.back()
        val home = driver.top as HomeActivity
        assertTrue(home.supportFragmentManager.findFragmentByTag("home_tab_0")!!.isVisible)
    }

    @Test
    fun aTaskOfAnotherTabBringsTheHomeForwardOnThatTab() {
        val driver = open().cashPage()
        driver.tap("闯关成语")
        val home = driver.top as HomeActivity
        // The top activity is the home again, now showing the tab tagged home_tab_2.
        assertTrue(home.supportFragmentManager.findFragmentByTag("home_tab_2")!!.isVisible)
    }

    @Test
    fun withoutAlipayItsInstallDialogShowsAndWithoutTaobaoOrJdTheRewardAdPlays() {
        val driver = open()
        // Registered before the task page opens, so every ContinueEvent it posts is recorded.
        val watcher = AdWatcher().also { EventBus.getDefault().register(it) }
        driver.cashPage()
        driver.tap("打开支付宝领红包")
        assertNotNull(driver.find("未检测到支付宝客户端，请安装后重试。"))
        driver.tap("立即安装")
        // outside holds the intent handed to another app; the install button sends ACTION_VIEW
        // with the download address.
        assertEquals(Intent.ACTION_VIEW, driver.outside?.action)
        assertEquals("https://d.alipay.com", driver.outside?.dataString)
        driver.waitFor(600)
        driver.tap("逛淘宝")
        driver.waitFor(600)
        driver.tap("逛京东")
        driver.waitFor(200)
        assertTrue(driver.top is CashRedEnvelopeActivity)
        // With neither shopping app installed under Robolectric, each row posts one ContinueEvent
        // and the task page stays on top.
        assertEquals(listOf("9000/${EventCodes.HOME}", "9000/${EventCodes.HOME}"), watcher.ads)
    }

    @Test
    fun aRainTurnsTheCaughtPacketsIntoGoldAndUsesAPlay() {
        val driver = open()
        driver.tap("抽红包")
        driver.tap("跳过")
        driver.waitFor(1000)
        assertEquals("今日剩余3次", driver.text("left_times_tv"))
        driver.rain(2)
        // Catching two packets gave 10 gold, shown both as the total and as the result line.
        assertEquals("10", driver.text("total_coin_tv"))
        assertEquals("+10金币", driver.text("result_num_tv"))
        driver.back()
        driver.waitFor(1000)
        // The rain used one of the day's three plays.
        assertEquals("今日剩余2次", driver.text("left_times_tv"))
        driver.back()
        // Back on the home, the header gold shows the 10.
        assertEquals("10", driver.text("userGoldTv"))
    }

    @Test
    fun aRainWithNothingCaughtKeepsItsPlayAndTheDaysPlaysEndUntilAVideoAddsOne() {
        val driver = open()
        driver.tap("红包群")
        driver.waitFor(1000)
        // Opened from 红包群, the rain home has no back button.
        assertNull(driver.find("back_iv"))
        driver.rain(0)
        // Catching nothing gives a toast and no result, and keeps the play, so three more rains
        // are still possible.
        assertEquals("没有抢到红包，下次加油", driver.toast())
        assertNull(driver.find("result_num_tv"))
        driver.back()
        repeat(3) {
            driver.rain(1)
            driver.back()
        }
        driver.waitFor(1000)
        assertEquals("今日剩余0次", driver.text("left_times_tv"))
        driver.tap("red_start_iv")
        // With no plays left, the start button returns to the home with a toast instead of
        // starting a rain.
        assertTrue(driver.top is HomeActivity)
        assertEquals("今日红包雨次数已用完，看视频可多玩一次", driver.toast())
        driver.waitFor(600)
        driver.tap("去观看")
        driver.waitFor(1000)
        // Watching the video adds one play.
        assertEquals("今日剩余1次", driver.text("left_times_tv"))
    }

    @Test
    fun theRainTaskCoolsDownThenLeadsToTheRainAndOnceDoneIsClaimed() {
        val driver = open().cashPage()
        driver.tap("玩3次红包雨")
        // The task toasts its cooldown and stays on the task page. After 20 s, a pull refresh lets
        // it lead to the rain.
        assertEquals("红包雨冷却中，请稍后再来!", driver.toast())
        assertTrue(driver.top is CashRedEnvelopeActivity)
        driver.waitFor(20000)
        driver.pull("refresh_layout")
        driver.tap("玩3次红包雨")
        assertTrue(driver.top is HbyActivity)
        driver.waitFor(1000)
        repeat(3) {
            driver.rain(1)
            driver.back()
        }
        driver.back()
        driver.pull("refresh_layout")
        // Three rains complete the task. The refreshed page shows 去玩 again, and tapping the task
        // now claims its 100 gold and stays.
        assertNotNull(driver.find("去玩"))
        driver.tap("玩3次红包雨")
        driver.waitFor(1500)
        assertEquals("恭喜获得100金币", driver.toast())
        assertTrue(driver.top is CashRedEnvelopeActivity)
    }

    @Test
    fun aFailedTaskPageLoadShowsTheRetryAndItsTapLoads() {
        val driver = open()
        // The URL is unreachable while the page loads, and restored before the retry tap so the
        // second load succeeds.
        setServer("http://127.0.0.1:1/")
        driver.cashPage()
        assertNull(driver.find("玩3次红包雨"))
        setServer(server)
        driver.tap("加载失败，点击重试")
        driver.waitFor(1000)
        assertNull(driver.find("加载失败，点击重试"))
        assertNotNull(driver.find("玩3次红包雨"))
    }
}
