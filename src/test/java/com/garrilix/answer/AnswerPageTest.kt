/*
 * Each test starts its own AppDriver and replays the home steps it needs. It then checks labels by
 * view id, toasts, popups and the top activity, with GraphicsMode NATIVE set for the whole class.
 */
package com.garrilix.answer

import android.widget.TextView
import com.garrilix.AppDriver
import com.garrilix.answer.mvvm.ui.activity.AnswerQYActivity
import com.garrilix.answer.mvvm.ui.dialog.AnswerQYSignInDialog
import com.garrilix.answer.mvvm.ui.dialog.EnergyOverDialog
import com.garrilix.answer.mvvm.ui.fragment.UserWalletFragment
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The answer page and its answer-done panel, reached from the challenge home as a person would. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
class AnswerPageTest {
    private val driver = AppDriver().start()

    private fun step(vararg steps: String) = steps.forEach { driver.step(it) }

    private fun text(id: String) = (driver.find(id) as? TextView)?.text?.toString()

    /** Home, its first popups closed, the day's free energy claimed, then the answer page. */
    private fun openAnswerPage() = step("tap:答题", "wait:1500", "tap:iv_reward_close", "wait:800", "tap:iv_close",
        "tap:btn_start", "tap:免费领能量", "wait:1500", "wait:1100", "tap:btn_start", "wait:1000")

    @Test
    fun rightAnswerShowsTheLevelAndRuleThenARedPacketAndTheNextQuestion() {
        openAnswerPage()
        // A fresh page starts at the first level with the first question.
        assertEquals("第1关", text("tv_question_num"))
        assertEquals("画蛇添＿", text("tv_question"))
        // The right answer is tapped by its label, which opens the done panel showing the level,
        // the tip and the balance.
        step("tap:足", "wait:1000")
        assertEquals("第1关", text("levelTv"))
        assertEquals("再闯2关，即可提现0.10元", text("getMoneyTipsTv"))
        assertEquals("¥0.00", text("txMoneyTv"))
        // The panel offers red packets to pick before the next question.
        assertNotNull("the red packets to pick", driver.find("openRedGv"))
        // The "+amount" reward plays (at once here, as animations run on this host) and the next question follows.
        step("tap:redIv", "wait:1000")
        assertEquals("第2关", text("tv_question_num"))
        step("tap:兔", "wait:1000")
        // The red packet's amount is not fixed, so the balance is checked against a range after
        // the currency sign is stripped.
        val balance = text("txMoneyTv")!!.removePrefix("¥").toDouble()
        assertTrue("the red packet's amount is in the balance: $balance", balance in 0.05..0.10)
        assertEquals("19", text("topRedPackageTipsTv"))
    }

    @Test
    fun wrongAnswerTakesALifeAndRevivesTheSameQuestionThenALifeAdFillsTheLives() {
        openAnswerPage()
        // A wrong answer costs one of the five lives and starts the ten-minute life countdown,
        // which reads 10:00 or 09:5x.
        step("tap:脚", "wait:1000")
        assertEquals("4", text("lifeSumTv"))
        assertTrue(text("lifeTimeTv")!!.matches(Regex("(10:00|09:5\\d)")))
        assertNull("no explanation after a wrong answer", driver.find("toExplainIv"))
        step("tap:lifeAddIv", "wait:1000")
        assertEquals("增加体力成功！", driver.toast())
        assertEquals("5", text("lifeSumTv"))
        step("wait:3000")
        assertEquals("the full lives' countdown has stopped", "已满", text("lifeTimeTv"))
        // After a wrong answer, next revives the same question instead of moving on.
        step("tap:toNextIv", "wait:1000")
        assertEquals("第1关", text("tv_question_num"))
        step("tap:足", "wait:1000", "tap:openRedLay")
        assertNotNull("a right answer shows the explanation again", driver.find("toExplainIv"))
        step("wait:600", "tap:toExplainIv")
        assertTrue(text("analysisTv")!!.startsWith("画蛇添足"))
    }

    @Test
    fun withoutLivesTheNextButtonOffersEnergyAndTheWalletIconOpensTheWallet() {
        openAnswerPage()
        // Five wrong answers, each followed by next, use up all five lives.
        repeat(5) { step("tap:脚", "wait:1000", "tap:toNextIv", "wait:1000") }
        assertEquals("0", text("lifeSumTv"))
        // With no lives left, next opens the energy popup instead of another question.
        step("tap:toNextIv")
        assertEquals(EnergyOverDialog::class.java, driver.popup()?.javaClass)
        step("tap:看视频领能量", "wait:1500")
        assertEquals("5", text("lifeSumTv"))
        // The wallet icon opens the wallet as the single fragment of BaseReplaceFragmentActivity.
        step("tap:toTxIv")
        val page = (driver.top as BaseReplaceFragmentActivity).supportFragmentManager.fragments.single()
        assertTrue(page is UserWalletFragment)
    }

    @Test
    fun theLimitedChallengeSignsTheDayInAndCountsItsPassesOnTheHome() {
        // Replays the home path to the limited challenge. It binds the phone, withdraws the
        // pending reward with authorisation, claims free energy and then signs up.
        step("tap:答题", "wait:1500", "tap:tv_notify_title",
            "type:et_phone=13800138000", "tap:获取验证码", "wait:500", "type:et_code=\$sms", "tap:确认绑定", "wait:800",
            "tap:tv_withdraw", "wait:800", "tap:授权", "wait:800", "tap:btn_start", "tap:免费领能量", "wait:1500",
            "wait:1100", "tap:btn_start", "tap:立即报名", "wait:1500")
        assertTrue(driver.top is AnswerQYActivity)
        assertEquals(AnswerQYSignInDialog::class.java, driver.popup()?.javaClass)
        step("tap:iv_qy_sign_in_confirm", "wait:1000")
        assertEquals("签到成功，+100金币", driver.toast())
        assertNull(driver.popup())
        // One right answer is followed by a return home from the done panel, so the home counts
        // one passed level.
        step("tap:足", "wait:1000", "tap:openRedLay", "wait:600", "tap:toHomeIv", "wait:1500")
        assertTrue(driver.top !is AnswerQYActivity)
        assertEquals("已闯:1关", text("tv_passed_info"))
    }
}
