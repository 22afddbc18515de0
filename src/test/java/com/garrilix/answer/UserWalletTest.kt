/*
 * Drives the app through AppDriver under Robolectric to check the challenge wallet: its balance,
 * its level rows and what each row's button does. Every test starts on the first screen, steps
 * into 答题, closes the opening popups and reaches the wallet. It then asserts on view texts,
 * toasts, the current popup and the top activity. The three cases are an empty balance, a small
 * level paid out after a refused and then a granted account binding, and a larger level paid out
 * after binding, phone verification, a reward video and a captcha.
 */
package com.garrilix.answer

import android.widget.TextView
import com.garrilix.AppDriver
import com.garrilix.answer.fragment.AnswerIdiomNewFragment
import com.garrilix.answer.mvvm.ui.dialog.EnergyOverDialog
import com.garrilix.answer.mvvm.ui.dialog.WithdrawAccountDialog
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.garrilix.walk.withdraw.AtmWithDrawActivity
import com.garrilix.walk.withdraw.NewWithDrawDataActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The wallet and its withdrawals by level, reached from the challenge home and the answer page. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
class UserWalletTest {
    /**
     * JUnit builds a new instance for each test, so every test gets its own freshly started
     * driver.
     */
    private val driver = AppDriver().start()

    /**
     * Hands each command string to driver.step in the order given, in the forms the tests use such
     * as "tap:X" and "wait:ms".
     */
    private fun step(vararg steps: String) = steps.forEach { driver.step(it) }

    /**
     * Null when the id is not found or the view is not a TextView, so a missing view fails the
     * equality check instead of throwing.
     */
    private fun text(id: String) = (driver.find(id) as? TextView)?.text?.toString()

    /**
     * Keeps the texts() entries whose id part begins with stv_status_btn and takes what follows ":
     * ", which gives the level buttons' labels in the order texts() lists them.
     */
    private fun buttons() = driver.texts().filter { it.startsWith("stv_status_btn") }.map { it.substringAfter(": ") }

    @Test
    fun walletShowsTheLevelsRefusesAShortBalanceAndSendsToEarnWithLives() {
        step("tap:答题", "wait:1500", "tap:iv_reward_close", "wait:800", "tap:iv_close", "tap:to_tx_iv", "wait:1000")
        // A fresh user has a zero balance, yet the first row still offers 立即提现, which the next
        // steps show is refused.
        assertEquals("0.00", text("tv_coin_num"))
        assertEquals("闯关提现", text("ctl_task_title"))
        assertEquals(listOf("立即提现", "去赚钱", "去赚钱", "去赚钱"), buttons())
        step("tap:立即提现")
        assertEquals("账户余额不足\n无法提现", driver.toast())
        step("tap:去赚钱")
        // With no lives left, 去赚钱 opens EnergyOverDialog instead of the answer page.
        assertEquals(EnergyOverDialog::class.java, driver.popup()?.javaClass)
        step("tap:免费领能量", "wait:1500")
        assertEquals("免费领能量成功", driver.toast())
        step("tap:去赚钱", "wait:500")
        // single() also asserts that the activity holds exactly one fragment.
        val page = (driver.top as BaseReplaceFragmentActivity).supportFragmentManager.fragments.single()
        assertTrue("with the lives reloaded the row opens the answer page", page is AnswerIdiomNewFragment)
    }

    @Test
    fun aSmallLevelBindsAlipayWithdrawsAndShowsInTheRecords() {
        // Signing in and claiming the lav_task reward gives the balance for the smallest level,
        // and the first binding prompt is then cancelled.
        step("tap:答题", "wait:1500", "tap:iv_reward_close", "wait:800", "tap:iv_sign_in_confirm", "wait:1500",
            "tap:lav_task", "wait:1000", "tap:领取", "wait:1000", "tap:to_tx_iv", "wait:1000", "tap:立即提现", "wait:800", "tap:取消")
        assertEquals("绑定支付宝失败，请稍后再试！", driver.toast())
        // A second try that is granted with 授权 leads straight to the payout popup.
        step("tap:立即提现", "wait:800", "tap:授权", "wait:1500")
        assertEquals(WithdrawAccountDialog::class.java, driver.popup()?.javaClass)
        assertEquals("¥0.05", text("tv_amount"))
        assertEquals("提现到支付宝", text("tv_account"))
        step("tap:tv_close")
        // After the popup closes, the paid amount is gone from the balance and the first row reads
        // 已提现.
        assertEquals("0.00", text("tv_coin_num"))
        assertEquals("已提现", buttons().first())
        step("tap:提现明细", "wait:800")
        assertTrue(driver.top is NewWithDrawDataActivity)
        // Record rows have no id, which is why their entries carry the "-: " prefix.
        assertTrue(driver.texts().any { it.startsWith("-: 0.05元档位提现  ¥0.05") })
        step("back", "tap:tv_btn_withdraw", "wait:800")
        assertTrue(driver.top is AtmWithDrawActivity)
        // The withdrawal page shows the emptied balance and marks the ¥0.30 option as short of
        // funds.
        assertTrue(driver.texts().containsAll(listOf("-: 可提现余额 ¥0.00", "-: ¥0.30  余额不足")))
    }

    @Test
    fun aLargeLevelBindsWeChatVerifiesThePhoneWatchesTheVideoAndPassesTheCaptcha() {
        // The free-energy offer is taken between the two btn_start taps, so the second tap starts
        // the game.
        step("tap:答题", "wait:1500", "tap:iv_reward_close", "wait:800", "tap:iv_close",
            "tap:btn_start", "tap:免费领能量", "wait:1500", "wait:1100", "tap:btn_start", "wait:1000")
        val answers = listOf("足", "兔", "牢", "琴", "铃", "蛙")
        // i runs from 0 to 9 and taps 足, 兔, 牢, 琴, 铃, 蛙, 足, 兔, 牢, 琴, each followed by redIv; the
        // next line adds 铃 as the eleventh answer.
        for (i in 0 until 10) step("tap:${answers[i % 6]}", "wait:1000", "tap:redIv", "wait:1000")
        step("tap:铃", "wait:1000", "tap:openRedLay", "wait:600", "tap:toTxIv", "wait:1000")
        // The balance before the payout, which is used to compute the expected remainder.
        val before = text("tv_coin_num")!!.toDouble()
        // With the earned balance, three of the four levels are open.
        assertEquals(listOf("立即提现", "立即提现", "立即提现", "去赚钱"), buttons())
        step("tap:立即提现#3", "wait:800", "tap:同意", "wait:1000")
        assertEquals("绑定微信成功", driver.toast())
        step("allow", "tap:一键验证", "wait:1500")
        assertEquals("手机号认证成功", driver.toast())
        // The reward video has played; the captcha is next. A failed check counts and stops here.
        step("tap:验证失败", "wait:800")
        assertEquals("验证失败，请重试", driver.toast())
        // The same row is tried again, and this time the captcha passes.
        step("tap:立即提现#3", "wait:1000", "tap:通过验证", "wait:1500")
        assertEquals(WithdrawAccountDialog::class.java, driver.popup()?.javaClass)
        assertEquals("¥0.50", text("tv_amount"))
        assertEquals("提现到微信零钱", text("tv_account"))
        // Formatted the way the screen shows it: a balance of 1.23 leaves "0.73".
        assertEquals(String.format("%.2f", before - 0.5), text("tv_coin_num"))
    }
}
