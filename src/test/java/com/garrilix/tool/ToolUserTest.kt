/*
 * Covers the 我的 page of the charging tools. It checks the about page's version, channel and
 * configured links, withdrawing privacy consent, and cancelling the account. open() reaches a row
 * through the 充电 and 我的 tabs and allows 300 ms for the page to appear. Assertions then read views,
 * the top activity, the intent sent outside the app, and the stored device id.
 */
package com.garrilix.tool

import android.provider.Settings
import android.widget.TextView
import com.garrilix.AppDriver
import com.garrilix.common.webview.WebViewActivity
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.garrilix.walk.home.activity.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.AppSettings

/** The user page of the charging tools: about us, consent withdrawal, account cancellation. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
class ToolUserTest {
    private fun open(row: String): AppDriver = AppDriver().start().apply {
        tap("充电")
        tap("我的")
        tap(row)
        waitFor(300)
    }

    @Test
    fun aboutUsShowsVersionAndChannelAndOpensTheConfiguredPages() {
        val app = open("关于我们")
        assertEquals("v1.0.0", (app.find("tvVersion") as TextView).text)
        assertEquals("default", (app.find("tvChannel") as TextView).text)
        app.tap("应用权限说明")
        assertTrue(app.top is WebViewActivity)
        // The link reaches WebViewActivity through its EXTRA_URL extra.
        assertEquals("http://127.0.0.1/pages/permissions.html", app.top.intent.getStringExtra(WebViewActivity.EXTRA_URL))
    }

    @Test
    fun withdrawingConsentOpensTheAppSettingsOnlyWhenConfirmed() {
        val app = open("关于我们")
        app.tap("撤回隐私协议")
        app.tap("取消")
        // Cancelling sends no intent outside the app.
        assertNull(app.outside)
        // Lets the dialog close before the row is tapped again.
        app.waitFor(600)
        app.tap("撤回隐私协议")
        app.tap("确认撤回")
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, app.outside?.action)
    }

    @Test
    fun cancellingTheAccountClearsTheDeviceAndRestarts() {
        val app = open("注销账号")
        // Read before the dialog, so it can be compared both after cancelling and after
        // confirming.
        val device = AppSettings.getString("KEY_DEVICE_ID")
        app.tap("申请注销")
        app.tap("取消")
        assertEquals(device, AppSettings.getString("KEY_DEVICE_ID"))
        app.tap("申请注销")
        app.tap("确定注销")
        app.waitFor(500)
        // A second confirmation follows, after which the app is back on HomeActivity with a new
        // device id.
        app.tap("确定")
        assertTrue(app.top is HomeActivity)
        assertNotEquals(device, AppSettings.getString("KEY_DEVICE_ID"))
    }
}
