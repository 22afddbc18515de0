/*
 * Drives the challenge tab with step strings and checks the texts found by id or label, the popup
 * on top, toasts, the top activity and whether sound plays. Most tests first pass the result popup
 * and then the sign-in popup that follows it.
 */
package com.garrilix.answer

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.garrilix.AppDriver
import com.garrilix.answer.fragment.AnswerIdiomNewFragment
import com.garrilix.answer.mvvm.ui.activity.AnswerQYActivity
import com.garrilix.answer.mvvm.ui.dialog.AnswerHomeSignInDialog
import com.garrilix.answer.mvvm.ui.dialog.AnswerResultDialog
import com.garrilix.answer.mvvm.ui.dialog.EnergyOverDialog
import com.garrilix.answer.mvvm.ui.dialog.LimitedActivityDialog
import com.garrilix.answer.mvvm.ui.dialog.SecurityVerificationDialog
import com.garrilix.answer.mvvm.ui.dialog.SelectWithdrawWayDialog
import com.garrilix.common.webview.WebViewActivity
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The challenge home (the 答题 tab) and its popups, driven as a person would. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
class AnswerHomeTest {
    /**
     * JUnit creates a new instance for every test, so each test begins from a newly launched app.
     */
    private val driver = AppDriver().start()

    /** Opens the tab; a new user first sees the last round's result popup. */
    private fun open(): AppDriver {
        driver.tap("答题")
        driver.waitFor(1500)
        return driver
    }

    private fun step(vararg steps: String) = steps.forEach { driver.step(it) }

    /**
     * Returns null when the id is not found or the view is not a TextView.
     */
    private fun text(id: String) = (driver.find(id) as? TextView)?.text?.toString()

    private fun popup(): Class<*>? = driver.popup()?.javaClass

    /**
     * Closes the result popup, waits for the sign-in popup that follows it, then closes that popup
     * without signing in.
     */
    private fun closeFirstPopups() = step("tap:iv_reward_close", "wait:800", "tap:iv_close")

    @Test
    fun homeShowsLivesLimitCountdownAndNotice() {
        open()
        closeFirstPopups()
        assertEquals("0", text("tv_lives"))
        assertTrue(text("tv_next_live_time")!!.matches(Regex("\\d\\d:\\d\\d")))
        assertEquals("¥0.00", text("tv_withdraw_limit"))
        assertEquals("再闯200关，即可提现1.00元", text("tv_notice_info"))
        assertNull("no rolling broadcasts at status 3", driver.find("vf_rolling_info"))
        assertTrue(driver.find("lav_un_withdraw") != null)
    }

    @Test
    fun resultPopupThenSignInPopupAddsTheDaysGoldOnce() {
        open()
        assertEquals(AnswerResultDialog::class.java, popup())
        assertEquals("可提现0.30元", text("tv_rent_num"))
        step("tap:iv_reward_close", "wait:800")
        assertEquals(AnswerHomeSignInDialog::class.java, popup())
        assertEquals("+100金币", text("tv_ordinary_sign_in_money"))
        // A second tap before the answer signs in again, which the server refuses.
        driver.find("iv_sign_in_confirm")!!.apply { performClick(); performClick() }
        // The wait lets both answers arrive, so the checks below see the popup gone and the toast
        // from the refused sign-in.
        step("wait:1500")
        assertNull(popup())
        assertEquals("签到失败！", driver.toast())
        assertTrue("the sign-in task can be claimed", driver.find("lav_task_take_award") != null)
    }

    @Test
    fun startWithoutLivesOffersFreeEnergyThenOpensTheAnswerPage() {
        open()
        closeFirstPopups()
        step("tap:btn_start")
        assertEquals(EnergyOverDialog::class.java, popup())
        step("tap:免费领能量", "wait:1500")
        assertEquals("免费领能量成功", driver.toast())
        // Free energy fills the lives to five, so the next-life countdown shows the full text
        // instead of a time.
        assertEquals("5", text("tv_lives"))
        assertEquals("已满", text("tv_next_live_time"))
        step("wait:1100", "tap:btn_start", "wait:300")
        assertTrue(driver.top is BaseReplaceFragmentActivity)
        // single() also asserts that the activity hosts exactly one fragment.
        val page = (driver.top as BaseReplaceFragmentActivity).supportFragmentManager.fragments.single()
        assertTrue(page is AnswerIdiomNewFragment)
    }

    @Test
    fun musicSwitchedOffStaysOffWhenThePageComesBack() {
        open()
        closeFirstPopups()
        assertTrue(driver.soundPlaying())
        step("tap:iv_switch_bg")
        assertFalse(driver.soundPlaying())
        // Opening the rules page, coming back and switching tabs away and back must not restart
        // the music that was turned off.
        step("tap:stv_rule", "back", "tap:首页", "tap:答题")
        assertFalse(driver.soundPlaying())
        step("wait:600", "tap:iv_switch_bg")
        assertTrue(driver.soundPlaying())
        step("tap:首页")
        assertFalse("leaving the tab pauses the music", driver.soundPlaying())
    }

    @Test
    fun rulesOpenTheLinkAndTheWalletOpensItsPage() {
        open()
        closeFirstPopups()
        step("tap:stv_rule")
        assertTrue(driver.top is WebViewActivity)
        // The rules page receives its address through the web_url extra.
        assertEquals("https://example.com/answer/rules.html", driver.top.intent.getStringExtra("web_url"))
        step("back", "tap:to_tx_iv")
        assertTrue(driver.top is BaseReplaceFragmentActivity)
    }

    @Test
    fun taskPopupClaimsAFinishedTaskOnceAndSwitchesTabs() {
        open()
        // This time the test signs in, so the sign-in task is finished, and then it opens the task
        // popup.
        step("tap:iv_reward_close", "wait:800", "tap:iv_sign_in_confirm", "wait:1500", "tap:lav_task", "wait:1000")
        // texts() entries read "id: text", so keeping the stv_btn entries gives each task row's
        // button label in order, with only the first row claimable.
        assertEquals(listOf("领取", "去完成", "去完成"), driver.texts().filter { it.startsWith("stv_btn") }.map { it.substringAfter(": ") })
        var flights = 0
        (driver.top.window.decorView as ViewGroup).setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View?, child: View?) { flights++ }
            override fun onChildViewRemoved(parent: View?, child: View?) {}
        })
        step("tap:领取", "wait:1000")
        assertEquals("恭喜您领了0.05元", driver.toast())
        assertEquals("¥0.05", text("tv_withdraw_limit"))
        // Any view added during the following wait would mean the reward animation ran again.
        val started = flights
        step("wait:5000")
        assertEquals("the reward flights do not start again", started, flights)
        step("tap:lav_task", "wait:1000")
        assertEquals("已领取", text("stv_btn"))
        // Back on the first tab before the second tab's list came: that list is kept for its own tab.
        driver.find("成长任务")!!.performClick()
        driver.find("每日任务")!!.performClick()
        step("wait:1000")
        assertEquals("已领取", text("stv_btn"))
        step("tap:成长任务")
        assertEquals("累计答对50题", text("tv_title"))
    }

    @Test
    fun rankShowsTheFirstThreeAndTheRest() {
        open()
        closeFirstPopups()
        step("tap:tv_rank", "wait:800")
        val texts = driver.texts()
        // The first three ranks have their own name views. Later ranks appear under the "-" key,
        // each as one line holding the rank, name and level count.
        assertTrue(texts.containsAll(listOf("tv_rank_name: 闯关达人", "tv_rank_name: 成语王", "tv_rank_name: 小雨")))
        assertTrue(texts.contains("-: 4. 阿杰  390关"))
        assertEquals("我的排名：未上榜", text("tv_my_rank"))
    }

    @Test
    fun withdrawingTheRewardBindsThePhoneAuthorisesAlipayAndOpensTheNextRound() {
        open()
        step("tap:tv_notify_title")
        assertEquals(SecurityVerificationDialog::class.java, popup())
        // A first try with a wrong code must give the wrong-code toast before the accepted code is
        // typed.
        step("type:et_phone=13800138000", "tap:获取验证码", "wait:500", "type:et_code=000000", "tap:确认绑定", "wait:800")
        assertEquals("验证码错误", driver.toast())
        // The dollar sign is escaped, so Kotlin passes the text $sms to the driver unchanged
        // instead of interpolating a variable.
        step("type:et_code=\$sms", "tap:确认绑定", "wait:800")
        assertEquals(SelectWithdrawWayDialog::class.java, popup())
        assertEquals("¥0.30", text("tv_amount"))
        // Withdrawing asks for Alipay authorisation first. Granting it settles the reward, which
        // removes the pending-withdrawal animation.
        step("tap:tv_withdraw", "wait:800", "tap:授权", "wait:800")
        assertEquals(driver.app.getString(R.string.apply_withdraw_success), driver.toast())
        assertNull(driver.find("lav_un_withdraw"))
        // The settled round opens the next one for signing up.
        step("tap:btn_start", "tap:免费领能量", "wait:1500")
        assertEquals("报名闯关，最高可得1000元", text("tv_notice_info"))
        assertTrue(driver.texts().contains("-: 我 刚刚闯关提现0.30元"))
        // The withdrawal task's reward, answered after a switch to the shorter second tab, marks its own row.
        step("tap:lav_task", "wait:1000", "tap:成长任务", "wait:1000", "tap:每日任务", "wait:1000")
        driver.find("领取")!!.performClick()
        driver.find("成长任务")!!.performClick()
        step("wait:1000")
        assertEquals("恭喜您领了0.20元", driver.toast())
        step("wait:1100", "tap:btn_start")
        // With the round settled and the lives full, start offers the limited challenge sign-up
        // instead of the answer page.
        assertEquals(LimitedActivityDialog::class.java, popup())
        step("tap:立即报名", "wait:1500")
        assertTrue(driver.top is AnswerQYActivity)
    }

    @Test
    fun challengingAgainIsRefusedWhileTheRewardWaits() {
        open()
        // Tapping the main title tries to join the next round while the last reward has not yet
        // been withdrawn.
        step("tap:tv_main_title", "wait:800")
        assertEquals("本轮奖励提现后才能报名下一轮", driver.toast())
        assertTrue(driver.top !is AnswerQYActivity)
    }
}
