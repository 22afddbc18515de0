/*
 * Helpers for NetworkRequester: callback() adapts two lambdas to ResultCallback, and toBean()
 * turns its untyped result into a bean.
 */
package com.garrilix.cdxns.viewmodel

import com.google.gson.Gson
import unnamed.NetworkRequester

private val gson = Gson()

/** The server's result (Gson's generic tree) as a bean of type [T]. */
internal inline fun <reified T> Any?.toBean(): T = fromTree(this, T::class.java)

@PublishedApi
internal fun <T> fromTree(data: Any?, type: Class<T>): T = gson.fromJson(gson.toJsonTree(data), type)

/** A request callback that hands on the result, or the message of a failure. */
internal fun callback(onFailed: (String) -> Unit = {}, onSuccess: (Any?) -> Unit) =
    object : NetworkRequester.ResultCallback<Any?> {
        override fun onSuccess(data: Any?, status: Int, message: String?) = onSuccess(data)
        // A null error is passed on as an empty string; status and fromServer are dropped.
        override fun onFailed(fromServer: Boolean, status: Int, error: String?) = onFailed(error.orEmpty())
    }
