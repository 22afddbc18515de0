/*
 * Plain holder of the pager's defaults; only callers assigning the two var fields change anything
 * here.
 */
package com.garrilix.cdxns.player

/** How the animation pager plays and pages: it loads more when [preloadCount] pages are left. */
class PlayerSettings {
    val preloadCount = 3
    var refreshEnabled = false

    /** The kinds of media the pages may play. */
    var allowedTypes: Array<Int> = arrayOf(1)
}
