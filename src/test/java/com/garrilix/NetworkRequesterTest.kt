/*
 * Tests NetworkRequester's callbacks against StandInServer, which is started before each test.
 * Every call must report once, either onSuccess with data, status and message, or onFailed with
 * whether the server answered, a status and an error text. Callbacks are recorded into events, and
 * awaitEvents idles the main looper while it polls so that queued callbacks can run.
 */
package com.garrilix

import android.os.Looper
import com.zzxy.httplibrary.RetrofitClient
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import unnamed.NetworkRequester

@RunWith(RobolectricTestRunner::class)
class NetworkRequesterTest {
    /**
     * Each entry is the callback's name followed by its arguments in order, so tests can compare
     * entries as plain lists.
     */
    private val events = ArrayList<List<Any?>>()
    private val callback = object : NetworkRequester.ResultCallback<Any?> {
        override fun onSuccess(data: Any?, status: Int, message: String?) {
            events.add(listOf("success", data, status, message))
        }

        override fun onFailed(fromServer: Boolean, status: Int, error: String?) {
            events.add(listOf("failed", fromServer, status, error))
        }
    }

    @Before
    fun startServer() {
        StandInServer.start()
    }

    /**
     * Polls every 10 ms for up to ten seconds until count events exist. It returns the live list,
     * which may hold fewer than count after a timeout.
     */
    private fun awaitEvents(count: Int): List<List<Any?>> {
        val end = System.currentTimeMillis() + 10_000
        while (events.size < count && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // A little longer, so that a second report of the same call would show.
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idle()
        return events
    }

    @Test
    fun aSuccessfulAnswerGivesItsResultOnce() {
        NetworkRequester().postCheckIn(callback)
        val event = awaitEvents(1).single()
        assertEquals("success", event[0])
        assertEquals(100.0, (event[1] as Map<*, *>)["gold"])
        assertEquals(200, event[2])
    }

    @Test
    fun aRefusalGivesTheServersStatusAndMessage() {
        val requester = NetworkRequester()
        requester.postCheckIn(callback)
        awaitEvents(1)
        requester.postCheckIn(callback)
        // The same requester checks in a second time and is refused, so index 1 is that second
        // report.
        assertEquals(listOf("failed", true, 1001, "今日已签到"), awaitEvents(2)[1])
    }

    @Test
    fun anHttpErrorGivesTheHttpCode() {
        NetworkRequester().loadFans(callback)
        val event = awaitEvents(1).single()
        // subList(1, 3) takes fromServer and status: an HTTP error does not count as a server
        // answer and carries the HTTP code.
        assertEquals(listOf(false, 404), event.subList(1, 3))
    }

    @Test
    fun noConnectionGivesMinusOneAndTheNetworkErrorText() {
        val server = System.getProperty(RetrofitClient.BASE_URL_PROPERTY)
        // Port 1 on loopback is expected to refuse the connection, so the request fails before any
        // HTTP status exists.
        System.setProperty(RetrofitClient.BASE_URL_PROPERTY, "http://127.0.0.1:1/")
        try {
            NetworkRequester().loadConfig(callback)
            assertEquals(listOf("failed", false, -1, "网络异常，请检查网络后重试"), awaitEvents(1).single())
        } finally {
            if (server == null) System.clearProperty(RetrofitClient.BASE_URL_PROPERTY)
            else System.setProperty(RetrofitClient.BASE_URL_PROPERTY, server)
        }
    }
}
