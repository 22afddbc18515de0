/*
 * Binding runs as nested callbacks on one requester, and every failure, whether from the server or
 * from Alipay, reaches the AlipayBindCallback given at construction.
 */
package unnamed

import android.app.Activity
import com.garrilix.answer.mvvm.viewmodel.UserWalletViewModel
import com.garrilix.answer.mvvm.viewmodel.request
import com.garrilix.common.bean.qcjb.AlipayAuthBean
import com.garrilix.common.utils.ali.AliAuthHelper

/**
 * Binds the user's Alipay account: the server gives the string to authorise with, Alipay hands
 * back a code once the user agrees, and the server binds the account by that code.
 */
class AuthHelper(private val activity: Activity?, private val callback: AlipayBindCallback) {
    private val requester = NetworkRequester()

    /**
     * The empty code marks the first request, whose reply carries auth_str; if there is no
     * activity, the flow stops without telling the callback.
     */
    fun start() = bind("") { data ->
        val page = activity ?: return@bind
        AliAuthHelper.authenticate(page, data?.auth_str.orEmpty(),
            { code -> bind(code) { callback.onAlipayBound() } },
            { reason -> callback.onAlipayBindFailed(reason) })
    }

    /**
     * Both server steps post ALIPAY with the code through loadByPair; done runs only when there is
     * no error, and otherwise the error goes to the callback.
     */
    private fun bind(code: String, done: (AlipayAuthBean.Result?) -> Unit) =
        request(AlipayAuthBean.Result::class.java, { requester.loadByPair(UserWalletViewModel.ALIPAY, code, it) }) { data, error ->
            if (error == null) done(data) else callback.onAlipayBindFailed(error)
        }
}
