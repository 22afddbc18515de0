/*
 * Posts a registration with the given uid, code and avatar, and reports to the callback through
 * answer under loginCode 112.
 */
package unnamed

import com.garrilix.walk.home.model.answer

/** The one-click login with the carrier's [code]. */
class LoginModel(private val callback: RequestCallback<Any>) {
    val loginCode = 112

    fun oneKeyLogin(uid: String, code: String?, figureUrl: String?) =
        NetworkRequester().postRegistration(uid, "", code, figureUrl, callback.answer(loginCode))
}
