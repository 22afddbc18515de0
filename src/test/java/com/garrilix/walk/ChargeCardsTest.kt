package com.garrilix.walk

import com.garrilix.AppDriver
import com.garrilix.walk.home.presenter.NewHomeStepPresenter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
class ChargeCardsTest {
    private fun AppDriver.text(id: String) = (find(id) as? android.widget.TextView)?.text?.toString()

    @Test
    fun chargingEarnsGoldThatTheCardClaimsOnce() {
        val driver = AppDriver().start().also { it.waitFor(1000) }
        driver.battery(45, true)
        driver.waitFor(1000)
        println("A " + driver.texts().filter { "battery" in it || "charge" in it })
        driver.waitFor(11000)
        driver.battery(52, false)
        driver.waitFor(1000)
        println("B " + NewHomeStepPresenter.chargeRewardLiveData.value?.reward_gold)
        driver.tap("unchargeView")
        driver.waitFor(1000)
        println("C " + driver.toast() + " " + driver.text("userGoldTv") + " " + NewHomeStepPresenter.chargeRewardLiveData.value?.reward_gold)
        driver.tap("unchargeView")
        driver.waitFor(1000)
        println("D " + driver.toast() + " " + driver.text("userGoldTv"))
    }
}
