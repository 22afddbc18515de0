/*
 * Checks whether a package is installed using AppHolder's context, so callers pass no context.
 */
package com.garrilix.common.utils

import com.garrilix.common.app.AppHolder
import com.garrilix.walk.utils.AppUtils

object AppInstallUtils {
    @JvmStatic
    fun isAppInstalled(pkg: String) = AppUtils.isAppInstalled(AppHolder.context, pkg)
}
