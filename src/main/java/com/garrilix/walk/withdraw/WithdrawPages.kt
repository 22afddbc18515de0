/*
 * Withdrawal pages built in code rather than from layouts. WithdrawListActivity builds a title bar
 * over a scrolling column and calls the subclass's load once in onCreate; the subclass hands its
 * rows or its error to show. Each subclass names a response class and a NetworkRequester method
 * for request, which returns the parsed data or an error message, and then turns the data into
 * display strings.
 */
package com.garrilix.walk.withdraw

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.garrilix.answer.mvvm.viewmodel.request
import com.garrilix.common.helper.ToastHelper
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import unnamed.NetworkRequester
import unnamed.SizeUtils

/** A titled page of text rows filled from one server call (route pages of the withdrawal module). */
abstract class WithdrawListActivity(private val title: String) : AppCompatActivity() {
    /**
     * One requester per page; subclasses pass its method references to request.
     */
    protected val requester = NetworkRequester()
    private lateinit var list: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built before load runs so that show has a column to fill; rows are inset 16 dp at each
        // side.
        list = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL; setPadding(SizeUtils.dp(16), 0, SizeUtils.dp(16), 0) }
        val bar = TitleBar(this).apply {
            title = this@WithdrawListActivity.title
            setOnTitleBarListener(object : OnTitleBarListener {
                // The left button closes the page.
                override fun onLeftClick(titleBar: TitleBar) = finish()
            })
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(bar, LinearLayout.LayoutParams.MATCH_PARENT, SizeUtils.dp(48))
            addView(ScrollView(context).apply { addView(list) })
        })
        // Runs last, once the views exist, because show writes into list.
        load()
    }

    abstract fun load()

    /**
     * Shows any error as a toast, then replaces every row; null rows leave the page empty, so a
     * failed load also clears what was shown.
     */
    protected fun show(rows: List<String>?, error: String?) {
        error?.let { ToastHelper.show(it) }
        list.removeAllViews()
        rows?.forEach { row -> list.addView(TextView(this).apply { text = row; setPadding(0, SizeUtils.dp(12), 0, SizeUtils.dp(12)) }) }
    }
}

/** The user's withdrawal records, newest first. */
class NewWithDrawDataActivity : WithdrawListActivity("提现明细") {
    class Records(val list: List<Record>? = null)
    class Record(val title: String? = null, val money: String? = null, val time: String? = null, val status: String? = null)

    /**
     * Each record becomes two lines, title and amount, then time and status; an empty list shows
     * one placeholder row, while a missing list shows none.
     */
    override fun load() = request(Records::class.java, requester::loadRecords) { data, error ->
        show(data?.list?.map { "${it.title}  ¥${it.money}\n${it.time}  ${it.status}" }?.ifEmpty { listOf("暂无提现记录") }, error)
    }
}

/** The cash withdrawal: the balance and the amounts the server pays out, with whether it covers them. */
class AtmWithDrawActivity : WithdrawListActivity("提现") {
    class Atm(val money: String? = null, val atm_amounts: List<String>? = null)

    override fun load() = request(Atm::class.java, requester::loadWalletInfo) { data, error ->
        val balance = data?.money?.toDoubleOrNull() ?: 0.0
        /**
         * Each amount is compared with the balance; with a balance of "5.00", "1" and "5" show as
         * available and "10" as short.
         */
        show(data?.let { atm ->
            listOf("可提现余额 ¥${atm.money}") + atm.atm_amounts.orEmpty().map { "¥$it  " + if (balance >= it.toDouble()) "可提现" else "余额不足" }
        }, error)
    }
}
