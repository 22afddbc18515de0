/*
 * Checks that starting the app lands on HomeActivity and that every label in the home_tabs string
 * array can be found on screen, with exactly five labels in the array.
 */
package com.garrilix

import com.garrilix.walk.home.activity.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun launcherOpensHomeActivityWithItsTabs() {
        val driver = AppDriver().start()
        assertTrue(driver.top is HomeActivity)
        val tabs = driver.top.resources.getStringArray(com.garrilix.walk.R.array.home_tabs).toList()
        // The assertion message names the first label that find cannot locate.
        tabs.forEach { assertTrue("tab $it shown", driver.find(it) != null) }
        assertEquals(5, tabs.size)
    }
}
