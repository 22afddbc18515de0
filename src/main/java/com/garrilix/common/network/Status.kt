/*
 * The four states a NetworkResult can report; EMPTY means a load finished without data.
 */
package com.garrilix.common.network

/** The state of a page's data load. */
enum class Status {
    LOADING, SUCCESS, EMPTY, ERROR
}
