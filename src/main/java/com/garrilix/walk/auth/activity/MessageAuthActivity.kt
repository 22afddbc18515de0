/*
 * Two buttons drive the page: one asks the server for an SMS code, and the other sends the phone
 * and the code to be checked. Each click makes a new NetworkRequester. answer pairs
 * ToastHelper::show with the block for the reply.
 */
package com.garrilix.walk.auth.activity

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.garrilix.common.bean.walk.UserVerityEvent
import com.garrilix.common.helper.ToastHelper
import com.garrilix.walk.R
import com.garrilix.walk.home.model.answer
import org.greenrobot.eventbus.EventBus
import unnamed.NetworkRequester

/**
 * The SMS verification page: the server sends a code to the phone typed in and checks the code typed back. A
 * right code verifies the user's phone, posts UserVerityEvent and closes the page.
 */
class MessageAuthActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_message_auth)
        val phone = findViewById<EditText>(R.id.et_phone)
        val code = findViewById<EditText>(R.id.et_code)
        findViewById<View>(R.id.tv_send_code).setOnClickListener {
            // The phone is sent trimmed, whether empty or not, and every click sends one more
            // request.
            NetworkRequester().sendSmsCode(phone.text.toString().trim(),
                answer(ToastHelper::show) { ToastHelper.show(getString(R.string.withdraw_sms_sent)) })
        }
        findViewById<View>(R.id.tv_verify).setOnClickListener {
            NetworkRequester().verifyCode(phone.text.toString().trim(), code.text.toString().trim(), "", answer(ToastHelper::show) {
                ToastHelper.show(getString(R.string.withdraw_sms_verified))
                // Posted before finish, so subscribers hear of it as this page closes.
                EventBus.getDefault().post(UserVerityEvent(true))
                finish()
            })
        }
    }
}
