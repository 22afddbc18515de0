/*
 * Exercises the nine-cell lottery opened from the home list's 九宫格抽奖 row. It covers the grid's
 * labels and images, draws by the button or the centre cell, and the auto switch that starts the
 * next draw after each accepted result. It also covers the ad that adds draws once none are left,
 * the server's final refusal, a failed load, and unregistering the page's view model from EventBus
 * on close. Helpers pause 600 ms before taps so the click gate lets them through. The image checks
 * read each ImageView drawable's resource id through a Robolectric shadow.
 */
package com.garrilix.walk

import android.widget.ImageView
import android.widget.TextView
import com.garrilix.AppDriver
import com.garrilix.common.app.AppHolder
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.garrilix.walk.home.activity.HomeActivity
import com.garrilix.walk.plays.fragment.NineLotteryFragment
import com.zzxy.httplibrary.RetrofitClient
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import unnamed.AppSettings

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NineLotteryTest {
    /** The home's lottery row opens the lottery; [auto] false turns the auto draw off by its switch. */
    private fun open(auto: Boolean = true): AppDriver {
        // The lottery row sits below the first screen, hence the swipe up before its tap.
        val driver = AppDriver().start()
        driver.waitFor(1000)
        driver.swipe("recycler_view", "up")
        driver.tap("九宫格抽奖")
        driver.waitFor(500)
        // The switch starts on, as the first test's selected luck icon shows, so one tap turns it
        // off.
        if (!auto) driver.tap("auto_lottery_button")
        return driver
    }

    private fun AppDriver.text(id: String) = (find(id) as? TextView)?.text?.toString()

    /**
     * The message text of whichever dialog is open, or null when none is. The plain prize dialog
     * puts the prize name there, such as 88金币.
     */
    private fun AppDriver.message() = openDialog()?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    /**
     * Cells whose text entry carries the [selected] mark, in the form "-: 88金币 [selected]", i.e.
     * the cell the grid stopped on.
     */
    private fun AppDriver.lit() = texts().filter { it.endsWith("[selected]") }

    /**
     * Throws rather than returning null if the id is missing or is not an ImageView.
     */
    private fun AppDriver.image(id: String) = shadowOf((find(id) as ImageView).drawable).createdFromResId

    /** Draws by the button (or the cell [target]) once the click gate lets it, and waits for the result. */
    private fun AppDriver.draw(target: String = "lottery_button") {
        waitFor(600)
        tap(target)
        // The grid runs before its result shows, so the dialog can take seconds. The assertion
        // fails if none opens within 8000 ms.
        assertTrue(waitUntil(8000) { openDialog() != null })
    }

    @Test
    fun theLotteryRowOpensTheGridWithTheDrawsLeftAndTheAutoSwitch() {
        val driver = open()
        assertTrue(driver.top is BaseReplaceFragmentActivity)
        listOf("88金币", "0.3元", "188金币", "幸运礼包", "开始", "神秘礼包", "58金币", "0.5元", "288金币", "抽奖", "自动抽奖", "广告")
            .forEach { assertNotNull(it, driver.find(it)) }
        // The loaded data gives three draws to start with.
        assertEquals("3", driver.text("count_text"))
        assertTrue(driver.text("marquee_view")!!.startsWith("用户138****5678 抽中0.5元"))
        // The ad tip stays hidden while draws are left.
        assertNull(driver.find("ad_tip_text"))
        assertEquals(R.mipmap.icon_nine_lottery_start, driver.image("lottery_button"))
        assertEquals(R.mipmap.luck_red_icon_select, driver.image("luck_icon"))
        // No cell is lit until a draw has run.
        assertTrue(driver.lit().isEmpty())
    }

    @Test
    fun theCentreCellDrawsAndTheGridRunsToTheGoldPrize() {
        val driver = open(auto = false)
        assertEquals(R.mipmap.luck_red_icon_unselect, driver.image("luck_icon"))
        driver.waitFor(600)
        // A prize cell's tap does not draw: two seconds later the count is still 3.
        driver.tap("88金币")
        driver.waitFor(2000)
        assertEquals("3", driver.text("count_text"))
        // The centre 开始 cell starts a draw just as the button does.
        driver.draw("开始")
        assertEquals(listOf("-: 88金币 [selected]"), driver.lit())
        assertEquals("2", driver.text("count_text"))
        assertEquals("88金币", driver.message())
        // With auto off, accepting the prize starts nothing further. No dialog reopens and the
        // count stays at 2.
        driver.tap("开心收下")
        driver.waitFor(2000)
        assertNull(driver.openDialog())
        assertEquals("2", driver.text("count_text"))
    }

    @Test
    fun withAutoDrawOnTheNextDrawFollowsEachResultUntilNoneIsLeft() {
        val driver = open()
        // With auto on, each accepted result starts the next draw: 88 gold, then 0.3 yuan cash,
        // then the lucky pack.
        driver.draw()
        driver.tap("开心收下")
        assertTrue(driver.waitUntil { driver.openDialog() != null })
        // The cash prize opens a withdrawal offer instead of the plain message dialog.
        assertEquals(listOf("-: 0.3元 [selected]"), driver.lit())
        assertEquals("0.3元现金可提现到支付宝", driver.text("tv_content"))
        driver.tap("立即提现")
        driver.waitFor(1000)
        assertEquals("0.3元已提现到支付宝", driver.text("tv_content"))
        assertEquals("恭喜完成提现任务！\n返回每日任务列表可领取提现奖励", driver.toast())
        // Continuing after the withdrawal lets the auto draw go on to its third draw.
        driver.tap("继续赚钱")
        // The lucky pack plays an animation first. The lottie view appears, and then the 200金币
        // message replaces it.
        assertTrue(driver.waitUntil { driver.find("lottie_view") != null })
        assertEquals(listOf("-: 幸运礼包 [selected]"), driver.lit())
        assertTrue(driver.waitUntil { driver.message() == "200金币" })
        assertNull(driver.find("lottie_view"))
        // Three draws used leaves none. The ad tip shows once the last dialog is closed.
        assertEquals("0", driver.text("count_text"))
        driver.tap("开心收下")
        driver.waitFor(2000)
        assertNull(driver.openDialog())
        assertEquals("限时+3", driver.text("ad_tip_text"))
    }

    @Test
    fun withoutAdsTheAutoDrawStartsAsTheDataArrives() {
        val driver = AppDriver().start()
        // Ad-free is set before the lottery row is tapped. The page then starts its auto draw as
        // soon as its data arrives, and has no ad cell.
        AppSettings.putBoolean(AppHolder.KEY_AD_FREE, true)
        driver.waitFor(1000)
        driver.swipe("recycler_view", "up")
        driver.tap("九宫格抽奖")
        assertTrue(driver.waitUntil(5000) { driver.message() == "88金币" })
        assertNull(driver.find("广告"))
    }

    @Test
    fun closingACashOfferStopsTheAutoDraw() {
        val driver = open()
        driver.draw()
        driver.tap("开心收下")
        assertTrue(driver.waitUntil { driver.openDialog() != null })
        // Closing the cash offer instead of withdrawing stops the chain after two draws, so 3 − 2
        // leaves 1.
        driver.tap("关闭")
        driver.waitFor(3000)
        assertNull(driver.openDialog())
        assertEquals("1", driver.text("count_text"))
    }

    @Test
    fun withNoDrawsLeftAnAdAddsDrawsThenOneFreeDrawThenTheServerRefuses() {
        val driver = open(auto = false)
        // Each use draws once and dismisses the result with back.
        fun useDraws(n: Int) = repeat(n) {
            driver.draw()
            driver.back()
        }
        useDraws(3)
        assertEquals("0", driver.text("count_text"))
        assertEquals("限时+3", driver.text("ad_tip_text"))
        assertEquals(R.mipmap.circle_lottery_btn_ad, driver.image("lottery_button"))
        driver.waitFor(600)
        // With no draws left, the centre cell leaves the count at 0. The button, now showing the
        // ad image, is what plays the ad and brings the count back to 3.
        driver.tap("开始")
        driver.waitFor(600)
        assertEquals("0", driver.text("count_text"))
        driver.tap("lottery_button")
        driver.waitFor(1000)
        assertEquals("3", driver.text("count_text"))
        assertNull(driver.find("ad_tip_text"))
        useDraws(3)
        // After the second batch, the button shows the plain circle image, and its tap grants one
        // draw rather than three.
        assertEquals(R.mipmap.circle_lottery_btn, driver.image("lottery_button"))
        driver.waitFor(600)
        driver.tap("lottery_button")
        driver.waitFor(1000)
        assertEquals("1", driver.text("count_text"))
        useDraws(1)
        driver.waitFor(600)
        driver.tap("lottery_button")
        driver.waitFor(1000)
        // Once that free draw is used, the server refuses another with this toast and the count
        // stays at 0.
        assertEquals("今日免费次数已用完，明天再来吧", driver.toast())
        assertEquals("0", driver.text("count_text"))
    }

    @Test
    fun theSwitchAndTheButtonWaitForTheDataWhichAFailedLoadNeverBrings() {
        val driver = AppDriver().start()
        driver.waitFor(1000)
        driver.swipe("recycler_view", "up")
        // This class has no @After, so the URL is saved here and restored in finally. Port 1 makes
        // the lottery's load fail.
        val server = System.getProperty(RetrofitClient.BASE_URL_PROPERTY)
        System.setProperty(RetrofitClient.BASE_URL_PROPERTY, "http://127.0.0.1:1/")
        try {
            driver.tap("九宫格抽奖")
            driver.waitFor(1000)
            // Two switch taps, each after the click-gate pause, still leave the luck icon
            // selected.
            repeat(2) {
                driver.waitFor(600)
                driver.tap("auto_lottery_button")
            }
            assertEquals(R.mipmap.luck_red_icon_select, driver.image("luck_icon"))
            driver.waitFor(600)
            driver.tap("lottery_button")
            driver.waitFor(1000)
            // Without data, the button draws nothing: the count text stays empty and no cell
            // lights.
            assertEquals("", driver.text("count_text"))
            assertTrue(driver.lit().isEmpty())
        } finally {
            if (server == null) System.clearProperty(RetrofitClient.BASE_URL_PROPERTY) else System.setProperty(RetrofitClient.BASE_URL_PROPERTY, server)
        }
    }

    @Test
    fun closingReleasesThePageAndReturnsHome() {
        val driver = open()
        // The replace-fragment host holds exactly one fragment, the lottery page. Its view model
        // is kept so it can be checked after close.
        val page = (driver.top as BaseReplaceFragmentActivity).supportFragmentManager.fragments.single() as NineLotteryFragment
        driver.tap("close_button")
        assertTrue(driver.top is HomeActivity)
        // Closing must unregister the view model from the default EventBus, or it would keep
        // receiving events after the page is gone.
        assertFalse(EventBus.getDefault().isRegistered(page.mViewModel))
    }
}
