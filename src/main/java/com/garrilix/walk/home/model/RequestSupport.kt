/*
 * Bridges NetworkRequester's result callbacks to this package's listeners. answer wraps a failure
 * lambda and a success lambda into a ResultCallback, and toBean turns the loosely typed result
 * into a bean by round-tripping it through one shared Gson. claimGold combines the two for every
 * gold claim.
 */
package com.garrilix.walk.home.model

import com.garrilix.common.bean.GoldBean
import com.google.gson.Gson
import unnamed.GoldListener
import unnamed.NetworkRequester
import unnamed.RequestCallback

/**
 * One Gson instance is shared by every conversion, so toBean needs no per-call setup.
 */
private val GSON = Gson()

/** A request's result (Gson's generic tree) as a [type] bean. */
internal fun <T> Any?.toBean(type: Class<T>): T? = this?.let { GSON.fromJson(GSON.toJsonTree(it), type) }

/**
 * The success's status and message are dropped, as are the failure's status and server flag; only
 * the data or the error text travels on.
 */
internal fun answer(fail: (String?) -> Unit, ok: (Any?) -> Unit) = object : NetworkRequester.ResultCallback<Any?> {
    override fun onSuccess(data: Any?, status: Int, message: String?) = ok(data)
    override fun onFailed(fromServer: Boolean, status: Int, error: String?) = fail(error)
}

/** Answers a model's request through [RequestCallback] under [code], its result converted by [convert]. */
internal fun RequestCallback<Any>.answer(code: Int, convert: (Any?) -> Any? = { it }) =
    answer({ onRequestFailed(it, code) }) { onRequestSuccess(convert(it), code) }

/** Asks for the gold of a reward of [kind] (the task's id or the reward's value in [value]). */
internal fun claimGold(kind: String, value: String, listener: GoldListener) = NetworkRequester().updateAddress(kind, value,
    answer(listener::onError) { listener.onGoldReceived(it.toBean(GoldBean::class.java), kind) })
