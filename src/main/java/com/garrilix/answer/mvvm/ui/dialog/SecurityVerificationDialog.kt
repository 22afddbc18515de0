/*
 * Reads the phone and code fields at tap time, trims them and hands them to the view model;
 * sending a code and binding are separate taps. Outcomes are handled elsewhere: sendSmsCode only
 * toasts, and bindPhone's result goes to bindPhoneLiveData for whoever observes it.
 */
package com.garrilix.answer.mvvm.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.widget.EditText
import android.widget.TextView
import com.garrilix.answer.R
import com.garrilix.answer.mvvm.viewmodel.AnswerHomeViewModel
import com.lxj.xpopup.core.CenterPopupView

/** Binds a phone number before the first withdrawal: the number, an SMS code sent to it, confirm. */
@SuppressLint("ViewConstructor")
class SecurityVerificationDialog(activity: Activity, private val vm: AnswerHomeViewModel) : CenterPopupView(activity) {

    override fun getImplLayoutId(): Int = R.layout.dialog_security_verification

    override fun onCreate() {
        super.onCreate()
        val phone = findViewById<EditText>(R.id.et_phone)
        val code = findViewById<EditText>(R.id.et_code)
        findViewById<TextView>(R.id.tv_close).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_send_code).setOnClickListener { vm.sendSmsCode(phone.text.toString().trim()) }
        findViewById<TextView>(R.id.tv_bind).setOnClickListener {
            vm.bindPhone(phone.text.toString().trim(), code.text.toString().trim())
        }
    }
}
