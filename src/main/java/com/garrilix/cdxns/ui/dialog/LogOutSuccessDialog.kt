/*
 * Shows a logout-success confirmation that tapping outside or pressing back cannot close. show()
 * builds, shows and returns a separate XPopup confirm popup with the dialog_log_out_success
 * layout. Its confirm button calls onConfirm, which calls dismiss() and then runs confirmCallback.
 */
package com.garrilix.cdxns.ui.dialog

import android.annotation.SuppressLint
import androidx.fragment.app.FragmentActivity
import com.garrilix.cdxns.R
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView

@SuppressLint("ViewConstructor")
class LogOutSuccessDialog(context: FragmentActivity, private val confirmCallback: () -> Unit) :
    CenterPopupView(context) {

    override fun show(): BasePopupView {
        return XPopup.Builder(context).let {
            it.dismissOnTouchOutside(false)
            it.dismissOnBackPressed(false)
            it
        }.asConfirm("注销成功", "", "", "", { onConfirm() }, null,
            true, R.layout.dialog_log_out_success
        ).apply {
            show()
        }
    }

    private fun onConfirm() {
        dismiss()
        confirmCallback.invoke()
    }
}
