/*
 * Turns a task's type string into the page it leads to. DispatchActivity reads the type and gold
 * from its intent, starts the matching page and finishes, while InnerSplashActivity shows a timed,
 * skippable ad before moving on. Two types stay open instead: the sign-in waits for its network
 * answer, and the reward video waits for a ContinueEvent and then the gold claim. Both of these
 * end in showGold or onError, which finish the activity. Gold results are toasted, stored under
 * KEY_USER_GOLD and announced with GoldUpdateEvent, and the types in SPLASH_TYPES reach
 * InnerSplashActivity with their splash type as an int extra.
 */
package com.garrilix.walk.home.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.garrilix.ad.msdk.presenter.AdPresenter
import com.garrilix.ad.msdk.presenter.BestInterFullRewardAdPresenter
import com.garrilix.common.bean.GoldBean
import com.garrilix.common.bean.walk.GoldUpdateEvent
import com.garrilix.common.bean.walk.HomeViewPageEvent
import com.garrilix.common.event.ContinueEvent
import com.garrilix.common.event.EventCodes
import com.garrilix.common.event.SignInEvent
import com.garrilix.common.event.WithdrawEvent
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.utils.RouteUtils
import com.garrilix.walk.R
import com.garrilix.walk.home.model.answer
import com.garrilix.walk.home.model.claimGold
import com.garrilix.walk.home.model.toBean
import com.garrilix.walk.plays.activity.CashRedEnvelopeActivity
import com.garrilix.walk.plays.activity.HbyActivity
import com.garrilix.walk.plays.fragment.NineLotteryFragment
import com.garrilix.walk.utils.GoldToast
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AdRequestBuilder
import unnamed.AdRequestCallback
import unnamed.AppSettings
import unnamed.GoldListener
import unnamed.Logger
import unnamed.NetworkRequester

/**
 * The page that a task's type leads to ([start] passes the type, its gold and where it came from): the
 * sign-in, the reward video, a home tab, a play page or its splash, the ATM withdrawal. It opens that
 * page, handing on the gold, and closes; a type that names no page just closes.
 */
class DispatchActivity : AppCompatActivity(), GoldListener {
    /**
     * The gold from the intent, kept for the pages started by open() and for the video's claim; it
     * is empty when the extra is missing.
     */
    private var gold = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val type = intent.getStringExtra("type").orEmpty()
        gold = intent.getStringExtra("gold").orEmpty()
        Logger.d(TAG, "dispatch $type, gold $gold")
        // signIn and watchVideo return before finish(), because their work answers later and the
        // activity closes only from showGold or onError. Every other branch starts its page, or
        // nothing for a type listed nowhere, and falls through to finish().
        when (type) {
            "signed", "index_guideSign" -> return signIn()
            "rewardVideo" -> return watchVideo()
            "qwccy", "idionsPuzzle" -> showTab(HomeViewPageEvent.HOME_CCY_PAGE)
            "dati" -> showTab(HomeViewPageEvent.HOME_DT_PAGE)
            "qunhongbao" -> showTab(HomeViewPageEvent.HOME_HBQ_PAGE)
            "hby" -> open(Intent(this, HbyActivity::class.java))
            "byxjhb" -> open(Intent(this, CashRedEnvelopeActivity::class.java))
            "nineLottery" -> BaseReplaceFragmentActivity.start(NineLotteryFragment(), this)
            "atm" -> RouteUtils.navigate("/b_walk_feed/AtmWithDrawActivity")
            else -> SPLASH_TYPES[type]?.let { open(Intent(this, InnerSplashActivity::class.java).putExtra(InnerSplashActivity.EXTRA_TYPE, it)) }
        }
        // Closing at once leaves the started page on top. For example, type "flop" maps to splash
        // type 0, InnerSplashActivity starts with that extra, and then this activity finishes.
        finish()
    }

    override fun onDestroy() {
        // This pairs with the register call in watchVideo. No other type registers, so this is
        // where that subscription ends.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Every page started through here carries the gold under "gold". showTab, the lottery fragment
     * and the ATM route do not receive it.
     */
    private fun open(intent: Intent) = startActivity(intent.putExtra("gold", gold))

    /** Brings the home page forward on [tab]. */
    private fun showTab(tab: Int) {
        // CLEAR_TOP with SINGLE_TOP reuses the running HomeActivity and drops the pages above it,
        // instead of stacking a new one. The posted HomeViewPageEvent then reaches
        // HomeActivity.onHomeViewPage, which selects the tab.
        startActivity(Intent(this, HomeActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
        EventBus.getDefault().post(HomeViewPageEvent(tab))
    }

    /**
     * Errors go to onError, which toasts and finishes. On success the answer's data is read as a
     * GoldBean, its gold (0 when absent) fills the sign-in text, and SignInEvent(true) is posted
     * after showGold.
     */
    private fun signIn() = NetworkRequester().postCheckIn(answer(::onError) { data ->
        val bean = data.toBean(GoldBean::class.java)
        showGold(bean, getString(R.string.walk_sign_gold, bean?.gold ?: 0))
        EventBus.getDefault().post(SignInEvent(true))
    })

    /** The home's reward video; once watched, its gold is claimed. */
    private fun watchVideo() {
        // Registered before the ad loads, so a ContinueEvent posted after the video ends reaches
        // onContinueEvent.
        EventBus.getDefault().register(this)
        val builder = AdRequestBuilder(this, AD_ID)
        // EventCodes.HOME here and AD_ID above are the same pair that onContinueEvent checks for.
        builder.setEvent(EventCodes.HOME, "", "")
        BestInterFullRewardAdPresenter.getPresenter(this).loadAd(this, builder.build(), AdRequestCallback(builder))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onContinueEvent(event: ContinueEvent) {
        // Only a ContinueEvent carrying both AD_ID and EventCodes.HOME claims gold. This activity
        // is the GoldListener, so the claim ends in onGoldReceived or onError, and either one
        // finishes it.
        if (event.type == AD_ID && event.code == EventCodes.HOME) claimGold("video", gold, this)
    }

    /**
     * A null bean shows 0 in the text.
     */
    override fun onGoldReceived(bean: GoldBean?, coinType: String?) = showGold(bean, getString(R.string.walk_gold, bean?.gold ?: 0))

    /**
     * Shared by the sign-in and the video claim. Any failure is toasted and closes the page, since
     * nothing else would finish it on those paths.
     */
    override fun onError(message: String?) {
        ToastHelper.show(message)
        finish()
    }

    private fun showGold(bean: GoldBean?, text: String) {
        GoldToast.show(this, text)
        // The balance is written to AppSettings as a string first, and then GoldUpdateEvent is
        // posted for its subscribers.
        AppSettings.putString("KEY_USER_GOLD", bean?.user_gold.toString())
        EventBus.getDefault().post(GoldUpdateEvent())
        finish()
    }

    companion object {
        private const val TAG = "DispatchActivity"
        /**
         * The ad id of the home reward video; a ContinueEvent must carry it before gold is
         * claimed.
         */
        const val AD_ID = 9000

        /** The types whose page opens after a splash, by the splash's type. */
        private val SPLASH_TYPES = mapOf("flop" to 0, "index_guideLottery" to 2, "chouhongbao" to 3, "sjjw" to 6)

        /**
         * Puts the type, gold and source extras; onCreate reads only type and gold. A null type
         * reads back as "", falls to the else branch, matches no splash type, and the activity
         * just closes.
         */
        @JvmStatic
        fun start(context: Context, type: String?, gold: String?, source: Int) = context.startActivity(
            Intent(context, DispatchActivity::class.java).putExtra("type", type).putExtra("gold", gold).putExtra("source", source))

        /**
         * The two-string form used for app links, with source set to 0.
         */
        @JvmStatic
        fun start(context: Context, action: String?, extra: String?) = start(context, action, extra, 0)
    }
}

/**
 * The splash before a play page ([EXTRA_TYPE] says which): an ad that can be skipped, then the page the
 * type leads to (3 the red-envelope rain, 10 the withdrawal), or back where it came from.
 */
class InnerSplashActivity : AppCompatActivity() {
    /**
     * A single Runnable instance, so next() can cancel exactly the callback the timer posted.
     */
    private val goOn = Runnable { next() }
    private lateinit var root: FrameLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        root = FrameLayout(this)
        setContentView(root)
        AdPresenter.getInstance(this).show(this, root)
        // Added after the ad's show call, so within the FrameLayout the skip text draws over the
        // views already in root. Gravity.END places it in the top end corner.
        root.addView(TextView(this).apply {
            id = R.id.splash_skip
            setText(R.string.walk_skip)
            setPadding(40, 20, 40, 20)
            setOnClickListener { next() }
        }, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.END))
        // After SPLASH_MS (3000 ms) the timer calls next(), unless a skip tap has already done so.
        root.postDelayed(goOn, SPLASH_MS)
    }

    private fun next() {
        // Guards the race between a skip tap and the timer: the first call finishes the activity,
        // and any later call returns here.
        if (isFinishing) return
        // Cancels the pending timer after a tap, so it cannot run next() a second time.
        root.removeCallbacks(goOn)
        // A missing extra reads as -1 and, like any other type not listed, only finishes.
        when (intent.getIntExtra(EXTRA_TYPE, -1)) {
            3 -> startActivity(Intent(this, HbyActivity::class.java))
            // The home page's withdrawal takes it from here.
            10 -> EventBus.getDefault().post(WithdrawEvent(true))
        }
        finish()
    }

    companion object {
        const val EXTRA_TYPE = "extra_type"
        private const val SPLASH_MS = 3000L
    }
}
