/*
 * A single test that starts the launcher through AppDriver and prints each screen, first at start
 * and then after every step read from app.steps.
 */
package com.garrilix

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The program's start here (README): starts the app's launcher under Robolectric, follows the steps
 * given in -Dapp.steps (separated by ';') and prints what each screen shows.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
class AppRun {
    @Test
    fun run() {
        val driver = AppDriver().start()
        println("stand-in server: ${driver.server}")
        println("== start")
        print(driver.describe())
        // A missing property gives no steps, because orEmpty yields an empty string and blank
        // pieces around semicolons are dropped after trimming.
        System.getProperty("app.steps").orEmpty().split(";").map { it.trim() }.filter { it.isNotEmpty() }.forEach { step ->
            println("== $step")
            driver.step(step)
            print(driver.describe())
        }
    }
}
