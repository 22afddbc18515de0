/*
 * Shows a centered confirmation popup whose subtitle is the withdraw_privacy string with the app's
 * name filled in. Confirming passes true to the callback given at construction and closes the
 * popup, while cancelling only closes it.
 */
package com.garrilix.cdxns.ui.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import com.hjq.shape.view.ShapeTextView
import com.garrilix.cdxns.R
import com.lxj.xpopup.core.CenterPopupView
import unnamed.AppInfo
import unnamed.ValueCallback

/**
 * 提现隐私协议弹框
 */
class WithdrawPrivacyDialog : CenterPopupView {

    /**
     * onConfirm is assigned here because the property below is declared without an initializer.
     */
    constructor(context: Context, onConfirm: ValueCallback<Boolean, Unit>) : super(context) {
        this.onConfirm = onConfirm
    }

    private val onConfirm: ValueCallback<Boolean, Unit>

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_withdraw_confirm
    }

    override fun onCreate() {
        super.onCreate()

        // tvCancel only closes the dialog, tvConfirm reports true to the callback
        val cancelButton: ShapeTextView = findViewById(R.id.tvCancel)
        cancelButton.setOnClickListener {
            onCancelClick(it)
        }

        val confirmButton: ShapeTextView = findViewById(R.id.tvConfirm)
        confirmButton.setOnClickListener {
            onConfirmClick(it)
        }

        val privacyTextView: TextView = findViewById(R.id.tv_sub_title)
        // The app name is passed as the first format argument of the withdraw_privacy string
        // resource.
        privacyTextView.text =
            resources.getString(R.string.withdraw_privacy, AppInfo.getAppName(getContext()))
    }

    private fun onConfirmClick(view: View) {
        // The callback only ever receives true. Closing through tvCancel or any other dismissal
        // never invokes it.
        this.onConfirm.invoke(true)
        // Dismissal comes after the callback, so the callback runs while the popup is still
        // showing.
        dismiss()
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    override fun getPopupWidth(): Int {
        return 0
    }

    override fun getPopupHeight(): Int {
        return 0
    }
}
