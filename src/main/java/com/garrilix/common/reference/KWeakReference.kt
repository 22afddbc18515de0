/*
 * Property delegate used with by: writing wraps the value in a WeakReference and reading unwraps
 * it, so the property never keeps its value alive. It reads null before any write, after writing
 * null, or once the value has been collected.
 */
package com.garrilix.common.reference

import java.lang.ref.WeakReference
import kotlin.reflect.KProperty

/** A property that holds its value weakly: it reads null once the value is gone. */
class KWeakReference<T> {
    private var ref: WeakReference<T>? = null

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T? = ref?.get()

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) {
        ref = value?.let { WeakReference(it) }
    }
}
