/*
 * Checks the charging cards at the top of the home page against reported battery states, the
 * charging gold they collect, and the limits of BatteryProgressView. Battery reports go through
 * AppDriver, and each is followed by a wait so the cards can update. The bar's current value is
 * read from its private field by reflection.
 */
package com.garrilix.walk

import com.garrilix.AppDriver
import com.garrilix.walk.home.presenter.NewHomeStepPresenter
import com.garrilix.walk.home.view.BatteryProgressView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The charging cards in the home header. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
class ChargeCardsTest {
    private fun AppDriver.text(id: String) = (find(id) as? android.widget.TextView)?.text?.toString()

    private fun open() = AppDriver().start().also { it.waitFor(1000) }

    private fun AppDriver.bar() = find("powerView") as BatteryProgressView

    /**
     * Reads the private float field named progress by reflection, so this name must match the
     * view's field.
     */
    private fun BatteryProgressView.progress() = BatteryProgressView::class.java.getDeclaredField("progress").run {
        isAccessible = true
        getFloat(this@progress)
    }

    @Test
    fun theCardsFollowTheBatteryWithItsTimeLeft() {
        val driver = open()
        driver.battery(15, false)
        driver.waitFor(500)
        assertEquals("15", driver.text("batteryLevelTv"))
        assertEquals("可用电量", driver.text("batteryStatusHintTv"))
        assertEquals("15%", driver.text("battery_percentage_tv"))
        // At 15% and discharging, the remaining time reads 3小时3分钟.
        assertEquals("3小时3分钟", driver.text("currentPowerText"))
        assertEquals(15f, driver.bar().progress())
        driver.battery(0, false)
        driver.waitFor(500)
        // A 0% report shows 1 both in the label and on the bar.
        assertEquals("1", driver.text("batteryLevelTv"))
        assertEquals(1f, driver.bar().progress())
        driver.battery(45, true)
        driver.waitFor(500)
        assertEquals("正在充电", driver.text("batteryStatusHintTv"))
        assertEquals("充电赚金币中...", driver.text("chargeTextTv"))
        assertFalse(driver.find("chargeTextTv")!!.isEnabled)
        // While charging, the claim card unchargeView is removed and the charging hint is
        // disabled.
        assertNull(driver.find("unchargeView"))
    }

    @Test
    fun chargingEarnsGoldThatTheCardClaimsOnce() {
        val driver = open()
        // Before any charging there is nothing to claim.
        driver.tap("unchargeView")
        driver.waitFor(1000)
        assertEquals("暂无充电金币，充电即可赚取", driver.toast())
        driver.battery(45, true)
        // Twelve seconds of charging at 45%, then unplugging at 52%, leaves gold to claim.
        driver.waitFor(12000)
        driver.battery(52, false)
        driver.waitFor(1000)
        assertTrue(NewHomeStepPresenter.hasRewardGold())
        // The amount is taken from the presenter's live data, so the expected toast and header
        // both follow it.
        val reward = NewHomeStepPresenter.chargeRewardLiveData.value!!.reward_gold
        driver.tap("unchargeView")
        driver.waitFor(1000)
        assertEquals("恭喜获得${reward}金币", driver.toast())
        assertEquals("$reward", driver.text("userGoldTv"))
        assertFalse(NewHomeStepPresenter.hasRewardGold())
        // A second claim finds nothing and leaves the header unchanged.
        driver.tap("unchargeView")
        driver.waitFor(1000)
        assertEquals("暂无充电金币，充电即可赚取", driver.toast())
        assertEquals("$reward", driver.text("userGoldTv"))
    }

    @Test
    fun theBarRefusesNegativeValuesAndClampsToItsMax() {
        val bar = open().bar()
        assertThrows(IllegalArgumentException::class.java) { bar.setProgress(-1f) }
        assertThrows(IllegalArgumentException::class.java) { bar.setMax(-1f) }
        // Negative values throw IllegalArgumentException, while 150 is clamped to the maximum of
        // 100.
        bar.setProgress(150f)
        assertEquals(100f, bar.progress())
    }
}
