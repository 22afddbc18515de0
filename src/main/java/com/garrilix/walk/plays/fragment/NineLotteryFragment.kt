/*
 * Runs a nine-cell lottery page: it loads the draw data through NineLotteryViewModel, draws the
 * grid, the count and the scrolling texts from it, and starts draws from the centre cell, the main
 * button or an auto-draw loop. LiveData observers connect the stages. A draw result opens a gold,
 * withdraw or gift flow, and each flow's dialog-dismiss or success callback calls checkAutoLottery
 * again. That chain keeps auto mode drawing while the remaining count is above zero. The auto-draw
 * flag is stored in AppSettings and re-read before each decision, so the toggle takes effect at
 * once.
 */
package com.garrilix.walk.plays.fragment

import android.animation.Animator
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import com.common.withdraw.tixian.WithdrawBaseFragment
import com.common.withdraw.tixian.WithdrawInfoBean
import com.garrilix.ad.msdk.presenter.BannerAdPresenter
import com.garrilix.cddn.ui.dialog.NewTwoWithdrawSuccessDialog
import com.garrilix.common.app.AppHolder
import com.garrilix.common.bean.LotteryData
import com.garrilix.common.bean.NineLotteryBean
import com.garrilix.common.bean.WithdrawInfoData
import com.garrilix.common.bean.qcjb.DailyTaskResultBean
import com.garrilix.common.bean.walk.RefreshHomeEvent
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.utils.ClickUtils
import com.garrilix.walk.R
import com.garrilix.walk.databinding.FragmentNineLotteryBinding
import com.garrilix.walk.dialog.HomeRandomTxDialog
import com.garrilix.walk.dialog.ShowGoldDialogFragment
import com.garrilix.walk.plays.viewmodel.NineLotteryViewModel
import unnamed.AppConfigManager
import unnamed.AppEventBus
import unnamed.AppSettings
import unnamed.GsonUtils
import unnamed.LotteryAdapter
import unnamed.StatusBarHelper
import unnamed.TranslucentLayoutHelper

class NineLotteryFragment : WithdrawBaseFragment<NineLotteryViewModel, FragmentNineLotteryBinding>() {

    private var adapter: LotteryAdapter? = null
    /**
     * Cached copy of the stored "KEY_AUTO_LOTTERY" flag, refreshed by refreshAutoLotteryIcon and
     * checkAutoLottery before it is used.
     */
    private var isAutoLottery = false
    private val TAG = "NineLotteryFragment"
    /**
     * Ad type passed to the gift-scene ad once the gift animation ends: result type 4 sets it to
     * 1, and type 3 sets it to 3.
     */
    var videoType = 0
        private set
    private val handler = Handler(Looper.getMainLooper())

    override fun layoutId(): Int = R.layout.fragment_nine_lottery

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        
        activity?.let {
            StatusBarHelper.setTransparent(it)
            StatusBarHelper.setLightStatusBar(it)
            TranslucentLayoutHelper.apply(mDatabind.flStatusBar, StatusBarHelper.getStatusBarHeight(activity))
        }
        // Data arrives through lotteryLiveData, whose observer builds the grid; until then
        // lotteryLiveData is null and the draw paths stay idle.
        mViewModel.loadData("0","1")

        // Banner 广告
        showBannerAd()

        // 自动转盘状态
        refreshAutoLotteryIcon()

        // 格子点击
        mDatabind.lotteryGrid.setOnItemClickListener { parent, view, position, id ->
            Log.e("devlog", "点击position:$position")
            if (ClickUtils.canClick() && !mViewModel.isLotteryRunning()) {
                // Only the cell at index 4 reacts, and it calls in free mode, so with a count of
                // zero it does nothing instead of offering an ad.
                if (position == 4) {
                    startLottery(true)
                }
            }
        }

        // 转盘按钮
        mDatabind.lotteryButton.setOnClickListener {
            // The null check matters because startLottery forces cxjdj_num non-null; tapping
            // before data loads would otherwise throw.
            if (ClickUtils.canClick() && !mViewModel.isLotteryRunning() && mViewModel.lotteryLiveData.value != null) {
                startLottery(false)
            }
        }

        // 自动转盘图标
        mDatabind.autoLotteryButton.setOnClickListener {
            // The negated cached value is written first, and refreshAutoLotteryIcon then reads it
            // back, so isAutoLottery and the icon match storage.
            AppSettings.putBoolean("KEY_AUTO_LOTTERY", !isAutoLottery)
            refreshAutoLotteryIcon()
            Log.e("666666", "isAutoLottery:$isAutoLottery")
            Log.e("666666", "isLotteryRunning:${mViewModel.isLotteryRunning()}")

            // 自动转盘
            if (isAutoLottery && !mViewModel.isLotteryRunning()) {
                checkAutoLottery()
            }


        }



        // 关闭页面
        mDatabind.closeButton.setOnClickListener {
            // Releases the view model before finishing; onDestroy calls release again later.
            mViewModel.release()
            activity?.finish()
        }
    }

    private fun showBannerAd() {
        if (AppHolder.isAdHidden) return
        val presenter = BannerAdPresenter(requireActivity())
        presenter.setAdConfig(1, "抽现金大奖底部")
        presenter.show(mDatabind.adContainer, requireActivity())
    }


    override fun createObserver() {

        super.createObserver()

        // 转盘初始化 & 文案
        mViewModel.lotteryLiveData.observe(this) { lotteryBean ->
            updateLotteryUi(lotteryBean)
            val list = lotteryBean.list!!
            setupAdapter(list)

            // 轮播文案
            val marqueeTexts = ArrayList<String>()
            for (info in lotteryBean.lunbo!!) {
                marqueeTexts.add(info.text!!)
            }
            val hasData = marqueeTexts.isNotEmpty()
            // An empty lunbo list hides the whole marquee row instead of showing an empty
            // scroller.
            mDatabind.marqueeLayout.visibility = if (hasData) View.VISIBLE else View.GONE
            if (hasData) {
                mDatabind.marqueeView.setTexts(marqueeTexts)
            }

            // Auto draw starts here only when checkAdAvailable reports no ad; otherwise it waits
            // for autoFlagLiveData or a dialog callback.
            val hasAd = mViewModel.checkAdAvailable(requireActivity())
            if (!hasAd) {
                checkAutoLottery()
            }

        }

        // 弹窗事件
        mViewModel.showResultLiveData.observe(this) { show ->
            if (show) {
                // The main button is shown again for every result, even a type that has no branch
                // below.
                mDatabind.lotteryButton.visibility = View.VISIBLE



                // Type 1 shows gold, type 2 offers a withdrawal, and types 3 and 4 play the gift
                // animation followed by an ad; any other type opens nothing.
                when (mViewModel.resultLiveData.value?.type) {
                    1 -> {
                        showGoldDialog(mViewModel.resultLiveData.value?.gold.toString(), "")
                    }
                    2 -> {
                        showWithdrawMoneyDialog(mViewModel.resultLiveData.value?.tixian_gui_ze?.money.toString())
                    }
                    3,4 -> {

                        Log.e("devlog","幸运礼包-后台返回-type:"+ mViewModel?.resultLiveData?.value?.type)
                        videoType = if (mViewModel?.resultLiveData?.value?.type == 4){
                            1
                        }else{
                            3
                        }
                        Log.e("devlog","幸运礼包--videoType:"+videoType)
                        playAnimation()
                    }


                }
                // Clearing after dispatch stops the same result from being handled again on a
                // later emission.
                mViewModel.clearResult()
            }
        }

        mViewModel.lotteryInfoLiveData.observe(this) { lotteryInfoBean ->
            updateLotteryUi(lotteryInfoBean)
        }

        // 适配器刷新
        mViewModel.adapterChangedLiveData.observe(this) {
            adapter?.notifyDataSetChanged()
        }

        // 自动转盘判断
        mViewModel.autoFlagLiveData.observe(this) { flag ->
            if (flag == true) {
                checkAutoLottery()
            }
        }

        // 提现成功弹窗
        mViewModel.withdrawBeanLiveData.observe(this) {
            val money = mViewModel.withdrawInfo?.money
            val txType = mViewModel.txBean?.txType
            // Uses the withdrawInfo stored by doWithdraw for the amount, and requires txBean and
            // its txType to be set, or the unwrap throws.
            showWithdrawSuccessDialog("" + money, txType!!)
        }

        // 每日任务数据监听，处理完成提现任务
        mViewModel.dailyTaskLiveData.observe(this) { result: DailyTaskResultBean.Result? ->
            // 页面销毁或空数据时不处理
            if (mActivity.isDestroyed) return@observe

            val xjdrwtx = result?.xjdrwtx ?: return@observe
            val finishNum = xjdrwtx.finish_num
            val needNum = xjdrwtx.need_num
            val isTx = xjdrwtx.is_tx()

            // 完成后且未提现，显示Toast
            if (finishNum > 0 && finishNum == needNum && !isTx) {
                // The toast is posted on the root view 500 ms later instead of shown at once.
                mDatabind.root.postDelayed({ showCongratsToast() }, 500)
            }
        }
    }




    private fun updateLotteryUi(data: NineLotteryBean) {
        mDatabind.countText.setText("${data?.cxjdj_num}")
        mDatabind.adTipText.setText("限时+"+data.lingqu_ad_num.toString())
        // The ad tip and the ad-style button only appear once free draws run out. With cxjdj_num 0
        // and lingqu_ad_type 2, the tip shows and the button gets the ad image.
        mDatabind.adTipText.visibility = if (data.cxjdj_num!! > 0) View.GONE else View.VISIBLE
        if (data.cxjdj_num!! <= 0){
            mDatabind.lotteryButton.setImageResource(
                if (data.lingqu_ad_type!! > 0) R.mipmap.circle_lottery_btn_ad
                else R.mipmap.circle_lottery_btn
            )
        }else{
            mDatabind.lotteryButton.setImageResource(R.mipmap.icon_nine_lottery_start)
        }


    }

    private fun setupAdapter(list: List<LotteryData>) {
        adapter = LotteryAdapter(context, list)
        mDatabind.lotteryGrid.adapter = adapter
    }

    private fun showWithdrawMoneyDialog(money: String) {
        // A callback value of 1 means the user accepted, and only then is the draw's tixian_gui_ze
        // rule sent to doWithdraw.
        HomeRandomTxDialog.show(mActivity, money) { value ->
            if (value == 1) {

                doWithdraw(mViewModel.resultLiveData.value?.tixian_gui_ze, 1)
            }
        }
    }

    private fun showWithdrawSuccessDialog(money: String, txType: Int) {
        NewTwoWithdrawSuccessDialog.show(
            requireActivity()
        ,money
        ,0
        ,4
        ,type = txType
        ){
            // Dismissing the success dialog resumes the auto-draw chain.
            checkAutoLottery()
        }

    }

    /** 执行提现逻辑 */
    private fun doWithdraw(data: WithdrawInfoData?, type: Int) {
        mViewModel.withdrawInfo = data
        // Elvis binds tighter than >=, so a missing money counts as 0 and disables withdrawing;
        // "0.3" enables it and "0.29" does not.
        mViewModel.setCanWithdraw(mViewModel.withdrawInfo?.money?.toFloat() ?: 0f >= 0.3)
        // The Gson round trip copies the fields of WithdrawInfoData into a WithdrawInfoBean by
        // matching JSON names. Fields without a match keep the bean's defaults.
        val txInfo = GsonUtils.fromJson(
            GsonUtils.toJson(data),
            WithdrawInfoBean::class.java
        )
        if (type == 1 && txInfo != null) {
            txInfo.txType = txType
        }
        // user_money mirrors money before the request is sent.
        txInfo?.user_money = txInfo?.money
        Log.e("devlog", "txInfo:" + GsonUtils.toJson(txInfo))
        Log.e("devlog", "提现参数:" + GsonUtils.toJson(txInfo))


        // A null data or failed conversion leaves txInfo null, and this unwrap then throws.
        mViewModel.withdraw(requireActivity(),txInfo!!,type)
    }

    /**
     * Private and only set here, so type-1 withdrawals from this fragment carry txType 2.
     */
    private var txType = 2

    fun showGoldDialog(content: String?, did: String) {
        // A rapid second call is ignored by the click throttle, so no dialog opens and no dismiss
        // callback runs.
        if (ClickUtils.canClick()) {
            val dialog =  ShowGoldDialogFragment.newInstance()
            dialog.setParams(
                content,
                RefreshHomeEvent.POSITION_NINE_LOTTERY,
                false,
                "抽现金大奖金币弹窗", did
            )
            dialog.setOnDismissListener {
                checkAutoLottery()
            }
            dialog.show(childFragmentManager, TAG)
        }
    }



    private fun refreshAutoLotteryIcon() {
        // An unset key defaults to true, so auto draw is on until the user turns it off.
        isAutoLottery = AppSettings.getBoolean("KEY_AUTO_LOTTERY", true)
        mDatabind.luckIcon.setImageResource(
            if (isAutoLottery) R.mipmap.luck_red_icon_select else R.mipmap.luck_red_icon_unselect
        )
    }

    private fun checkAutoLottery() {
        isAutoLottery = AppSettings.getBoolean("KEY_AUTO_LOTTERY", true)
        val cxjdjNum = mViewModel.lotteryLiveData.value?.cxjdj_num
        if (isAutoLottery) {
            // Before the data has loaded there is no count, and no draw starts.
            if ((cxjdjNum ?: 0) > 0) {
                // Free mode means a count of zero never triggers an ad or a free-draw request from
                // the auto loop.
                startLottery(true)
            }
        }
    }

    private fun startLottery(isFree: Boolean) {
        val lotteryBean = mViewModel.lotteryLiveData.value
        val lingquAdType = lotteryBean?.lingqu_ad_type
        val cxjdjNum = lotteryBean?.cxjdj_num
        // The precondition is that lotteryLiveData already holds a bean with cxjdj_num, or this
        // unwrap throws.
        if (cxjdjNum!! > 0) {
            mViewModel.drawLottery()
        } else if (!isFree) {
            // This branch runs only for a manual press with zero count. With lingqu_ad_type 2, the
            // draw-scene ad is shown with type 2. With type 0, a free draw is requested instead.
            if (lingquAdType!! > 0) {
                mViewModel.showLotteryAd(requireActivity(),NineLotteryViewModel.SCENE_DRAW_AD,lingquAdType) {}
            } else {
                mViewModel.requestFreeLottery()
            }
        }
    }

    private fun showCongratsToast() {
        // 恭喜完成提现任务提示
        val tips = "恭喜完成提现任务！\n返回每日任务列表可领取提现奖励"
        ToastHelper.showToast(tips)
    }



    private fun playAnimation(){

        // Stops any running gift animation so a new result restarts it from the beginning.
        mDatabind.lottieView.cancelAnimation()
        mDatabind?.lottieView?.clearAnimation()
        mDatabind.giftView.visibility = View.VISIBLE





        mDatabind.lottieView.setImageAssetsFolder("giftlottery")
        mDatabind.lottieView.setAnimation("gift_lottery.json")
        // Old listeners are removed before adding one, so repeated gifts do not stack listeners
        // and show the ad more than once.
        mDatabind.lottieView.removeAllAnimatorListeners()
        mDatabind.lottieView.addAnimatorListener(object :Animator.AnimatorListener{
            override fun onAnimationStart(p0: Animator) {

            }

            override fun onAnimationEnd(p0: Animator) {
                Log.e("devlog","礼包动画结束----")

                // The delayed click throttle lets only one end event per window hide the gift
                // layer and open the gift-scene ad.
                if (ClickUtils.canClickDelayed()){

                    mDatabind.giftView.visibility = View.GONE
                    Log.e("devlog","展示视频----:$videoType")

                    mViewModel.showLotteryAd(requireActivity(),NineLotteryViewModel.SCENE_GIFT,videoType) {


                    }
                }

            }

            override fun onAnimationCancel(p0: Animator) {

            }

            override fun onAnimationRepeat(p0: Animator) {

            }

        })

        mDatabind.lottieView.playAnimation()

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    override fun onDestroy() {
        super.onDestroy()
        // The lottery is released once the fragment is gone, and then the configured piggy-bank ad
        // event may be posted.
        mViewModel.release()
        // 按配置发送存钱桶广告事件，值为 1 时只发送一次
        var cddnAd = AppConfigManager.config.ad_cddn_list?.cddn_ad_ccxjdjymfhcdy ?: 0
        // Mode 1 posts the event once per process, because the flag lives in the companion object
        // and outlives each fragment. Mode 2 posts on every destroy, and any other value posts
        // nothing.
        if (cddnAd == 1&&!hasShownCddnAd) {
            hasShownCddnAd = true
            AppEventBus.adCddnEvent().value = true
        } else if (cddnAd == 2) {
            AppEventBus.adCddnEvent().value = true
        }
    }
    companion object {
        /**
         * Shared by all instances, so after one instance posts the mode-1 event, later instances
         * skip it until the process restarts.
         */
        private var hasShownCddnAd = false
    }

}
