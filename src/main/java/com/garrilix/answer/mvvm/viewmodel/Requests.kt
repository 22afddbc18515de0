/*
 * Turns NetworkRequester callbacks into typed results on the main thread. request gives send a
 * callback, converts any success payload into the requested class, and posts done with either the
 * value or an error string, never both.
 */
package com.garrilix.answer.mvvm.viewmodel

import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import unnamed.NetworkRequester

private val gson = Gson()
private val main = Handler(Looper.getMainLooper())

/**
 * Sends a call of the answer part and hands its result, converted to [type], or its error to [done]
 * on the main thread.
 */
internal fun <T> request(type: Class<T>, send: (NetworkRequester.ResultCallback<Any?>) -> Unit, done: (T?, String?) -> Unit) {
    send(object : NetworkRequester.ResultCallback<Any?> {
        override fun onSuccess(data: Any?, status: Int, message: String?) {
            // Serialises whatever object came back to a JSON tree and reads that tree as type.
            // Null data skips the conversion and gives null.
            val value = data?.let { gson.fromJson(gson.toJsonTree(it), type) }
            main.post { done(value, null) }
        }

        override fun onFailed(fromServer: Boolean, status: Int, error: String?) {
            // A failure with no message still reports an empty string, so callers can treat a
            // non-null error as failure and a null error as success.
            main.post { done(null, error ?: "") }
        }
    })
}
