/*
 * A one-method fun interface, so a Kotlin lambda can stand in for the action.
 */
package unnamed

/** An action handed to a dialog, run when it is confirmed. */
fun interface ActionCallback<R> {
    fun invoke(): R
}
