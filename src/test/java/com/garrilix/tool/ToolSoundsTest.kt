package com.garrilix.tool

import android.app.NotificationManager
import android.content.Context
import android.widget.TextView
import com.garrilix.AppDriver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.NotifyHelper

/** The prompt sounds of the charging tools (tool tab 提示音). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
class ToolSoundsTest {
    private fun AppDriver.notified() =
        shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).getNotification(NotifyHelper.ID)

    @Test
    fun aChosenOnlineSoundPlaysOnItsBatteryEventOnlyWhenSwitchedOn() {
        val app = AppDriver().start()
        app.tap("充电")
        app.tap("提示音")
        app.tap("当前暂未设置#2")
        app.waitFor(800)
        assertEquals("提示音-叮咚", (app.find("tvTitle") as TextView).text)
        app.tap("设为提示音#3")
        assertEquals("提示音设置成功！", app.toast())
        app.back()
        assertEquals("流水", (app.find("tvContent#2") as TextView).text)
        app.battery(60, true)
        app.battery(60, false)
        assertNull("switch off: nothing plays", app.notified())
        app.tap("已关闭#2")
        app.battery(60, true)
        app.battery(60, false)
        assertEquals("充电提示音播放中", app.notified()!!.extras.getString("android.text"))
    }

    @Test
    fun switchingOnAnEmptySlotStoresTheDefaultSound() {
        val app = AppDriver().start()
        app.tap("充电")
        app.tap("提示音")
        app.tap("已关闭#4")
        app.tap("语音提醒")
        app.tap("提示音")
        assertEquals("支付宝到账500万元", (app.find("tvContent#4") as TextView).text)
    }
}
