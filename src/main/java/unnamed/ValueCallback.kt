/*
 * A fun interface, so a Kotlin lambda can implement it.
 */
package unnamed

/** Hands a value to the caller and returns its answer. */
fun interface ValueCallback<P, R> {
    fun invoke(value: P): R
}
