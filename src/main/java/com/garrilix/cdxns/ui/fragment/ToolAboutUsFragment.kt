/*
 * Shows an about screen and routes its buttons. initData fills the view model's version and
 * channel texts from AppInfo. initView binds the view model and a ProxyClick instance to the
 * layout, titles the bar, makes its left button finish the host activity, and pads the top under
 * the status bar. The layout calls ProxyClick to push the log-out fragment, open two web pages, or
 * show a withdraw-privacy dialog whose callback opens this app's system settings page.
 */
package com.garrilix.cdxns.ui.fragment

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.garrilix.cdxns.databinding.ToolAboutUsFragmentBinding
import com.garrilix.cdxns.ui.dialog.WithdrawPrivacyDialog
import com.garrilix.cdxns.viewmodel.ToolAboutUsViewModel
import com.garrilix.common.utils.ClickUtils
import com.garrilix.common.webview.WebViewActivity
import com.garrilix.mvvm.base.BaseDbFragment
import com.lxj.xpopup.XPopup
import unnamed.AppInfo
import unnamed.AppSettings
import unnamed.StatusBarHelper
import unnamed.TranslucentLayoutHelper

/**
 * 关于我们
 */
class ToolAboutUsFragment : BaseDbFragment<ToolAboutUsViewModel, ToolAboutUsFragmentBinding>() {

    override fun initData() {
        activity?.let {
            // The version name gets a "v" prefix, so "1.2.0" shows as "v1.2.0". Neither text is
            // set while the fragment has no activity.
            mViewModel.versionText.value = "v" + AppInfo.getVersionName(it)
            mViewModel.channelText.value = AppInfo.getChannelName(context)
        }
    }

    private fun applyStatusBarInset() {
        StatusBarHelper.setStatusBarTransparent(activity)
        // The top inset equals the status bar height, so content starts below the transparent bar.
        TranslucentLayoutHelper.setTopInset(mDatabind.flTranslucent, StatusBarHelper.getStatusBarHeight(activity))
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.vm = mViewModel
        mDatabind.click = ProxyClick()
        mDatabind.titleLayout.titleBar.setTitle("关于我们")
        mDatabind.titleLayout.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar) {
                activity?.finish()
            }
        })
        applyStatusBarInset()
    }

    inner class ProxyClick {

        /**
         * A package: URI for this app selects its details page in system settings. Exceptions from
         * startActivity are printed and swallowed, so a missing settings screen does not crash the
         * dialog callback.
         */
        private fun openAppSettings(act: Activity) {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            val uri: Uri = Uri.fromParts("package", act.packageName, null)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.data = uri
            try {
                act.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /*注销账号*/
        fun logOut() {
            startFragment(LogOutFragment())
        }

        /*第三方sdk列表*/
        fun openThirdPartySdkList() {
            WebViewActivity.start(mActivity, AppSettings.getLocalizedText("第三方SDK列表"), "第三方SDK列表", true)
        }

        /*应用权限说明*/
        fun openPermissionDescription() {
            WebViewActivity.start(mActivity, AppSettings.getLocalizedText("应用权限说明"), "应用权限说明", true)
        }

        /*撤回隐私协议，回调后跳转应用设置页*/
        fun toBackUserAgreement() {
            // Returns before building the dialog whenever ClickUtils.canClick() reports false.
            if (!ClickUtils.canClick()) return
            XPopup.Builder(activity)
                .asCustom(
                    WithdrawPrivacyDialog(mActivity) { openAppSettings(activity!!) }
                ).show()
        }
    }
}
