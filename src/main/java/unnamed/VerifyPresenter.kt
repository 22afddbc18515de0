/*
 * Binding runs in rounds. withdraw posts an empty auth code. If the answer carries an auth_str, it
 * goes to AliAuthHelper with bind as the callback for the next post. An answer without auth_str
 * counts as bound. A missing or destroyed activity ends the flow without telling the listener.
 */
package unnamed

import androidx.fragment.app.FragmentActivity
import com.garrilix.common.utils.ali.AliAuthHelper
import com.garrilix.walk.home.model.answer

/** How the Alipay binding ended. */
interface BindPayListener {
    fun onBindAlipaySuccess()
    fun onBindAlipayFailed(msg: String?)
}

/**
 * Binds the user's Alipay for withdrawals: the server's sign string is authorised in Alipay, and the auth code
 * that gives is bound on the server.
 */
class VerifyPresenter(private val activity: FragmentActivity?, private val listener: BindPayListener) {
    fun withdraw() = bind("")

    private fun bind(authCode: String) = NetworkRequester().postPayment(authCode, "alipay", "android", "", "",
        answer(listener::onBindAlipayFailed) { data ->
            val sign = (data as? Map<*, *>)?.get("auth_str") as? String
            val page = activity
            if (sign == null) listener.onBindAlipaySuccess()
            else if (page != null && !page.isDestroyed) AliAuthHelper.authenticate(page, sign, ::bind, listener::onBindAlipayFailed)
        })
}
