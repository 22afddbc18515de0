/*
 * Walks the home page's cash bubble withdrawal through its steps: the amount dialog, the account
 * entry, the Alipay binding, phone verification by one click or by SMS, the day's captcha and the
 * refusals. The helpers build on each other. startWithdrawal reaches the first request,
 * firstPayout adds binding and one-click verification, and paidOut checks the success text and
 * closes it. Binding and verification carry over within a test, so later withdrawals go straight
 * to the captcha. Each payout is 0.30 yuan. The tests show a limit of three failed captchas a day
 * and a daily cash pool that refuses a third payout.
 */
package com.garrilix.walk

import android.widget.TextView
import com.garrilix.AppDriver
import com.garrilix.walk.auth.activity.MessageAuthActivity
import com.garrilix.walk.home.activity.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The home's cash bubble withdrawal (HomeRandomTxHelper), its verifications and refusals. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
class RandomWithdrawTest {
    /**
     * 1.5 s lets the header's bubbles load before the first tap.
     */
    private fun open(): AppDriver = AppDriver().start().also { it.waitFor(1500) }

    private fun AppDriver.text(id: String) = (find(id) as? TextView)?.text?.toString()

    /** From the bubble to the withdrawal's first request: amount, account, then the reward ad. */
    private fun AppDriver.startWithdrawal() {
        tap("现金红包")
        assertEquals("0.3元现金可提现到支付宝", text("tv_content"))
        tap("立即提现")
        // An empty account is refused by toast, while any text, even "x", moves on, as
        // refusalsMoveNoMoney shows.
        type("et_account", "13800138000")
        tap("确认提现")
        waitFor(2000)
    }

    /** The day's first payout: Alipay bound, the phone verified in one click. */
    private fun AppDriver.firstPayout() {
        startWithdrawal()
        tap("去绑定")
        waitFor(1000)
        tap("授权")
        waitFor(1000)
        // Granted here, then one-click verification follows. The SMS test declines and takes the
        // other-method button instead.
        answerPermissions(true)
        tap("一键验证")
        waitFor(3000)
    }

    /** The success dialog shows the amount paid out; closing it lets the header's bubbles load again. */
    private fun AppDriver.paidOut() {
        // Written with two decimals, unlike the offer's 0.3元.
        assertEquals("0.30元已提现到支付宝", text("tv_content"))
        tap("关闭")
        waitFor(1000)
    }

    @Test
    fun theCashBubbleIsWithdrawnOnceAlipayIsBoundAndThePhoneVerified() {
        val driver = open()
        driver.startWithdrawal()
        assertEquals("提现前请先绑定支付宝账户", driver.text("tv_content"))
        driver.tap("去绑定")
        driver.waitFor(1000)
        driver.tap("授权")
        driver.waitFor(1000)
        assertEquals("绑定支付宝成功", driver.toast())
        driver.answerPermissions(true)
        // The typed account is shown with its middle four digits hidden.
        assertNotNull(driver.find("138****8000"))
        driver.tap("一键验证")
        driver.waitFor(3000)
        assertEquals("手机号认证成功", driver.toast())
        driver.paidOut()
        // Bound and verified now: the next one goes straight to its payout, behind the day's captcha.
        driver.startWithdrawal()
        assertNotNull(driver.find("请完成安全验证"))
    }

    @Test
    fun theSmsPageVerifiesThePhoneWhenOneClickIsDeclined() {
        val driver = open()
        driver.startWithdrawal()
        driver.tap("去绑定")
        driver.waitFor(1000)
        driver.tap("授权")
        driver.waitFor(1000)
        driver.answerPermissions(false)
        driver.tap("其他方式验证")
        assertTrue(driver.top is MessageAuthActivity)
        driver.type("et_phone", "13912345678")
        driver.tap("获取验证码")
        driver.waitFor(1000)
        driver.type("et_code", "000000")
        driver.tap("立即验证")
        driver.waitFor(1000)
        // A wrong code keeps the SMS page open with a toast.
        assertEquals("验证码错误", driver.toast())
        assertTrue(driver.top is MessageAuthActivity)
        // The backslash makes this the literal text $sms rather than a string template. This code
        // is accepted and returns to the home.
        driver.type("et_code", "\$sms")
        driver.tap("立即验证")
        driver.waitFor(3000)
        assertTrue(driver.top is HomeActivity)
        driver.paidOut()
    }

    @Test
    fun theDaysSecondPayoutWaitsForTheCaptchaAndThreeFailedTriesEndTheDay() {
        val driver = open()
        driver.firstPayout()
        driver.paidOut()
        driver.startWithdrawal()
        driver.tap("验证失败")
        driver.waitFor(1000)
        // A failed captcha closes its dialog with a toast.
        assertEquals("验证失败，请重试", driver.toast())
        assertNull(driver.openDialog())
        repeat(2) {
            driver.startWithdrawal()
            driver.tap("验证失败")
            driver.waitFor(1000)
        }
        // Together with the first, that makes three failures, and the third brings the too-many
        // toast.
        assertEquals("验证失败次数过多，请明日再试", driver.toast())
        driver.startWithdrawal()
        driver.tap("通过验证")
        driver.waitFor(2000)
        // After that, even a passed captcha is refused for the rest of the day, and no dialog
        // stays open.
        assertEquals("验证失败次数过多，请明日再试", driver.toast())
        assertNull(driver.openDialog())
    }

    @Test
    fun refusalsMoveNoMoney() {
        val driver = open()
        // The header's red-packet balance (0.00) is under the minimum.
        driver.tap("withdrawMoneyTv")
        driver.waitFor(1000)
        assertEquals("0.00元现金可提现到支付宝", driver.text("tv_content"))
        driver.tap("立即提现")
        driver.waitFor(1000)
        // 0.00 is below 0.30, so the request is refused before any account step.
        assertEquals("提现金额不能低于0.30元", driver.toast())
        assertNull(driver.openDialog())
        // No account typed in: the account dialog stays.
        driver.tap("现金红包")
        driver.tap("立即提现")
        driver.tap("确认提现")
        assertEquals("请输入支付宝账号", driver.toast())
        // Declining the Alipay binding ends the withdrawal.
        driver.type("et_account", "x")
        driver.tap("确认提现")
        driver.waitFor(2000)
        driver.tap("取消")
        assertNull(driver.openDialog())
        // Two payouts leave 0.20 of the day's 0.80 cash: the third is refused before anything is paid.
        driver.firstPayout()
        driver.paidOut()
        driver.startWithdrawal()
        // The second payout passes the captcha, since binding and verification carry over from the
        // first.
        driver.tap("通过验证")
        driver.waitFor(3000)
        driver.paidOut()
        driver.startWithdrawal()
        // 0.80 − 2 × 0.30 leaves 0.20, which is under 0.30. The refusal comes at the first
        // request, and the bubble stays.
        assertEquals("今日现金红包余额不足", driver.toast())
        assertNull(driver.openDialog())
        assertNotNull(driver.find("现金红包"))
    }
}
