/*
 * View models of the user pages: the fixed menu rows, the about page's configuration load, and the
 * account-cancellation request.
 */
package com.garrilix.cdxns.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garrilix.cdxns.R
import com.garrilix.common.model.walk.ToolWalkUserModel
import unnamed.AppSettings
import unnamed.NetworkRequester

/** The user page's menu rows. */
class ToolUserViewModel : ViewModel() {
    val rows = listOf(
        ToolWalkUserModel.Result.About(ABOUT_US, R.drawable.ic_user_about),
        ToolWalkUserModel.Result.About(LOG_OUT, R.drawable.ic_user_log_out),
    )

    companion object {
        // These texts are both the rows' labels and the keys that ToolUserFragment routes taps by.
        const val ABOUT_US = "关于我们"
        const val LOG_OUT = "注销账号"
    }
}

/**
 * The about page: version and channel, and the app's configuration from the server, kept in the
 * settings (the addresses of the SDK list and of the permission description among it).
 */
class ToolAboutUsViewModel : ViewModel() {
    val versionText = MutableLiveData<String>()
    val channelText = MutableLiveData<String?>()

    init {
        NetworkRequester().loadConfig(callback { data ->
            (data as? Map<*, *>)?.forEach { (key, value) -> if (value is String) AppSettings.putString(key.toString(), value) }
        })
    }
}

/** Account cancellation: [loggedOut] turns true once the server has cancelled the account, [error] tells why not. */
class LogOutViewModel : ViewModel() {
    val loggedOut = MutableLiveData<Boolean>()
    val error = MutableLiveData<String>()

    fun logOut() {
        // The failure lambda posts the server's message to error; success posts true to loggedOut.
        NetworkRequester().postLogout(callback({ error.postValue(it) }) { loggedOut.postValue(true) })
    }
}
