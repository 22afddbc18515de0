/*
 * Wraps one load in an immutable value that a page switches on by status. The factories set data
 * only for SUCCESS and a message only for ERROR. An empty list passed to success still counts as
 * SUCCESS, because only null turns into EMPTY.
 */
package com.garrilix.common.network

/** A page's data load: its state, the data when there is some, and the error text. */
data class NetworkResult<out T>(val status: Status, val data: T?, val message: String? = null) {
    companion object {
        fun <T> loading(): NetworkResult<T> = NetworkResult(Status.LOADING, null)

        /** Success with data; no data at all is the empty state. */
        fun <T> success(data: T?): NetworkResult<T> =
            NetworkResult(if (data == null) Status.EMPTY else Status.SUCCESS, data)

        fun <T> empty(): NetworkResult<T> = NetworkResult(Status.EMPTY, null)

        fun <T> error(message: String?): NetworkResult<T> = NetworkResult(Status.ERROR, null, message)
    }
}
