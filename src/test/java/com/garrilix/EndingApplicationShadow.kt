/*
 * Shadows Application so that its onTerminate runs AppDriver.end in place of the framework method.
 */
package com.garrilix

import android.app.Application
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowApplication

/** The device's Application: when a test ends, its app ends too (Robolectric calls onTerminate). */
@Implements(Application::class)
class EndingApplicationShadow : ShadowApplication() {
    @Implementation
    fun onTerminate() = AppDriver.end()
}
