/*
 * Runs the idiom answer page by reacting to the view model's live data. A loaded question builds
 * the option buttons. An answer result shows the done panel and, when the answer is right and the
 * question has red packets, loads the red list. Opened red packets and added lives update that
 * panel. Clicks on the panel come back through the AnswerCallback and AnswerPageCallback methods.
 * Ad results arrive as EventBus ContinueEvents, registered when the view is created and
 * unregistered when it is destroyed.
 */
package com.garrilix.answer.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.garrilix.ad.msdk.presenter.BestInterFullRewardAdPresenter
import com.garrilix.ad.msdk.presenter.InterFullSinglePresenter
import com.garrilix.answer.R
import com.garrilix.answer.mvvm.ui.dialog.EnergyOverDialog
import com.garrilix.answer.mvvm.viewmodel.AnswerIdiomViewModel
import com.garrilix.answer.view.AnswerDoneView
import com.garrilix.common.bean.ccy.LiveBean
import com.garrilix.common.bean.ccy.QuestionIdiomBean
import com.garrilix.common.event.ContinueEvent
import com.garrilix.common.event.EventCodes
import com.garrilix.common.helper.ToastHelper
import com.garrilix.common.utils.AdUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AdRequestBuilder
import unnamed.AdRequestCallback
import unnamed.AnswerCallback
import unnamed.AnswerPageCallback
import unnamed.SizeUtils

/**
 * The answer page: a question with its choices; after an answer the answer-done panel shows the
 * result, lives, red packets and the way on. Opened from the challenge home and the wallet.
 */
class AnswerIdiomNewFragment : Fragment(R.layout.fragment_answer_idiom_new), AnswerCallback, AnswerPageCallback {
    private lateinit var vm: AnswerIdiomViewModel
    /**
     * Built against the activity and reused for every question. It is only hidden and shown
     * between questions.
     */
    private lateinit var doneView: AnswerDoneView
    private var question: QuestionIdiomBean? = null
    /**
     * Kept so that a life gained through lifeLiveData can close the energy dialog. Each call to
     * onNoLife replaces it.
     */
    private var energyDialog: BasePopupView? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Pairs with the unregister in onDestroyView. Registering again when the view is recreated
        // works only because that unregister ran.
        EventBus.getDefault().register(this)
        vm = ViewModelProvider(this)[AnswerIdiomViewModel::class.java]
        doneView = AnswerDoneView(requireActivity(), this, this)
        doneView.onCreate(savedInstanceState)
        (view as FrameLayout).addView(doneView.doneView)
        doneView.setDoneVisible(false)
        // Observers use the view lifecycle, so they stop at onDestroyView and never touch a
        // destroyed view.
        vm.questionLiveData.observe(viewLifecycleOwner) { it?.let(::showQuestion) }
        vm.resultLiveData.observe(viewLifecycleOwner) { result ->
            result ?: return@observe
            doneView.showResult(result)
            doneView.setDoneVisible(true)
            // Example: a right answer with remove_red_num 2 loads the red list. A wrong answer, or
            // remove_red_num null (treated as 0), loads nothing.
            if (result.isRight && (question?.remove_red_num ?: 0) > 0) vm.loadRedList()
        }
        vm.redListLiveData.observe(viewLifecycleOwner) { it?.list?.let(doneView::showRedList) }
        vm.redOpenedLiveData.observe(viewLifecycleOwner) { opened ->
            opened ?: return@observe
            doneView.updatePage(opened.page)
            opened.red?.let(doneView::showRedReward)
        }
        vm.lifeLiveData.observe(viewLifecycleOwner) { live ->
            live ?: return@observe
            energyDialog?.dismiss()
            doneView.onLifeAdded(live)
        }
        // Everything else starts from this request. Only when questionLiveData delivers does the
        // page show a question.
        vm.loadQuestion()
    }

    private fun showQuestion(bean: QuestionIdiomBean) {
        question = bean
        doneView.setQuestion(bean)
        // The bean is stored and passed to the done panel before this check. So even without a
        // view, choose and the panel still see the newest question.
        val root = view ?: return
        val questions = bean.questions ?: return
        // Shows the level as 第N关, with N taken from question_num.
        root.findViewById<TextView>(R.id.tv_question_num).text = "第${questions.question_num}关"
        root.findViewById<TextView>(R.id.tv_question).text = questions.question
        doneView.doneView.findViewById<TextView>(R.id.analysisTv).text = questions.analysis
        val options = root.findViewById<LinearLayout>(R.id.ll_options)
        // Cleared first so that a reloaded question replaces the old buttons instead of adding to
        // them.
        options.removeAllViews()
        // Each option becomes a full-width 48dp red button with a 12dp top margin. It sends its
        // own text as the answer. A null option list gives no buttons.
        questions.options.orEmpty().forEach { option ->
            options.addView(TextView(requireContext()).apply {
                text = option
                textSize = 20f
                gravity = android.view.Gravity.CENTER
                setTextColor(android.graphics.Color.WHITE)
                setBackgroundResource(R.drawable.bg_button_red)
                setOnClickListener { choose(option) }
            }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, SizeUtils.dp(48)).apply { topMargin = SizeUtils.dp(12) })
        }
    }

    private fun choose(option: String) {
        val bean = question ?: return
        val live = bean.live
        // With a known live count of 0 or less, no answer is sent and the energy flow opens
        // instead. A question without live data never blocks the answer.
        if (live != null && live.lives <= 0) return onNoLife(live)
        // A question missing its inner data is answered with id 0.
        vm.answer(bean.questions?.id ?: 0, option)
    }

    /** The next question (after a right answer, or the same one again after a wrong one). */
    private fun nextQuestion() {
        // The panel is hidden first, so it does not stay over the question while the next one
        // loads.
        doneView.setDoneVisible(false)
        vm.loadQuestion()
    }

    override fun onNextQuestion() = nextQuestion()

    override fun onRedPackageClick() {
        vm.loadRedList()
    }

    override fun onNextClick() = nextQuestion()

    override fun onShowResult(show: Boolean) = doneView.setDoneVisible(show)

    /** The life button: a reward ad, then a life (ContinueEvent of the scene AD_LIFE). */
    override fun onLifeAddClick(url: String?) {
        val activity = activity ?: return
        // The scene AD_LIFE tags the request, so that the ContinueEvent it leads to is routed to
        // vm.addLife in onContinueEvent.
        val request = AdRequestBuilder(activity, 5000).apply { setScene(EventCodes.AD_LIFE, "", "") }
        BestInterFullRewardAdPresenter.getInstance(activity).showAd(activity, request.build(), AdRequestCallback(request))
    }

    /** Lives out: the day's energy claims as on the challenge home, or the toast that they are used up. */
    override fun onNoLife(live: LiveBean) {
        val activity = activity ?: return
        // With no video claims left for the day, only a toast is shown and no dialog opens.
        if (live.video_day_num <= 0) return ToastHelper.show("可领取的体力值已领取完毕！")
        // A video is skipped only when free_power_num is above 0 and free_power_num_admin equals
        // "1". Example: 2 and "1" gives false. 2 and "0", or 0 and "1", gives true.
        // TextUtils.equals accepts null here.
        val needVideo = !(live.free_power_num > 0 && TextUtils.equals(live.free_power_num_admin, "1"))
        // Confirming the dialog calls vm.freeEnergy. The reference is kept so that the life update
        // can dismiss the dialog.
        energyDialog = XPopup.Builder(activity).asCustom(EnergyOverDialog(activity, needVideo) { vm.freeEnergy() }).show()
    }

    override fun onRedSelected(index: String) {
        // The chosen red packet's index goes to the view model. Its result arrives through
        // redOpenedLiveData, which turns the panel's page and shows the reward.
        vm.openRed(index)
    }

    override fun showLifeAd() {
        val activity = activity ?: return
        InterFullSinglePresenter.getInstance(activity).showAd(0, activity)
        AdUtils.record()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onContinueEvent(event: ContinueEvent) {
        // Only the page in front watched the ad (another answer page may lie under the wallet).
        if (!isResumed) return
        when (event.code) {
            // AD_NEXT and AD_REVIVE both hide the panel and reload. AD_LIFE asks for a life, which
            // comes back through lifeLiveData. Any other code is ignored.
            EventCodes.AD_NEXT, EventCodes.AD_REVIVE -> nextQuestion()
            EventCodes.AD_LIFE -> vm.addLife()
        }
    }

    override fun onDestroyView() {
        // Unregistering here means no ContinueEvent can arrive after the observers and views are
        // gone.
        EventBus.getDefault().unregister(this)
        doneView.onDestroy()
        super.onDestroyView()
    }
}
