/*
 * Runs the home-page withdrawal flow as one shared helper instance. showRandomTxDialog records the
 * activity or fragment, rebinds the view-model observers when either changes, and opens the
 * withdrawal dialog. After the rewarded ad, a ContinueEvent starts withdrawWithChecks, which
 * checks the Alipay binding, then phone verification, then submits. The first successful
 * submission starts the same checks again in a second phase, where a NetEase captcha may be shown
 * before the final submission. Each stage resumes the chain from a view-model result, an EventBus
 * event or a listener callback, and reports 1 (failed or cancelled) or 2 (succeeded) through
 * resultCallback.
 */
package com.garrilix.walk.home.presenter

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.garrilix.ad.msdk.presenter.BestInterFullRewardAdPresenter
import com.garrilix.cddn.ui.dialog.BindPayTypeDialog
import com.garrilix.cddn.ui.dialog.EnterAccountDialog
import com.garrilix.cddn.ui.dialog.NewTwoWithdrawSuccessDialog
import com.garrilix.common.app.AppHolder
import com.garrilix.common.auth.yidun.YiDunAuthUtil
import com.garrilix.common.bean.RandomTxResultBean
import com.garrilix.common.bean.qcjb.YiDunVerifyBean
import com.garrilix.common.bean.qcjb.YiDunVerifyErrorBean
import com.garrilix.common.bean.walk.MainHeaderTaskBean
import com.garrilix.common.bean.walk.UserVerityEvent
import com.garrilix.common.event.ContinueEvent
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.reference.KWeakReference
import com.garrilix.common.utils.RouteUtils
import com.garrilix.walk.dialog.HomeRandomTxDialog
import com.garrilix.walk.home.model.HomeRandomTxViewModel
import com.garrilix.walk.utils.TaskJumper
import com.lxj.xpopup.core.BasePopupView
import com.netease.nis.captcha.Captcha
import com.netease.nis.captcha.CaptchaConfiguration
import com.netease.nis.captcha.CaptchaListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AdRequestBuilder
import unnamed.AdRequestCallback
import unnamed.BindPayListener
import unnamed.Logger
import unnamed.SingletonHolder
import unnamed.VerifyPresenter

/**
 * 首页提现逻辑处理类 [HomeRandomTxHelper]
 */
class HomeRandomTxHelper private constructor() : BindPayListener {

    /**
     * The constructor is private and passed to the companion's base. Because the view model lives
     * in the companion object, it is created lazily once and kept across every page that uses this
     * helper.
     */
    companion object : SingletonHolder<HomeRandomTxHelper>(::HomeRandomTxHelper) {
        private val vm by lazy {
            HomeRandomTxViewModel()
        }
    }

    /**
     * Log tag used for the captcha listener messages.
     */
    private val TAG = HomeRandomTxHelper::class.java.simpleName
    /**
     * Backing holders for the activity and fragment properties below; the properties read and
     * write through these delegates.
     */
    private val activityRef = KWeakReference<FragmentActivity>()
    private val fragmentRef = KWeakReference<Fragment>()
    private var activity: FragmentActivity? by activityRef
    private var fragment: Fragment? by fragmentRef

    /**
     * Kept so the withdrawal dialog can be dismissed on final success and the bind dialog can be
     * dismissed or shown again from the bind callbacks.
     */
    private var randomTxDialog: BasePopupView? = null
    private var bindPayDialog: BasePopupView? = null
    /**
     * Holds the flags that decide each check step. Those flags are cleared in place as steps pass,
     * so the next withdrawWithChecks call moves on to the next step.
     */
    private var taskBean: MainHeaderTaskBean? = null
    private var captchaListener: CaptchaListener? = null//网易易盾接口回调
    private var verifyPresenter: VerifyPresenter? = null
    private var adPresenter: BestInterFullRewardAdPresenter? = null
    /**
     * Called with 1 when a step fails or is cancelled and with 2 after the second submission
     * succeeds.
     */
    private var resultCallback: ((Int) -> Unit)? = null
    private var fragmentPermissionLauncher: ActivityResultLauncher<Array<String>>? = null // 注册权限请求启动器
    private var activityPermissionLauncher: ActivityResultLauncher<Array<String>>? = null // 注册权限请求启动器
    /**
     * True only while showRandomTxDialog swaps context. The result handlers return early during
     * that time, so a value delivered while observers are rebound does not restart the flow.
     */
    private var isUpdatingContext = false
    private var lifecycleOwner: LifecycleOwner? = null
    /**
     * False in the first phase and true once a first submission has returned a result. It selects
     * the last withdraw argument and the showAd flag used on resume.
     */
    private var withdrawAttempted = false
    /**
     * Set only when the success dialog reports true.
     */
    private var withdrawSuccess = false

    /**
     * 显示提现弹窗
     */
    fun showRandomTxDialog(
        activity: FragmentActivity?,
        fragment: Fragment?,
        bean: MainHeaderTaskBean?,
        resultCallback: ((Int) -> Unit)?
    ) {
        // Without an activity there is no host for the dialogs, so nothing is recorded.
        if (activity == null) {
            return
        }
        // A null bean also ends the call, leaving the earlier taskBean in place.
        taskBean = bean ?: return
        // Guards the rebinding below; see isUpdatingContext.
        isUpdatingContext = true
        // A new activity needs a new VerifyPresenter and auth setup. A change of fragment alone
        // only moves the observers, through onPageChanged(false). If neither changed, the old
        // resultCallback is kept.
        if (this.activity != activity) {
            this.activity = activity
            this.fragment = fragment
            this.resultCallback = resultCallback
            onPageChanged()
        } else if (this.fragment != fragment) {
            this.fragment = fragment
            this.resultCallback = resultCallback
            onPageChanged(false)
        }
        // Rebinding is done, so results are handled again. The flow then restarts in the first
        // phase.
        isUpdatingContext = false
        withdrawAttempted = false
        // An answer of 1 leads to account entry and then the rewarded ad. Any other answer reports
        // failure.
        randomTxDialog = HomeRandomTxDialog.show(activity, bean.money) {
            if (it == 1) {
                // The ad uses scene 1082, the same code that onContinueEvent waits for before it
                // starts the checks.
                EnterAccountDialog.show(this.activity!!, taskBean?.money.toString()) {
                    //观看广告
                    showRewardAd(1082)
                }
            } else {
                this.resultCallback?.invoke(1)
            }
        }
    }
    /**
     * 申请读取手机号权限
     */
    @SuppressLint("UseRequireInsteadOfGet")
    private fun requestPhonePermissions() {
        // Stays empty when the permission is already granted, or when the check throws.
        val permissions = ArrayList<String>()
        // With no live activity there is nothing to check against or launch from.
        val currentActivity = activity ?: return

        // 根据系统版本选择权限常量
        val permissionToRequest =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) { // Build.VERSION_CODES.R 对应 API 30 (Android 11)
                // API 30 and above asks for READ_PHONE_NUMBERS, while older versions ask for
                // READ_PHONE_STATE.
                Manifest.permission.READ_PHONE_NUMBERS
            } else {
                Manifest.permission.READ_PHONE_STATE
            }

        // 检查并添加所需权限
        try {
            if (ContextCompat.checkSelfPermission(
                    currentActivity,
                    permissionToRequest
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                permissions.add(permissionToRequest)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // A granted permission installs the token callback directly. A success needs both token
        // and accessCode to be non-empty, and every other case goes to onVerifyFailed.
        if (permissions.isEmpty()) {
            // ✅ 权限已授权，直接执行后续逻辑
            YiDunAuthUtil.getInstance().setCallback { token, accessCode ->
                if (token.isNotEmpty() && accessCode.isNotEmpty()) {
                    // 认证成功，执行后续逻辑，例如回调给上级页面或更新UI
                    onVerifySuccess(token, accessCode)

                } else {
                    // 认证失败或未获取到 token (例如，权限已授但获取token失败)
                    onVerifyFailed(token, accessCode)

                }
            }
        } else {
            // The launcher is chosen the same way registerPermissionLaunchers chose which one to
            // create. If that launcher was never registered, the safe call launches nothing.
            if (fragment == null) {
                activityPermissionLauncher?.launch(permissions.toTypedArray())
            } else {
                fragmentPermissionLauncher?.launch(permissions.toTypedArray())

            }
        }
    }

    /**
     * 显示易盾验证码
     */
    private fun showYiDunCaptcha() {
        //标记易盾正在显示中 - 避免广告重复弹出
        AppHolder.instance.captchaShowing = true
        // The listener is created once and reused for later captchas. It reads taskBean when it
        // fires, not when it is built.
        if (captchaListener == null) {
            captchaListener = object : CaptchaListener {
                override fun onReady() {
                    Logger.d(TAG, "YiDunVerify onReady")
                }

                override fun onValidate(result: String, validate: String, msg: String) {
                    Logger.d(TAG, "YiDunVerify result = $result validate = $validate msg = $msg")
                    // Only a non-empty validate string is sent for server checking, together with
                    // the bean's captcha_id, or an empty string when that is null. The server
                    // answer comes back through yiDunVerifyResult or yiDunVerifyError.
                    if (!TextUtils.isEmpty(validate)) {
                        Logger.d(TAG, "YiDunVerify 验证成功 ")
                        taskBean?.let {
                            vm.verifyCaptcha(
                                validate, it.captcha_id ?: ""
                            )
                        }
                    } else {
                        Logger.d(TAG, "YiDunVerify 验证失败 ")
                        vm.captchaFailed()
                    }
                }

                override fun onError(code: Int, msg: String) {
                    Logger.d(TAG, "YiDunVerify code = $code msg = $msg")
                }

                override fun onClose(closeType: Captcha.CloseType) {
                    // Every close other than an automatic close after success counts as failure,
                    // including a user close and a tip close. So resultCallback gets 1 before the
                    // type is logged.
                    if (closeType != Captcha.CloseType.VERIFY_SUCCESS_CLOSE) {
                        //非成功，按失败处理
                        resultCallback?.invoke(1)
                    }
                    when (closeType) {
                        Captcha.CloseType.USER_CLOSE -> {
                            Logger.d(TAG, "YiDunVerify onClose 用户关闭验证码 ")
                        }

                        Captcha.CloseType.VERIFY_SUCCESS_CLOSE -> {
                            Logger.d(TAG, "YiDunVerify onClose 校验通过，流程自动关闭 ")
                        }

                        Captcha.CloseType.TIP_CLOSE -> {
                            Logger.d(TAG, "YiDunVerify onClose loading关闭")
                        }


                        else -> {

                        }
                    }

                }

            }
        }
        taskBean?.apply {
            // Without a captcha_id no captcha is configured or started.
            if (!TextUtils.isEmpty(captcha_id)) {
                Logger.d(
                    TAG,
                    "YiDunVerify captchaId = $captcha_id isModeCaptcha = ${CaptchaConfiguration.ModeType.MODE_CAPTCHA.toString() == verify_mode}"
                )
                val configuration = CaptchaConfiguration.Builder()
                    .captchaId(captcha_id)
                    .size("small")
                    .mode(if (CaptchaConfiguration.ModeType.MODE_CAPTCHA.toString() == verify_mode) {
                        CaptchaConfiguration.ModeType.MODE_CAPTCHA
                    } else {
                        CaptchaConfiguration.ModeType.MODE_INTELLIGENT_NO_SENSE
                    })
                    .listener(captchaListener)
                    .timeout(10 * 1000)
                    .debug(AppHolder.instance.isDebug)
                    .build(activity)
                // The configuration is applied to the library's shared instance and validation
                // starts at once. The outcome arrives in captchaListener.
                val captcha = Captcha.getInstance()
                captcha.init(configuration) //初始化
                captcha.validate() //开始校验
            }
        }
    }

    /**
     * 校验绑定支付宝、手机号认证后提现
     */
    private fun withdrawWithChecks(showAd:Boolean=false) {
        // The checks run in a fixed order: Alipay binding first, then phone verification, then
        // submission. Each step that is still pending stops the chain, which resumes later from a
        // callback or event.
        taskBean?.let {
            //先绑定支付宝
            if (!it.isBind_zfb) {
                // 显示绑定支付宝弹窗
                val currentActivity = activity ?: return
                // A true answer hands over to verifyPresenter.withdraw(). The chain comes back
                // through onBindAlipaySuccess or onBindAlipayFailed, while a false answer reports
                // failure.
                bindPayDialog = BindPayTypeDialog.show(currentActivity) {
                    bindPayDialog?.dismiss()
                    if (it) {
                        verifyPresenter?.withdraw()
                    } else {
                        resultCallback?.invoke(1)
                    }
                }
                return
            }

            if (it.is_verify_phone) {
                // 手机号认证
                requestPhonePermissionsIfAlive()
            } else {
                submitWithdraw(showAd)
            }
        }
    }

    private fun requestPhonePermissionsIfAlive() {
        // The permission request needs a live activity to check and launch from.
        if (activity?.isDestroyed == true) return

        requestPhonePermissions()
    }

    private fun submitWithdraw(showAd:Boolean) {
        // Only the second phase, where showAd is true, stops here for the captcha. When
        // onYiDunVerifyResult resumes after a passed captcha, showAd is false, so the request
        // below is sent.
        if(showAd){
            if (taskBean?.is_verify_captcha == true) {
                // 显示易盾弹窗
                showYiDunCaptcha()
                return
            }
        }
        // Missing values fall back to "0.0" for money and "" for type. The last argument is "1" in
        // the first phase and "2" in the second.
        val money = taskBean?.money ?: "0.0"
        vm.withdraw(
            taskBean?.type ?: "",
            money,
            taskBean?.withdraw_id.toString(),
            "2",
            if (!withdrawAttempted) "1" else "2"
        )
    }

    /**
     * 提现申请结果
     */
    private fun onRandomTxResult(result: RandomTxResultBean?) {
        // Calls like this are ignored while context is being swapped or after the activity is
        // destroyed.
        if (isUpdatingContext) return
        if (activity?.isDestroyed == true) return//销毁了
        // In the first phase, a non-null result moves to the second phase and runs the checks with
        // the captcha enabled. A null result reports 1 and leaves the phase at the first one.
        if (!withdrawAttempted) {
            withdrawAttempted = result != null
            if (result != null) {
                //第一次提现申请成功，执行风控策略们
                withdrawWithChecks(true)
            } else {
                //第一次申请提现失败
                resultCallback?.invoke(1)
            }
        } else {
            // In the second phase, a non-null result closes the withdrawal dialog, reports 2 and
            // shows the success dialog with status 4.
            if (result != null) {
                //第二次提现申请成功
                randomTxDialog?.dismiss()
                resultCallback?.invoke(2)
                showWithdrawSuccessDialog(result.money.toString(), 4)
            } else {
                resultCallback?.invoke(1)
                if (!TextUtils.isEmpty(null)) {
                    ToastHelper.show("")
                }
            }
        }
    }

    /**
     * 提现成功弹框
     */
    private fun showWithdrawSuccessDialog(money: String, hyStatus: Int, moneyId: Int = 0) {
        // Passes moneyId 0 unless a caller supplies another value. A false answer reports 1, while
        // true records success and jumps to the task page.
        NewTwoWithdrawSuccessDialog.show(
            this.activity!!,
            money,
            1,
            hyStatus,
            moneyId,
        ) {
            if (!it){
                resultCallback?.invoke(1)
            } else {
                withdrawSuccess = it
                TaskJumper().jump(39321, this.activity!!, fragment, true)
            }
        }
    }

    /**
     * 展示激励视频广告
     */
    private fun showRewardAd(scene: Int) {
        // The ad presenter is fetched once for the first activity and reused after that. Each call
        // builds a new request with a 5000 value and scene codes, and no listener.
        if (adPresenter == null) {
            adPresenter = BestInterFullRewardAdPresenter.get(this.activity!!)
        }
        AppHolder.instance.adType = 0
        val builder = AdRequestBuilder(this.activity!!, 5000)
        builder.setScene(scene, "", "")
        builder.setListener(null)
        adPresenter?.show(this.activity!!, builder.build(), AdRequestCallback(builder))
    }


    /**
     * 当认证成功的时候回调
     * @param token String
     * @param accessCode String
     */
    fun onVerifySuccess(token: String?, accessCode: String?) {
        // Sends the token pair for server checking, with nulls sent as empty strings. The answer
        // comes back through phoneVerifyResult.
        if (activity?.isDestroyed == true) return//销毁了
        vm.submitVerify(token ?: "", accessCode ?: "")
    }

    /**
     * 当认证失败的时候回调
     * @param token String
     * @param accessCode String
     */
    fun onVerifyFailed(token: String?, accessCode: String?) {
        // A failed one-tap phone auth falls back to the SMS page. A UserVerityEvent posted from
        // there resumes the chain.
        if (activity?.isDestroyed == true) return//销毁了
        openMessageAuth()
    }

    /**
     * 绑定支付宝成功的回调
     */
    override fun onBindAlipaySuccess() {
        // Ignored once the activity is destroyed, like the other resume points.
        if (activity?.isDestroyed == true) return//销毁了
        ToastHelper.show(
            "绑定支付宝成功"
        )
        // Marking the bean as bound lets the next withdrawWithChecks pass the binding step; in the
        // second phase the captcha check still follows.
        taskBean?.isBind_zfb = true
        withdrawWithChecks(withdrawAttempted)
    }

    /**
     * Shows the existing bind dialog again so the user can retry, if that dialog was created
     * earlier.
     */
    override fun onBindAlipayFailed(msg: String?) {
        if (activity?.isDestroyed == true) return//销毁了
        bindPayDialog?.show()
        ToastHelper.show("绑定支付宝失败")
    }

    //打开短信认证页面
    private fun openMessageAuth() {
        // Navigates by route path, and nothing is returned here.
        RouteUtils.navigate("/b_walk_feed/MessageAuthActivity")
    }

    /**
     * 注册
     */
    @SuppressLint("CheckResult")
    fun registerPermissionLaunchers(activity: FragmentActivity, fragment: Fragment?) {

        // Only one launcher is created per call. It must be the one that requestPhonePermissions
        // picks for the same fragment-or-not state, and it has to be registered before the host
        // starts, as Activity Result API registration requires.
        if (fragment == null) {
            activityPermissionLauncher =
                activity?.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
                    // 权限请求结果回调
                    onActivityPermissionResult(permissions)
                }
        } else {
            fragmentPermissionLauncher =
                fragment?.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
                    onFragmentPermissionResult(permissions)
                }
        }

    }

    /**
     * Does nothing until onPageChanged has chosen an owner. The four results feed the handlers
     * that move the flow forward.
     */
    private fun onBindObservers() {
        if (lifecycleOwner == null) return
        vm.randomTxResult.observe(lifecycleOwner!!) {
            onRandomTxResult(it)
        }
        vm.phoneVerifyResult.observe(lifecycleOwner!!) {
            onPhoneVerifyResult(it)
        }
        vm.yiDunVerifyResult.observe(lifecycleOwner!!) {
            onYiDunVerifyResult(it)
        }
        vm.yiDunVerifyError.observe(lifecycleOwner!!) {
            onYiDunVerifyError(it)
        }
    }

    /**
     * 取消监听
     */
    private fun onUnbindObservers() {
        // Detaches from the previous owner only, so the observers are never bound twice.
        if (lifecycleOwner != null) {
            vm.randomTxResult.removeObservers(lifecycleOwner!!)
            vm.phoneVerifyResult.removeObservers(lifecycleOwner!!)
            vm.yiDunVerifyResult.removeObservers(lifecycleOwner!!)
            vm.yiDunVerifyError.removeObservers(lifecycleOwner!!)
        }
    }

    /**
     * 页面上下文改变后重新绑定监听
     */
    private fun onPageChanged(initYiDun: Boolean? = true) {
        // A new VerifyPresenter and auth initialisation are needed only for a new activity. A
        // fragment-only change keeps them.
        if (initYiDun == true) {
            verifyPresenter = VerifyPresenter(activity, this)
            initYiDunAuth()
        }
        onUnbindObservers()
        // In the fragment case the observers follow the fragment's view lifecycle. So this must
        // run while the fragment has a view.
        lifecycleOwner = if (fragment == null) {
            activity
        } else {
            fragment?.viewLifecycleOwner
        }
        onBindObservers()
        // Registers once, so that UserVerityEvent and ContinueEvent reach this instance.
        // unregisterEvents undoes this.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

    }

    private fun initYiDunAuth() {
        // Starts the auth SDK with the current activity and an empty completion block. The token
        // result is taken from the callback set later in the permission paths.
        YiDunAuthUtil.getInstance().initAuth(this.activity!!) {
        }
    }

    /**
     * 手机验证通过回调
     */
    private fun onPhoneVerifyResult(it: Boolean) {
        // Like onRandomTxResult, this ignores swaps and destroyed activities.
        if (isUpdatingContext) return
        if (activity?.isDestroyed == true) return
        // Success clears the phone flag and resumes in the current phase. Failure starts auth
        // again without reporting to resultCallback.
        if (it) {
            // After phone verification the phone flag is cleared on the bean, so the next check
            // goes on to the withdrawal.
            taskBean?.setIs_verify_phone(false)
            ToastHelper.show("手机号认证成功")
            //继续申请提现
            withdrawWithChecks(withdrawAttempted)
        } else {
            // 手机号认证失败，继续认证
            YiDunAuthUtil.getInstance().initAuth(activity!!) {

            }
        }
    }

    /**
     * A non-null result clears the captcha flag. The chain then resumes with showAd false, so
     * withdrawWithChecks does not show the captcha a second time.
     */
    private fun onYiDunVerifyResult(result: YiDunVerifyBean.Result?) {
        if (isUpdatingContext) return
        if (activity?.isDestroyed == true) return
        result?.let {
            taskBean?.setIs_verify_captcha(false)
            //继续申请提现
            withdrawWithChecks()
        }
    }

    /**
     * 认证出错了
     */
    private fun onYiDunVerifyError(result: YiDunVerifyErrorBean.Result?) {
        // An error never resumes the chain. It only tears down the shared captcha when the server
        // says so, and shows any message text.
        if (isUpdatingContext) return
        if (activity?.isDestroyed == true) return
        result?.let {
            if (it.captcha_verify_out == true) {
                //前端将易盾销毁
                try {
                    Captcha.getInstance().destroy()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            if (!TextUtils.isEmpty(it.captcha_verify_out_text)){
                ToastHelper.show(it.captcha_verify_out_text.toString())
            }
        }
    }

    /**
     * 取消注册事件
     */
    fun unregisterEvents() {
        // Needed before this page goes away so the event bus drops this instance.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Posted after SMS verification. It clears the phone flag and resumes in the current phase,
     * like a successful phone verification.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserVerityEvent(event: UserVerityEvent?) {
        if (activity?.isDestroyed == true) return
        event?.let {
            Logger.d("短信验证9999", "")
            taskBean?.setIs_verify_phone(false)
            //手机号验证成功
            withdrawWithChecks(withdrawAttempted)
        }
    }

    /**
     * Only type 5000 with code 1082 starts the first-phase checks, and only while the activity is
     * neither finishing nor destroyed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onContinueEvent(event: ContinueEvent?) {
        if (activity == null || activity!!.isFinishing || activity!!.isDestroyed) {
            return
        }
        event?.let {
            if (event.type == 5000
                && event.code == 1082
            ) {
                //登录验证
                withdrawWithChecks()
            }
        }
    }

    /**
     * 页面回调
     * @param result Map<String, Boolean>
     */
    private fun onFragmentPermissionResult(result: Map<String, Boolean>) {
        // The result map is not read here. The same token callback as the already-granted path is
        // installed whatever the user chose.
        YiDunAuthUtil.getInstance().setCallback { token, accessCode ->
            if (token.isNotEmpty() && accessCode.isNotEmpty()) {
                // 认证成功，执行后续逻辑，例如回调给上级页面或更新UI
                onVerifySuccess(token, accessCode)
            } else {
                // 认证失败或未获取到 token (例如，权限已授但获取token失败)
                onVerifyFailed(token, accessCode)
            }
        }

    }

    /**
     * 页面回调
     * @param result Map<String, Boolean>
     */
    private fun onActivityPermissionResult(result: Map<String, Boolean>) {
        // Same handling as the fragment path, used when the launcher was registered on the
        // activity.
        YiDunAuthUtil.getInstance().setCallback { token, accessCode ->
            if (token.isNotEmpty() && accessCode.isNotEmpty()) {
                // 认证成功，执行后续逻辑，例如回调给上级页面或更新UI
                onVerifySuccess(token, accessCode)
            } else {
                // 认证失败或未获取到 token (例如，权限已授但获取token失败)
                onVerifyFailed(token, accessCode)
            }
        }
    }
}
