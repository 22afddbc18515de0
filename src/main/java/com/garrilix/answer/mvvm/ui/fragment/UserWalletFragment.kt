/*
 * Shows the user's wallet balance and a list of withdrawal tiers, and runs a withdrawal as a chain
 * of steps: a balance check, WeChat or Alipay binding, optional phone verification, a first
 * withdraw request, an optional reward ad, an optional captcha, then a second request. Results
 * come back through LiveData observers on UserWalletViewModel, through EventBus subscribers and
 * through AlipayBindCallback, and each handler calls the next step. selectedRule, selectedIndex,
 * withdrawType and withdrawFlag hold the withdrawal in progress and are shared by all these
 * handlers. Tiers whose button has status 1 instead lead into the answer game, behind a
 * limited-time dialog and an energy dialog. needsRefresh makes onResume reload the wallet after
 * the user returns.
 */
package com.garrilix.answer.mvvm.ui.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager

import com.garrilix.ad.msdk.presenter.BestInterFullRewardAdPresenter
import com.garrilix.answer.R
import com.garrilix.answer.databinding.FragmentUserWalletBinding
import com.garrilix.answer.fragment.AnswerIdiomNewFragment
import com.garrilix.answer.mvvm.ui.activity.AnswerQYActivity
import com.garrilix.answer.mvvm.ui.activity.WebActivity
import com.garrilix.answer.mvvm.ui.adapter.WithdrawTaskAdapter
import com.garrilix.answer.mvvm.ui.dialog.EnergyOverDialog
import com.garrilix.answer.mvvm.ui.dialog.LimitedActivityDialog
import com.garrilix.answer.mvvm.ui.dialog.WithdrawAccountDialog
import com.garrilix.answer.mvvm.viewmodel.UserWalletViewModel
import com.garrilix.common.app.AppHolder
import com.garrilix.common.auth.yidun.YiDunAuthUtil
import com.garrilix.common.bean.qcjb.AnswerWithdrawBean
import com.garrilix.common.bean.walk.BindWXEvent
import com.garrilix.common.bean.walk.UserVerityEvent
import com.garrilix.common.decoration.LinearSpacingItemDecoration
import com.garrilix.common.event.EventCodes
import com.garrilix.common.event.WalletEvent
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.network.PageListener
import com.garrilix.common.network.Status
import com.garrilix.common.utils.DimensionUtils
import com.garrilix.common.utils.RouteUtils
import com.garrilix.mvvm.base.BaseVmDbFragment
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.lxj.xpopup.core.BasePopupView
import com.netease.nis.captcha.Captcha
import com.netease.nis.captcha.CaptchaConfiguration
import com.netease.nis.captcha.CaptchaListener

import me.hgj.jetpackmvvm.ext.view.gone

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.AdRequestBuilder
import unnamed.AdRequestCallback
import unnamed.AlipayBindCallback
import unnamed.AuthHelper
import unnamed.DpHelper
import unnamed.Logger
import unnamed.StatusBarHelper
import unnamed.TranslucentLayoutHelper
import unnamed.click

class UserWalletFragment : BaseVmDbFragment<UserWalletViewModel, FragmentUserWalletBinding>(),
    PageListener, AlipayBindCallback {


    companion object {
        /**
         * The class's simple name; getTag exposes it, and the captcha listener logs under it.
         */
        private val TAG = UserWalletFragment::class.java.simpleName

        fun getTag() = TAG

    }

    /**
     * The tier picked by the last tap on a status-2 button. Every later step of the withdrawal
     * reads its money, verification flags, captcha_id and withdraw_id from it.
     */
    private var selectedRule: AnswerWithdrawBean.Result.Rule_list? = null

    /**
     * Adapter position of selectedRule, -1 before any tap. The verification observers use it to
     * clear flags on the list item as well as on selectedRule.
     */
    private var selectedIndex = -1

    /**
     * Set by onWithdrawClick to 1 for WeChat or 2 for Alipay, and -1 before the first withdraw
     * click. requestWithdraw sends it as a string, and WithdrawAccountDialog receives it.
     */
    private var withdrawType = -1

    private var result: AnswerWithdrawBean.Result? = null

    /**
     * False while the first withdraw request is pending, so that request is sent as stage "1". A
     * non-null response sets it true, so the next request goes out as "2" and its response opens
     * the account dialog. Each tier tap resets it.
     */
    private var withdrawFlag = false

    /**
     * Set before leaving for the game or after a withdrawal succeeds; onResume reloads once and
     * then clears it.
     */
    private var needsRefresh = false

    /**
     * Built on first use and shown again on later calls.
     */
    private var energyOverPopup: BasePopupView? = null

    private var limitedActivityPopup: BasePopupView? = null

    /**
     * Created on the first reward ad and reused after that.
     */
    private var rewardAdPresenter: BestInterFullRewardAdPresenter? = null

    /**
     * Constructed in initView with this fragment as its AlipayBindCallback, so authHelper.start()
     * reports back through onAlipayBound or onAlipayBindFailed.
     */
    private var authHelper: AuthHelper? = null

    /**
     * Created on the first showCaptcha call and passed to every later captcha configuration.
     */
    private var captchaListener: CaptchaListener? = null

    private val withdrawTaskAdapter by lazy { WithdrawTaskAdapter() }

    /**
     * 初始化易盾认证
     */
    @SuppressLint("UseRequireInsteadOfGet")
    private fun initYiDunAuth() {
        if (activity == null) {
            return
        }
        // The callback opens the SMS auth screen only if the fragment is still attached when it
        // runs.
        YiDunAuthUtil.getInstance()
                .startAuth(activity!!) {
                    if (!isDetachedOrDestroyed()) {
                        startYiDunAuth()
                    }
                }
    }

    /**
     * 初始化状态栏
     */
    private fun initStatusBar() {
        StatusBarHelper.setTransparent(activity)
        StatusBarHelper.setLightMode(activity)
        TranslucentLayoutHelper.apply(mDatabind.flStatusBar,StatusBarHelper.getHeight(activity))
    }

    private fun startYiDunAuth() {
        try {
            // The activity is looked up by class name at runtime. If the lookup or the launch
            // throws, the exception is printed and nothing opens.
            val intent = Intent(
                activity,
                Class.forName("com.garrilix.walk.auth.activity.MessageAuthActivity")
            )
            // The position extra is the same WALLET_POSITION string that onBindWxEvent compares
            // against.
            intent.putExtra("position", EventCodes.WALLET_POSITION.toString())
            activity?.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun checkPhoneAndRequestPermission() {
        if (isDetachedOrDestroyed()) return
        requestPhonePermission()
    }

    /**
     * 显示限时活动弹窗
     */
    @SuppressLint("UseRequireInsteadOfGet")
    private fun showLimitedActivityDialog() {
        // Built once and reused. If activity is null on the first call, nothing is built and the
        // show() below does nothing.
        if (limitedActivityPopup == null && activity != null) {
            limitedActivityPopup = popupBuilder().maxWidth(DimensionUtils.getScreenWidth(context))
                .asCustom(
                    LimitedActivityDialog(activity!!,
                        object : LimitedActivityDialog.Listener {
                            override fun onRuleClick() {
                                // An empty or null link shows a toast instead of opening the web
                                // page.
                                val url = result?.ctivity_rules_link
                                if (!TextUtils.isEmpty(url)) {
                                    val intent = Intent(context, WebActivity::class.java).apply {
                                        putExtras(bundleOf("web_url" to url, "web_titlebar_bg_is_alpha" to true))
                                    }
                                    activity?.startActivity(intent)
                                } else {
                                    ToastHelper.show("暂无链接")
                                }
                            }

                            override fun onClose() {

                            }

                            override fun onActionClick() {
                                mViewModel.onLimitedConfirm()
                            }

                        })
                )
        }
        limitedActivityPopup?.show()
    }

    private fun loadData() {
        mViewModel.loadResult()
    }

    private fun initRecyclerView() {
        mDatabind.rvTaskList.apply {
            layoutManager = LinearLayoutManager(context)
            // Adds 13dp of spacing between rows.
            addItemDecoration(
                LinearSpacingItemDecoration(
                    DpHelper.dp(13), 0, false
                )
            )

            adapter = withdrawTaskAdapter

            // Only the status button is registered, so only it reaches the child-click listener
            // below.
            withdrawTaskAdapter.addChildClickViewIds(R.id.stv_status_btn)
            withdrawTaskAdapter.setOnItemChildClickListener { adapter, view, position ->
                val item = withdrawTaskAdapter.getItem(position)
                if (view.id == R.id.stv_status_btn) {
                    // Status 1 sends the user into the answer game, and needsRefresh reloads the
                    // wallet on return. Status 2 starts a withdrawal for this tier. Any other
                    // status does nothing.
                    when (item.withdraw_status) {
                        1 -> {
                            needsRefresh = true
                            triggerBtnAction()
                        }

                        2 -> {
                            withdrawFlag = false
                            selectedRule = item
                            selectedIndex = position
                            onWithdrawClick()
                        }
                    }
                }
            }


        }
    }

    private fun initEvent() {
        mDatabind.ivBack.click { activity?.finish() }
        mDatabind.tvWithdrawDetail.click {
            RouteUtils.navigate("/b_walk_feed/NewWithDrawDataActivity")
        }
        mDatabind.tvBtnWithdraw.click {
            RouteUtils.navigate("/b_walk_feed/AtmWithDrawActivity")
        }
        mDatabind.pull.setOnRefreshListener {
            loadData()
            // The observer stops the spinner when data arrives. This delayed reset stops it after
            // 4000 ms in any case, and skips the view if the fragment is gone by then.
            mDatabind.root.postDelayed({
                if (isDetachedOrDestroyed()) return@postDelayed
                mDatabind.pull.isRefreshing = false
            }, 4000)
        }
    }

    @SuppressLint("UseRequireInsteadOfGet")
    override fun createObserver() {
        //数据加载
        mViewModel.resultLiveData.observe(this) {
            // The binding and the spinner are updated before the detached check, so they change
            // even when the rest is skipped.
            mDatabind.result = it
            mDatabind.pull.isRefreshing = false
            if (isDetachedOrDestroyed()) return@observe
            it?.let { netWorkData ->
                result = netWorkData.data
                // The balance text is set for every status, failures included. The task list is
                // refreshed only on SUCCESS.
                mDatabind.tvCoinNum.text = result?.money
                when (it.status) {
                    Status.SUCCESS -> {
                        val levelWithdraw = result?.level_withdraw
                        mDatabind.ctlTaskTitle.text = levelWithdraw?.title
                        mDatabind.tvTaskTitle.text = levelWithdraw?.desc
                        // The container and the no-data label are opposites: a null or empty
                        // rule_list hides the list and shows the label.
                        mDatabind.flRvContainer.visibility =
                            if (levelWithdraw?.rule_list.isNullOrEmpty()) View.GONE else View.VISIBLE
                        withdrawTaskAdapter.setList(levelWithdraw?.rule_list)
                        mDatabind.tvNoData.visibility =
                            if (levelWithdraw?.rule_list.isNullOrEmpty()) View.VISIBLE else View.GONE
                    }

                    else -> {
                        // On any other status the label is hidden and the list keeps what it
                        // showed before.
                        mDatabind.tvNoData.gone()
                    }

                }
            }
        }

        //提现
        mViewModel.withdrawLiveData.observe(this) {
            if (isDetachedOrDestroyed()) return@observe
            // First stage. Trace: a tier with jlsp_num 0 and is_verify_captcha false sends "1"; a
            // non-null reply sets withdrawFlag true; requestWithdraw(true) then sends "2", and
            // that reply takes the else branch below. A null first reply leaves withdrawFlag false
            // and shows no message.
            if (!withdrawFlag) {
                withdrawFlag = it != null
                if (it != null) {
                    // With jlsp_num 1 a reward ad comes first. onUserWalletWithdrawEvent then
                    // clears jlsp_num and resumes with requestWithdraw(true).
                    if (selectedRule?.jlsp_num == 1) {
                        showRewardAd()
                    } else {
                        requestWithdraw(true)
                    }
                }
            } else {
                if (it != null) {
                    // Second stage. On success the wallet is reloaded now and again on resume, and
                    // the dialog shows the returned amount and tips. On failure the ViewModel's
                    // message is shown if there is one.
                    needsRefresh = true
                    showWithdrawAccountDialog(
                        it.money.orEmpty(),
                        it.withdraw_tips_title.orEmpty(),
                        it.withdraw_tips.orEmpty()
                    )
                    loadData()
                } else if (!TextUtils.isEmpty(mViewModel.withdrawMsg)) {
                    ToastHelper.show(mViewModel.withdrawMsg)
                }
            }
        }
        //限时活动状态
        mViewModel.signUpLiveData.observe(this) {
            if (isDetachedOrDestroyed()) return@observe
            // Only "1" acts. Setting bmCgStatus to 2 makes triggerBtnAction skip both the limited
            // dialog and the energy check, so it opens AnswerQYActivity.
            if (TextUtils.equals(it, "1")) {
                limitedActivityPopup?.dismiss()
                result?.bmCgStatus = 2
                triggerBtnAction()
            }
        }
        //免费领取体力值
        mViewModel.takeLivesLiveData.observe(this) {
            // The energy dialog closes on any result; only a non-null result shows the toast and
            // reloads.
            energyOverPopup?.dismiss()
            if (it != null) {
                ToastHelper.show("免费领能量成功")
                loadData()
            }
        }
        //绑定微信
        mViewModel.wxBindLiveData.observe(this) {
            if (it == true) {
                ToastHelper.show("绑定微信成功")
                // Updating bind_wx locally lets a later onWithdrawClick see the binding without
                // waiting for a reload.
                result?.bind_wx = true

                // 绑定微信后，是否显示短信验证页
                if (selectedRule?.is_verify_phone == 1) {
                    checkPhoneAndRequestPermission()
                } else {
                    requestWithdraw()
                }
            } else {
                ToastHelper.show("绑定微信失败")
            }
        }

        //手机验证
        mViewModel.phoneVerifyLiveData.observe(this) {
            if (isDetachedOrDestroyed()) return@observe
            if (it == true) {
                // Clearing the flag on both the list item and selectedRule keeps them in step, so
                // a later tap on the same tier skips phone verification.
                withdrawTaskAdapter.getItem(selectedIndex)?.apply {
                    is_verify_phone = 0
                }

                selectedRule?.is_verify_phone = 0

                ToastHelper.show("手机号认证成功")

                // The stage sent is taken from withdrawFlag; no captcha is asked for here.
                requestWithdraw()
            } else {
                // On failure the auth flow restarts, and its callback opens the SMS auth screen.
                YiDunAuthUtil.getInstance()
                        .startAuth(activity!!) {
                            if (!isDetachedOrDestroyed()) {
                                startYiDunAuth()
                            }
                        }
            }
        }

        // 验证码校验
        mViewModel.captchaVerifyLiveData.observe(this) {
            if (isDetachedOrDestroyed()) return@observe
            // Only a result of true continues. False or null ends the flow here, and this observer
            // shows no message.
            if (it?.result == true) {
                withdrawTaskAdapter.getItem(selectedIndex)?.apply {
                    is_verify_captcha = false
                }

                selectedRule?.is_verify_captcha = false

                if (selectedRule?.is_verify_phone == 1) {
                    checkPhoneAndRequestPermission()
                } else {
                    requestWithdraw()
                }
            }
        }

        // 验证码校验错误
        mViewModel.captchaErrorLiveData.observe(this) {
            if (isDetachedOrDestroyed()) return@observe
            if (it != null) {
                // When captcha_verify_out is true the captcha instance is torn down. The text is
                // shown whenever it is non-empty.
                if (it.captcha_verify_out == true) {
                    try {
                        Captcha.getInstance().destroy()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                if (!TextUtils.isEmpty(it.captcha_verify_out_text)) {
                    ToastHelper.show(it.captcha_verify_out_text.toString())
                }
            }
        }
    }

    @SuppressLint("UseRequireInsteadOfGet")
    private fun onWithdrawClick() {
        // Both amounts are parsed as floats, and null counts as 0. A tier of "1.0" against a
        // balance of "0.5" shows the toast and stops; equal amounts pass.
        if ((selectedRule?.money?.toFloat() ?: 0f) > (result?.money?.toFloat() ?: 0f)) {
            ToastHelper.show("账户余额不足\n无法提现")
            return
        }

        val bindWx = result?.bind_wx
        val bindZfb = result?.bind_zfb
        if (activity == null) {
            return
        }
        // Only an explicit false counts as unbound; a null bind flag falls through to the last
        // branch. The 0.3 threshold picks authorizeWx (the WeChat binding, type 1) for amounts of 0.3
        // or more and authHelper (the Alipay binding, type 2) below it. For example, "0.5" leads to
        // WeChat and "0.1" to Alipay.
        if (bindZfb == false && bindWx == false) {
            AppHolder.setFlag(true)
            if ((selectedRule?.money?.toFloat() ?: 0f) >= 0.3) {
                withdrawType = 1
                mViewModel.authorizeWx(activity!!)
            } else {
                withdrawType = 2
                authHelper?.start()
            }
        } else if (bindZfb == false) {
            // Here bindZfb is false and bindWx is true or null. An amount of "0.2" starts Alipay
            // binding. "1" with bindWx true skips binding and goes to phone verification or the
            // withdraw request as type 1.
            if ((selectedRule?.money?.toFloat() ?: 0f) < 0.3) {
                withdrawType = 2
                AppHolder.setFlag(true)
                authHelper?.start()
            } else {
                withdrawType = 1
                if (bindWx == false) {
                    AppHolder.setFlag(true)
                    mViewModel.authorizeWx(activity!!)
                } else {
                    if (selectedRule?.is_verify_phone == 1) {
                        checkPhoneAndRequestPermission()
                    } else {
                        requestWithdraw()
                    }
                }
            }
        } else {
            // Alipay is bound, or its flag is null. Type 2 is used whatever the amount, so "5"
            // with both accounts bound still withdraws as type 2.
            withdrawType = 2
            if (selectedRule?.is_verify_phone == 1) {
                checkPhoneAndRequestPermission()
            } else {
                requestWithdraw()
            }
        }
    }


    private fun triggerBtnAction() {
        // When bmCgStatus is 1 the limited-time dialog comes first and nothing else runs.
        if (tryShowLimitedActivity()) return
        // Trace: bmCgStatus null, lives 0 and video_day_num 2 open the energy dialog, and
        // video_day_num 0 shows the toast instead. bmCgStatus 2 with lives 0 opens
        // AnswerQYActivity, since lives are not checked during a challenge.
        val inChallenge = result?.bmCgStatus == 2
        val isLivesOver = (result?.lives ?: 0) <= 0
        //可领取的次数与体力值有关，体力值大于0可以不显示免费领取能量
        if (!inChallenge && isLivesOver) {
            //体力值耗尽
            if ((result?.video_day_num ?: 0) <= 0) {
                //已经领取完毕
                ToastHelper.show("可领取的体力值已领取完毕！")
                return
            }
            //显示弹窗
            showEnergyOverDialog()
            return
        }
        if (!inChallenge) {
            BaseReplaceFragmentActivity.start(AnswerIdiomNewFragment(), activity)
        } else {
            startActivity(Intent(activity, AnswerQYActivity::class.java))
        }
    }

    override fun layoutId(): Int = R.layout.fragment_user_wallet

    override fun initData() {
        // Hands the fragment to the layout's binding variable before the first load.
        mDatabind.fragment = this
        loadData()
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Paired with the unregister call in onDestroyView, so each created view registers once
        // and unregisters once.
        EventBus.getDefault().register(this)

        mDatabind.includeTitle.root.setBackgroundColor(Color.WHITE)

        authHelper = AuthHelper(activity, this)
        initStatusBar()
        initYiDunAuth()
        initRecyclerView()
        initEvent()
    }

    @SuppressLint("UseRequireInsteadOfGet")
    private fun showEnergyOverDialog() {
        if (activity == null) return
        // Built once, with a width of the screen width minus 40dp.
        if (energyOverPopup == null) {
            energyOverPopup = popupBuilder()
                .maxWidth(DimensionUtils.getScreenWidth(context) - DpHelper.dp(40))
                .asCustom(EnergyOverDialog(activity!!, onGetFreeLives = {
                    mViewModel.getFreeLives()
                }))
        }
        energyOverPopup?.show()
    }

    private fun showRewardAd() {
        if (rewardAdPresenter == null) {
            rewardAdPresenter = BestInterFullRewardAdPresenter.factory.create(
                requireActivity()
            ) as BestInterFullRewardAdPresenter
        }
        // The request is tagged with EventCodes.WITHDRAW, the same value onUserWalletWithdrawEvent
        // checks for.
        val requestBuilder =
            AdRequestBuilder(requireActivity(), 1014).apply {
                setScene(EventCodes.WITHDRAW, "", "")
                setCallback(null)
            }

        rewardAdPresenter?.loadAd(
            requireActivity(),
            requestBuilder.build(),
            AdRequestCallback(requestBuilder)
        )
    }

    override fun onAlipayBound() {
        if (isDetachedOrDestroyed()) return
        ToastHelper.show("绑定支付宝成功")
        // With no tier selected, only the toast is shown and bind_zfb is left unchanged.
        if (selectedRule == null) return
        result?.apply {
            bind_zfb = true
        }
        if (selectedRule?.is_verify_phone == 1) {
            checkPhoneAndRequestPermission()
        } else {
            requestWithdraw()
        }
    }

    override fun onAlipayBindFailed(msg: String?) {
        if (isDetachedOrDestroyed()) return
        ToastHelper.show("绑定支付宝失败，请稍后再试！")
    }

    /**
     * 是否显示限时活动弹窗
     * @return Boolean 是否显示限时活动弹窗，true显示，false不显示
     */
    private fun tryShowLimitedActivity(): Boolean {
        val withdrawResultBean = result ?: return false
        // A null bmCgStatus counts as 0. Only 1 shows the dialog and returns true.
        val bmCgStatus = withdrawResultBean.bmCgStatus ?: 0
        if (bmCgStatus == 1) {
            showLimitedActivityDialog()
            return true
        }
        return false
    }

    @SuppressLint("UseRequireInsteadOfGet")
    private fun showWithdrawAccountDialog(amount: String, title: String, desc: String) {
        if (activity == null) {
            return
        }
        // This popup is built anew on each success, so it always gets the current withdrawType.
        // Its callback marks the wallet for reload and re-enters triggerBtnAction.
        val xPopup = popupBuilder().maxWidth(
            DimensionUtils.getScreenWidth(context)
        )
                .asCustom(
                    WithdrawAccountDialog(activity!!, amount, title, desc, withdrawType){
                        needsRefresh = true
                        triggerBtnAction()
                    }
                )
        xPopup.show()
    }

    private fun requestWithdraw(isShowCaptcha: Boolean = false) {
        // The captcha is shown only when the caller asks for it and the tier requires it. A passed
        // captcha resumes through captchaVerifyLiveData, which calls requestWithdraw without the
        // flag.
        if (isShowCaptcha && selectedRule?.is_verify_captcha == true) {
            showCaptcha()
            return
        }
        // "1" is sent before the first reply and "2" after it. withdraw_id is sent as its string
        // form.
        mViewModel.requestWithdraw(
            if (withdrawFlag) "2" else "1",
            selectedRule?.withdraw_id.toString(),
            withdrawType.toString()
        )
    }

    private fun showCaptcha() {
        AppHolder.setFlag(true)
        if (captchaListener == null) {
            captchaListener = object : CaptchaListener {
                override fun onClose(closeType: Captcha.CloseType) {
                    if (closeType === Captcha.CloseType.USER_CLOSE) {
                        Logger.d(TAG, "YiDunVerify onClose 用户关闭验证码 ")
                    } else if (closeType === Captcha.CloseType.VERIFY_SUCCESS_CLOSE) {
                        Logger.d(TAG, "YiDunVerify onClose 校验通过，流程自动关闭 ")
                    } else if (closeType === Captcha.CloseType.TIP_CLOSE) {
                        Logger.d(TAG, "YiDunVerify onClose loading关闭")
                    }
                }

                override fun onError(code: Int, msg: String) {
                    Logger.d(TAG, "YiDunVerify code = $code msg = $msg")
                }

                override fun onReady() {
                    Logger.d(TAG, "YiDunVerify onReady")
                }

                override fun onValidate(result: String, validate: String, msg: String) {
                    Logger.d(TAG, "YiDunVerify result = $result validate = $validate msg = $msg")
                    // A non-empty token goes to verifyCaptcha with the tier's captcha_id, and an
                    // empty one to onCaptchaFailed. With no selected tier, the token is dropped.
                    if (!TextUtils.isEmpty(validate)) {
                        Logger.d(TAG, "YiDunVerify 验证成功 ")
                        selectedRule?.let { rule ->
                            mViewModel.verifyCaptcha(validate, rule.captcha_id.orEmpty())
                        }
                    } else {
                        Logger.d(TAG, "YiDunVerify 验证失败 ")
                        mViewModel.onCaptchaFailed()
                    }
                }
            }
        }

        // With an empty captcha_id nothing is shown, and the flow stops at this point.
        if (!TextUtils.isEmpty(selectedRule?.captcha_id)) {
            val captchaId: String = selectedRule?.captcha_id.orEmpty()
            // The mode is matched by enum name. A verify_mode equal to MODE_CAPTCHA's string picks
            // that mode; any other value, null included, picks the no-sense mode.
            val isModeCaptcha =
                CaptchaConfiguration.ModeType.MODE_CAPTCHA.toString() == selectedRule?.verify_mode
            Logger.d(TAG, "YiDunVerify captchaId = $captchaId isModeCaptcha = $isModeCaptcha")
            val configuration: CaptchaConfiguration = CaptchaConfiguration.Builder()
                .captchaId(captchaId)
                .size("small")
                .mode(if (isModeCaptcha) CaptchaConfiguration.ModeType.MODE_CAPTCHA else CaptchaConfiguration.ModeType.MODE_INTELLIGENT_NO_SENSE)
                .listener(captchaListener)
                .timeout(10000)
                .debug(AppHolder.isDebug())
                .build(this.activity)
            Captcha.getInstance()
                .init(configuration)
                .validate()
        }
    }

    override fun retry() {
        loadData()
    }

    /**
     * 绑定微信
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBindWxEvent(event: BindWXEvent?) {
        if (isDetachedOrDestroyed()) return
        // Handled only when code is non-empty and position equals the WALLET_POSITION string, so
        // bindings started from other screens are ignored.
        if (event != null && !TextUtils.isEmpty(
                event.code
            ) && TextUtils.equals(
                event.position,
                EventCodes.WALLET_POSITION.toString()
            )
        ) {
            mViewModel.bindWx(event.code)
        }
    }

    override fun onDestroyView() {
        // Unregisters before the view is torn down, so no subscriber runs against a destroyed
        // binding.
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    /**
     * 运行权限申请
     */
    @SuppressLint("UseRequireInsteadOfGet")
    fun requestPhonePermission() {
        val requestedPermissionsList: MutableList<String> = mutableListOf() // 申请的权限
        context ?: return // 有可能getContext为null，拿不到context
        // API 30 (R) and above check READ_PHONE_NUMBERS; older versions check READ_PHONE_STATE.
        val permission =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) Manifest.permission.READ_PHONE_NUMBERS else Manifest.permission.READ_PHONE_STATE

        // READ_PHONE_STATE权限
        try {
            if (ContextCompat.checkSelfPermission(
                    context!!,
                    permission
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                requestedPermissionsList.add(permission)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (requestedPermissionsList.isEmpty()) {
            // The permission is already granted. An empty phone or carrier in the callback falls
            // back to the SMS auth screen; otherwise both go to verifyPhone.
            YiDunAuthUtil.getInstance()
                    .setPermissionCallback { phone: String, carrier: String ->
                        if (isDetachedOrDestroyed()) return@setPermissionCallback
                        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(carrier)) {
                            startYiDunAuth()
                        } else {
                            mViewModel.verifyPhone(phone, carrier)
                        }
                    }
        } else {
            try {
                // Request code 1000 is the one onRequestPermissionsResult matches. If the request
                // throws, the SMS auth screen opens instead.
                requestPermissions(
                    requestedPermissionsList.toTypedArray(),
                    1000
                )
            } catch (e: Exception) {
                e.printStackTrace()
                startYiDunAuth()
            }
        }
    }

    @SuppressLint("UseRequireInsteadOfGet")
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 1000) {
            // grantResults is not read. The same callback as in requestPhonePermission is
            // registered whether or not the permission was granted.
            YiDunAuthUtil.getInstance()
                    .setPermissionCallback { phone: String, carrier: String ->
                        if (isDetachedOrDestroyed()) return@setPermissionCallback
                        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(carrier)) {
                            startYiDunAuth()
                        } else {
                            mViewModel.verifyPhone(phone, carrier)
                        }
                    }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads once for each time the flag was set, then clears it.
        if (needsRefresh) {
            loadData()
            needsRefresh = false
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserVerityEvent(event: UserVerityEvent?) {
        if (isDetachedOrDestroyed()) return
        // After SMS verification succeeds, the wallet reloads and the withdraw request is sent at
        // the current stage.
        if (event != null && event.isSuccess) {
            Logger.d("短信验证333", "")
            loadData()
            requestWithdraw()
        }
    }

    /**
     * 接受提现事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserWalletWithdrawEvent(event: WalletEvent?) {
        if (event != null && event.type == EventCodes.WITHDRAW) {
            // Clearing jlsp_num on both selectedRule and the list item stops this tier from asking
            // for the ad again. The flow then resumes at the captcha step.
            selectedRule?.jlsp_num = 0
            withdrawTaskAdapter.getItem(selectedIndex)?.apply {
                jlsp_num = 0
            }
            requestWithdraw(true)
        }
    }
}
