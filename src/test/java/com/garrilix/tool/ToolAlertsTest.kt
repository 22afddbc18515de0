/*
 * Checks the battery readout and the spoken alerts of the 充电 tab. It feeds battery states to
 * AppDriver and reads back view texts and the last spoken sentence. An alert speaks only after its
 * switch row has been tapped. Editing goes through the settings dialog, where the seek bar sets
 * the threshold and the text field sets the sentence. The channel system property selects another
 * page and is cleared after every test.
 */
package com.garrilix.tool

import android.widget.SeekBar
import android.widget.TextView
import com.garrilix.AppDriver
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The spoken battery alerts of the charging tools (tab 充电, first tool tab). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
class ToolAlertsTest {
    /**
     * Each call starts a new driver and switches it to the 充电 tab.
     */
    private fun open(): AppDriver = AppDriver().start().apply { tap("充电") }

    /**
     * Casts without a null check, so a missing view fails with an exception.
     */
    private fun AppDriver.text(id: String) = (find(id) as TextView).text.toString()

    @After
    fun channel() {
        // System properties outlive a test within the same JVM, so the huawei channel set below
        // must not reach later tests.
        System.clearProperty("app.channel")
    }

    @Test
    fun batteryIsShownAndTheFullAlertSpeaksOnlyWhenOn() {
        val app = open()
        app.battery(80, true)
        assertEquals("80", app.text("power_number_tv"))
        assertEquals("充电中", app.text("chargingStateTv"))
        assertEquals("4.1V", app.text("voltageTv"))
        assertEquals("30.0°C", app.text("temperatureTv"))
        app.battery(100, true)
        assertNull("switch off: silent", app.spoken())
        // Tapping the row's own text turns the full-battery alert on.
        app.tap("电量已充满，请拔掉充电器")
        app.battery(100, true)
        assertEquals("电量已充满，请拔掉充电器", app.spoken())
        app.battery(99, false)
        assertEquals("放电中", app.text("chargingStateTv"))
    }

    @Test
    fun editedAlertIsPreviewedSavedAndSpokenAtItsThreshold() {
        val app = open()
        app.tap("语音播报设置（当前设置电量80%）")
        (app.find("seekBar") as SeekBar).progress = 90
        app.type("editText", "快充满了")
        app.tap("试听")
        assertEquals("快充满了", app.spoken())
        app.tap("保存")
        // The title now carries the 90 set on the seek bar.
        assertEquals("语音播报设置（当前设置电量90%）", app.text("tvBottom#2"))
        app.tap("快充满了")
        app.battery(90, true)
        assertEquals("快充满了", app.spoken())
        // A blank text falls back to the default sentence.
        app.tap("语音播报设置（当前设置电量90%）")
        app.type("editText", "  ")
        app.tap("保存")
        // The blank text was replaced by the default sentence built from the 90% threshold.
        assertEquals("当前电量已充到90%", app.text("switchView#2"))
    }

    @Test
    fun dischargeAlertNeedsItsThresholdAndItsSwitch() {
        val app = open()
        app.tap("当前电量已使用到20%")
        app.battery(20, false)
        assertNull("no threshold stored yet", app.spoken())
        app.tap("语音播报设置（当前设置电量20%）")
        app.tap("保存")
        // Reaching 20 from 21 gives the saved alert a new reading at its threshold.
        app.battery(21, false)
        app.battery(20, false)
        assertEquals("当前电量已使用到20%", app.spoken())
    }

    @Test
    fun huaweiChannelShowsTheHwAlertsPage() {
        System.setProperty("app.channel", "huawei")
        val app = open()
        app.battery(100, true)
        assertEquals("充电中", app.text("chargeStateTv"))
        assertEquals("100", app.text("power_number_tv"))
        // The huawei page has no switchView.
        assertNull(app.find("switchView"))
    }
}
