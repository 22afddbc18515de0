/*
 * Builds the single instance on the first getInstance call through a synchronized lazy, then
 * returns that same object every time.
 */
package unnamed

/** A companion that makes its class's one instance with [creator] the first time [getInstance] asks for it. */
open class SingletonHolder<T>(creator: () -> T) {
    private val single by lazy(creator)

    fun getInstance(): T = single
}
