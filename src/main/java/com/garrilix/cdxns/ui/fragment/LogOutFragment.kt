/*
 * Drives account cancellation through LogOutViewModel. The button's click goes through ProxyClick
 * to a confirmation dialog, and only confirming it calls logOut(). Success opens a dialog whose
 * callback restarts the app; a failure shows the server's message as a toast.
 */
package com.garrilix.cdxns.ui.fragment

import android.content.Intent
import android.os.Bundle
import com.garrilix.cdxns.databinding.FragmentLogOutBinding
import com.garrilix.cdxns.ui.dialog.LogOutSuccessDialog
import com.garrilix.cdxns.ui.dialog.LogOutTipsDialog
import com.garrilix.cdxns.viewmodel.LogOutViewModel
import com.garrilix.common.utils.ToastUtils
import com.garrilix.mvvm.base.BaseDbFragment
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import unnamed.AppSettings

/**
 * 注销账号: after the warning is confirmed the server cancels the account; then the user's data on
 * this device are cleared and the app starts anew.
 */
class LogOutFragment : BaseDbFragment<LogOutViewModel, FragmentLogOutBinding>() {

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.vm = mViewModel
        mDatabind.click = ProxyClick()
        mDatabind.titleLayout.titleBar.setTitle("注销账号")
        mDatabind.titleLayout.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar) {
                mActivity.finish()
            }
        })
    }

    override fun createObserver() {
        mViewModel.loggedOut.observe(viewLifecycleOwner) {
            LogOutSuccessDialog(mActivity) { restart() }.show()
        }
        mViewModel.error.observe(viewLifecycleOwner) { ToastUtils.showToast(it) }
    }

    private fun restart() {
        // Cleared first so the relaunched app starts with no settings from the cancelled account.
        // If there is no launch intent, the settings are still cleared but nothing is started.
        AppSettings.clear()
        val start = mActivity.packageManager.getLaunchIntentForPackage(mActivity.packageName) ?: return
        // NEW_TASK with CLEAR_TASK drops the current task's activities, this one included, so the
        // app restarts from its launcher activity.
        mActivity.startActivity(start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
    }

    inner class ProxyClick {
        fun logOut() {
            LogOutTipsDialog(mActivity) { mViewModel.logOut() }.show()
        }
    }
}
