/*
 * Two fragments use RedEnvelopeViewModel for the red-envelope rain. RedHomeFragment shows the
 * day's play info, starts a rain in a new page when plays remain, and loads a reward ad. That ad's
 * completion comes back on the EventBus as a ContinueEvent with this page's ids and adds a play.
 * RedEnvelopRainFallFragment takes the duration and the gold per packet as arguments and runs
 * one-second ticks through posted runnables. It counts the packets caught, then claims the catch
 * and stores the returned gold.
 */
package com.garrilix.walk.plays.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import com.garrilix.ad.msdk.presenter.BannerAdPresenter
import com.garrilix.ad.msdk.presenter.BestInterFullRewardAdPresenter
import com.garrilix.common.bean.walk.GoldUpdateEvent
import com.garrilix.common.event.ContinueEvent
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.utils.ClickUtils
import com.garrilix.mvvm.base.BaseVmDbFragment
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.garrilix.walk.R
import com.garrilix.walk.databinding.FragmentRedEnvelopRainFallBinding
import com.garrilix.walk.databinding.FragmentRedHomeBinding
import com.garrilix.walk.home.activity.HomeActivity
import com.garrilix.walk.plays.viewmodel.RedEnvelopeViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AdRequestBuilder
import unnamed.AdRequestCallback
import unnamed.AppSettings

/**
 * The red-envelope rain's home (HbyActivity, and the home's 红包群 tab): the plays left today, the start
 * of a rain, and a video that gives one more play.
 */
class RedHomeFragment : BaseVmDbFragment<RedEnvelopeViewModel, FragmentRedHomeBinding>() {
    override fun layoutId() = R.layout.fragment_red_home

    override fun initView(savedInstanceState: Bundle?) {
        // As a tab of the home page there is no page to go back to.
        mDatabind.backIv.visibility = if (mActivity is HomeActivity) View.GONE else View.VISIBLE
        mDatabind.backIv.setOnClickListener { mActivity.finish() }
        // A tap starts a rain only when ClickUtils.isFastClick() allows it, the same guard every
        // tap on this page uses.
        mDatabind.redStartIv.setOnClickListener { if (ClickUtils.isFastClick()) startRain() }
        mDatabind.playTv.setOnClickListener {
            if (!ClickUtils.isFastClick()) return@setOnClickListener
            val builder = AdRequestBuilder(mActivity, AD_ID)
            // The scene id travels with the ad, so onContinueEvent can tell this ad's completion
            // apart.
            builder.setScene(SCENE_CHANCE, "", "")
            BestInterFullRewardAdPresenter.getPresenter(mActivity).loadAd(mActivity, builder.build(), AdRequestCallback(builder))
        }
        BannerAdPresenter(mActivity).show(mDatabind.smallAdLayout, mActivity)
        // Registered here and unregistered in onDestroyView, so the subscription follows the
        // view's life and a recreated view registers again.
        EventBus.getDefault().register(this)
    }

    override fun createObserver() {
        // Each new info redraws the plays left and the extra-play task's name, chance and button
        // text.
        mViewModel.info.observe(viewLifecycleOwner) { bean ->
            mDatabind.leftTimesTv.text = getString(R.string.walk_rain_left, bean.left_times)
            mDatabind.itemTaskNameTv.text = bean.task_name
            mDatabind.itemTaskChanceTv.text = bean.task_chance
            mDatabind.playTv.text = bean.task_button
        }
        mViewModel.error.observe(viewLifecycleOwner) { ToastHelper.show(it) }
    }

    override fun onResume() {
        super.onResume()
        // Reloads each time the page resumes, unless it is hidden as a tab. onHiddenChanged covers
        // the tab being shown again, which onResume does not.
        if (!isHidden) mViewModel.load()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden) mViewModel.load()
    }

    override fun onDestroyView() {
        // Unregistered before the view goes, so no event reaches the fragment after its views are
        // gone.
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    private fun startRain() {
        // A tap does nothing until the info has loaded.
        val bean = mViewModel.info.value ?: return
        // With zero or fewer plays left, a tap only shows a toast.
        if (bean.left_times <= 0) {
            ToastHelper.show(getString(R.string.walk_rain_none_left))
            return
        }
        // The rain runs in its own page, given the duration and the gold per packet; the play
        // count is not changed here.
        BaseReplaceFragmentActivity.start(RedEnvelopRainFallFragment().apply {
            arguments = bundleOf(KEY_DURATION to bean.duration, KEY_GOLD to bean.gold_each)
        }, mActivity)
    }

    /** The video for a play was watched. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onContinueEvent(event: ContinueEvent) {
        // Both ids must match, so a ContinueEvent carrying this ad id with another scene adds
        // nothing.
        if (event.type == AD_ID && event.code == SCENE_CHANCE) mViewModel.addChance()
    }

    private companion object {
        /**
         * These ids are sent with the ad request and checked again on its ContinueEvent, so both
         * sides must stay equal.
         */
        const val AD_ID = 9000
        const val SCENE_CHANCE = 9001
    }
}

/**
 * Argument keys that startRain writes and the rain fragment reads.
 */
private const val KEY_DURATION = "duration"
private const val KEY_GOLD = "gold_each"
/**
 * Seconds counted down before the packets start falling.
 */
private const val READY_SECONDS = 3

/**
 * One red-envelope rain: a three-second count, then packets fall for the rain's duration and each one
 * tapped adds its gold; at the end the catch is claimed and the gold shows.
 */
class RedEnvelopRainFallFragment : BaseVmDbFragment<RedEnvelopeViewModel, FragmentRedEnvelopRainFallBinding>() {
    /**
     * Packets caught in this rain; the shown total is this count times the gold per packet, so 7
     * packets at 5 gold shows 35.
     */
    private var caught = 0

    override fun layoutId() = R.layout.fragment_red_envelop_rain_fall

    override fun initView(savedInstanceState: Bundle?) {
        // A missing argument reads as 0, and each packet then adds 0 to the total.
        val gold = requireArguments().getInt(KEY_GOLD)
        val total = mDatabind.root.findViewById<TextView>(R.id.total_coin_tv)
        mDatabind.backIv.setOnClickListener { mActivity.finish() }
        // Called for each packet tapped. The tip is placed at the packet's translation, with its
        // vertical position offset by the falling view's top.
        mDatabind.redFallingView.onPacketCaught = { packet ->
            caught++
            total.text = (caught * gold).toString()
            mDatabind.redTipView.show("+$gold", packet.translationX, packet.translationY + mDatabind.redFallingView.top)
        }
        // The timer stays hidden during the ready count, and rain shows it when the packets start.
        mDatabind.timeGroup.visibility = View.GONE
        ready(READY_SECONDS)
    }

    override fun createObserver() {
        // On the claim's answer, the new balance is stored and announced the way the home page
        // does it, and then this rain's gold is shown.
        mViewModel.reward.observe(viewLifecycleOwner) { bean ->
            AppSettings.putString("KEY_USER_GOLD", bean.user_gold.toString())
            EventBus.getDefault().post(GoldUpdateEvent())
            mDatabind.resultNumTv.text = getString(R.string.walk_rain_result, bean.gold)
            mDatabind.resultGroup.visibility = View.VISIBLE
        }
        mViewModel.error.observe(viewLifecycleOwner) { ToastHelper.show(it) }
    }

    private fun ready(left: Int) {
        // Every tick first checks isInvalid(); when it is true the chain ends and no later tick is
        // posted.
        if (isInvalid()) return
        // At zero the rain starts with its full duration, so READY_SECONDS of 3 shows 3, 2 and 1,
        // a second apart, before the rain.
        if (left == 0) return rain(requireArguments().getInt(KEY_DURATION), true)
        mDatabind.redReadyDescTv.text = getString(R.string.walk_rain_ready, left)
        // Posted on the root view one second later; each tick posts the next one.
        mDatabind.root.postDelayed({ ready(left - 1) }, 1000)
    }

    private fun rain(left: Int, first: Boolean = false) {
        if (isInvalid()) return
        // Only the first tick swaps the ready view for the timer and starts the falling packets.
        if (first) {
            mDatabind.readyGroup.visibility = View.GONE
            mDatabind.timeGroup.visibility = View.VISIBLE
            mDatabind.redFallingView.start()
        }
        mDatabind.leftTimeTv.text = left.toString()
        // A duration of 10 shows 10 down to 0, eleven ticks, so packets fall for about ten
        // seconds.
        if (left > 0) {
            mDatabind.root.postDelayed({ rain(left - 1) }, 1000)
            return
        }
        mDatabind.redFallingView.stop()
        mDatabind.timeGroup.visibility = View.GONE
        // The claim sends the packet count, not the gold, and its answer arrives through the
        // reward observer.
        mViewModel.claim(caught)
    }
}
