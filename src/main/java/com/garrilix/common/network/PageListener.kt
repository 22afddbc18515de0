/*
 * A single callback, implemented by a page's owner to start its load again.
 */
package com.garrilix.common.network

/** A page whose load can be tried again from its error view. */
interface PageListener {
    fun retry()
}
