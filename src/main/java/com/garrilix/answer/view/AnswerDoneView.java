/*
 * Builds and drives the panel shown after an answer. onCreate must run first: it inflates
 * view_answer_done and binds the views that every other method uses. The host then feeds data
 * through setQuestion, showResult, updatePage, showRedList, showRedReward and onLifeAdded, each of
 * which returns early once the activity is finishing or destroyed. Lives, the red-packet count and
 * the withdrawal limit are kept in one shared QuestionIdiomBean. refreshLive repaints them and
 * starts, restarts or stops a one-second CountDownTimer. Both the countdown finishing and the
 * reward animation ending hand control back through pageCallback.onNextQuestion, while clicks go
 * through onClick to navigation, the callbacks or an ad presenter.
 */
package com.garrilix.answer.view;

import android.animation.Animator;
import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.RenderMode;
import com.garrilix.ad.msdk.presenter.AdPresenter;
import com.garrilix.ad.msdk.presenter.BestInterFullRewardAdPresenter;
import com.garrilix.ad.msdk.presenter.InterFullSinglePresenter;
import com.garrilix.answer.R;
import com.garrilix.answer.mvvm.ui.fragment.UserWalletFragment;
import com.garrilix.common.app.AppHolder;
import com.garrilix.common.bean.UserProfileBean;
import com.garrilix.common.bean.ccy.AnswerPageBean;
import com.garrilix.common.bean.ccy.AnswerRedBean;
import com.garrilix.common.bean.ccy.AnswerResultBean;
import com.garrilix.common.bean.ccy.LiveBean;
import com.garrilix.common.bean.ccy.QuestionIdiomBean;
import com.garrilix.common.bean.ccy.QuestionsBean;
import com.garrilix.common.bean.ccy.RedPackageBean;
import com.garrilix.common.event.EventCodes;
import com.garrilix.common.utils.AdUtils;
import com.garrilix.common.utils.ClickUtils;
import com.garrilix.common.utils.MoneyUtils;
import com.garrilix.common.utils.ToastUtils;
import com.garrilix.common.widget.adapter.BaseAdapterHelper;
import com.garrilix.common.widget.adapter.CommonAdapter;
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity;

import java.util.List;

import unnamed.AdRequestBuilder;
import unnamed.AdRequestCallback;
import unnamed.AnswerCallback;
import unnamed.AnswerPageCallback;
import unnamed.AppSettings;
import unnamed.EventTracker;
import unnamed.Logger;
import unnamed.TimeFormatter;

/**
 * Result panel shown after answering a question: lives, red packets and next/revive actions.
 */
public class AnswerDoneView implements View.OnClickListener {

    /**
     * Used for inflation, ads, toasts and navigation. When it is null, onCreate does nothing and
     * isActivityGone reports true, so every data method becomes a no-op.
     */
    private final Activity activity;

    /**
     * Either callback may be null; each call site checks before use, and the next button returns
     * early when pageCallback is null.
     */
    private AnswerPageCallback pageCallback;
    private AnswerCallback answerCallback;
    private BestInterFullRewardAdPresenter adPresenter;

    /**
     * Root of the inflated layout. It stays null until onCreate, which is why setDoneVisible and
     * getDoneView must tolerate null.
     */
    private FrameLayout doneLay;
    private TextView lifeTimeTv;
    private TextView lifeSumTv;
    private TextView txMoneyTv;
    private FrameLayout topRedPackageLay;
    private TextView topRedPackageTipsTv;
    private TextView levelTv;
    private ImageView toHomeIv;
    private ImageView toNextIv;
    private ImageView toExplainIv;
    private TextView getMoneyTipsTv;
    private FrameLayout expressContainer;

    /**
     * Explanation panel: the explain button toggles it, and the home button, next button and
     * dialog background hide it.
     */
    private View questionAnalyzeLay;
    private LottieAnimationView clickRightLav;

    /**
     * Overlay holding the grid of red packets. showRedList shows it only for a non-empty list, and
     * tapping the overlay itself hides it.
     */
    private View openRedLay;
    private GridView openRedGv;
    /**
     * Holds the reward animation; showAddMoney shows it and the animation's end listener hides it
     * again.
     */
    private FrameLayout moneyAnimLay;
    private LottieAnimationView addMoneyLav;
    private TextView addMoneyTv;

    /**
     * Shared state that refreshLive reads; setQuestion replaces it, and showResult, updatePage and
     * onLifeAdded write new values into it.
     */
    private QuestionIdiomBean questionBean;

    /**
     * True while a timer is running. startCountDown ignores calls while it is set, and only
     * cancelCountDown clears it.
     */
    private boolean counting;
    /**
     * Last result passed to showResult. The next button does nothing until one arrives, and its
     * isRight value chooses between the next and revive paths.
     */
    private AnswerResultBean answerResult;

    private CommonAdapter<AnswerRedBean> redAdapter;
    private List<AnswerRedBean> redList;
    /**
     * Packet last tapped in the grid; it keeps pointing to that item between taps.
     */
    private AnswerRedBean selectedRed;
    private CountDownTimer countDownTimer;
    /**
     * Seconds the countdown displays. cancelCountDown leaves it unchanged, so refreshLive can
     * still compare it with a new server value.
     */
    private int remainingSeconds;

    public AnswerDoneView(Activity activity, AnswerPageCallback pageCallback, AnswerCallback answerCallback) {
        this.activity = activity;
        this.pageCallback = pageCallback;
        this.answerCallback = answerCallback;
    }

    /**
     * Flips the analysis panel between shown and gone; the explain button drives it.
     */
    private void toggleAnalyze() {
        if (questionAnalyzeLay == null) {
            return;
        }
        if (questionAnalyzeLay.getVisibility() == View.VISIBLE) {
            questionAnalyzeLay.setVisibility(View.GONE);
        } else {
            questionAnalyzeLay.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Passing true shows and plays the hint animation; passing false pauses and hides it.
     */
    private void playClickAnim(boolean playing) {
        if (clickRightLav == null) {
            return;
        }
        if (playing) {
            clickRightLav.setVisibility(View.VISIBLE);
            clickRightLav.playAnimation();
        } else {
            clickRightLav.pauseAnimation();
            clickRightLav.setVisibility(View.GONE);
        }
    }

    /**
     * Guards every data method and asynchronous callback so that views of a dead activity are
     * never touched.
     */
    private boolean isActivityGone() {
        if (activity == null || activity.isFinishing()) {
            return true;
        }
        return activity.isDestroyed();
    }

    private void hideAnalyze() {
        if (questionAnalyzeLay != null && questionAnalyzeLay.getVisibility() == View.VISIBLE) {
            questionAnalyzeLay.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up the layout's views and routes the clicks of eight of them to onClick. Some image
     * views are kept only as locals because only their clicks matter.
     */
    private void bindViews(FrameLayout content) {
        lifeTimeTv = content.findViewById(R.id.lifeTimeTv);
        lifeSumTv = content.findViewById(R.id.lifeSumTv);
        ImageView lifeAddIv = content.findViewById(R.id.lifeAddIv);
        txMoneyTv = content.findViewById(R.id.txMoneyTv);
        ImageView toTxIv = content.findViewById(R.id.toTxIv);
        topRedPackageLay = content.findViewById(R.id.topRedPackageLay);
        ImageView topRedPackageIv = content.findViewById(R.id.topRedPackageIv);
        topRedPackageTipsTv = content.findViewById(R.id.topRedPackageTipsTv);
        levelTv = content.findViewById(R.id.levelTv);
        ImageView titleIv = content.findViewById(R.id.titleIv);
        toHomeIv = content.findViewById(R.id.toHomeIv);
        toNextIv = content.findViewById(R.id.toNextIv);
        toExplainIv = content.findViewById(R.id.toExplainIv);
        getMoneyTipsTv = content.findViewById(R.id.getMoneyTipsTv);
        expressContainer = content.findViewById(R.id.tt_express_container);
        questionAnalyzeLay = content.findViewById(R.id.questionAnalyzeLay);
        View dialogLay = content.findViewById(R.id.dialogLay);
        clickRightLav = content.findViewById(R.id.clickRightLav);
        dialogLay.setOnClickListener(this);
        toHomeIv.setOnClickListener(this);
        toNextIv.setOnClickListener(this);
        toExplainIv.setOnClickListener(this);
        openRedLay = content.findViewById(R.id.openRedLay);
        openRedGv = content.findViewById(R.id.openRedGv);
        moneyAnimLay = content.findViewById(R.id.moneyAnimLay);
        addMoneyLav = content.findViewById(R.id.addMoneyLav);
        addMoneyTv = content.findViewById(R.id.addMoneyTv);
        openRedLay.setOnClickListener(this);
        lifeAddIv.setOnClickListener(this);
        toTxIv.setOnClickListener(this);
        topRedPackageIv.setOnClickListener(this);
        // Must come after addMoneyLav is bound, otherwise it returns early. Running it once here
        // keeps the end listener from being registered twice.
        initRewardAnim();
    }

    private void afterViewsBound() {
    }

    public void onCreate(Bundle savedInstanceState) {
        if (activity == null) {
            return;
        }
        // Inflated without a parent, so the host must attach the view from getDoneView itself.
        doneLay = (FrameLayout) LayoutInflater.from(activity).inflate(R.layout.view_answer_done, null);
        bindViews(doneLay);
        afterViewsBound();
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /**
     * Stops the timer so its callbacks stop updating views after the host is destroyed.
     */
    public void onDestroy() {
        cancelCountDown();
    }

    /**
     * Starts a one-second timer for total seconds, for example 90 seconds as 90000 ms. It does
     * nothing while a timer is already counting.
     */
    private void startCountDown(int total) {
        if (counting) {
            return;
        }
        remainingSeconds = total;
        // Clears any leftover timer before a new one is assigned.
        cancelCountDown();
        counting = true;
        countDownTimer = new CountDownTimer(remainingSeconds * 1000, 1000L) {
            @Override
            public void onFinish() {
                if (isActivityGone()) {
                    return;
                }
                // cancelCountDown resets counting, so a later refreshLive can start a fresh timer
                // before the panel moves on.
                cancelCountDown();
                lifeTimeTv.setText("00:00");
                notifyNextQuestion();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (isActivityGone() || lifeTimeTv == null) {
                    return;
                }
                // Shows the value first and then lowers it, never below zero. With 90, the first
                // tick shows 90 and leaves 89. The display follows tick count, not
                // millisUntilFinished.
                lifeTimeTv.setText(TimeFormatter.format(remainingSeconds));
                if (remainingSeconds > 0) {
                    remainingSeconds--;
                }
            }
        };
        countDownTimer.start();
    }

    /**
     * Skipped for ad-free users or when there is no container. Otherwise it reveals the container
     * and asks the shared AdPresenter to load and then show into it.
     */
    private void showExpressAd() {
        if (AppHolder.Companion.isAdFree()) {
            return;
        }
        if (expressContainer == null) {
            return;
        }
        expressContainer.setVisibility(View.VISIBLE);
        AdPresenter adPresenter = AdPresenter.getInstance(activity);
        adPresenter.loadAd(false, "答题结果页", "");
        adPresenter.show(activity, expressContainer);
    }

    /**
     * Loads the reward_tips Lottie asset and plays it once, because the repeat count is 0.
     */
    private void initRewardAnim() {
        if (addMoneyLav == null) {
            return;
        }
        addMoneyLav.setRenderMode(RenderMode.AUTOMATIC);
        addMoneyLav.setImageAssetsFolder("reward_tips");
        addMoneyLav.setAnimation("reward_tips.json");
        addMoneyLav.setRepeatCount(0);
        addMoneyLav.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // When the animation ends, the overlay is hidden and the panel moves to the next
                // question. A revealed reward therefore always leads to the next question.
                if (isActivityGone()) {
                    return;
                }
                if (addMoneyLav == null || moneyAnimLay == null) {
                    return;
                }
                addMoneyLav.pauseAnimation();
                moneyAnimLay.setVisibility(View.GONE);
                Logger.d("AnswerPresenter", "---onAnimationEnd---getUserInfo--");
                notifyNextQuestion();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * A wrong answer swaps the next button to the revive image and hides the explain button; a right
     * answer shows it again. The click animation plays only for a right answer.
     */
    private void fillResult(AnswerResultBean result, QuestionsBean questions, UserProfileBean user) {
        // questions is never null here, because setQuestion rejects beans without questions.
        levelTv.setText("第" + questions.getQuestion_num() + "关");
        if (result.isRight()) {
            toNextIv.setImageResource(R.mipmap.dialog_answer_next);
            toExplainIv.setVisibility(View.VISIBLE);
        } else {
            toNextIv.setImageResource(R.mipmap.dialog_answer_revive);
            toExplainIv.setVisibility(View.GONE);
        }
        // The tip appears only when the server sends a rule message, which is rendered as HTML.
        if (TextUtils.isEmpty(result.getWithdraw_rule_msg())) {
            getMoneyTipsTv.setVisibility(View.GONE);
        } else {
            getMoneyTipsTv.setVisibility(View.VISIBLE);
            getMoneyTipsTv.setText(Html.fromHtml(result.getWithdraw_rule_msg(),
                    Html.FROM_HTML_MODE_COMPACT | Html.FROM_HTML_MODE_LEGACY));
        }
        playClickAnim(result.isRight());
    }

    /**
     * Prefixes the amount with a plus sign, so "0.30" shows "+0.30". It then plays the animation
     * whose end listener continues the flow.
     */
    private void showAddMoney(String amount) {
        if (moneyAnimLay == null || addMoneyLav == null || addMoneyTv == null) {
            return;
        }
        addMoneyTv.setText("+" + amount);
        moneyAnimLay.setVisibility(View.VISIBLE);
        addMoneyLav.playAnimation();
    }

    /**
     * Shared exit used by both the countdown finishing and the reward animation ending.
     */
    private void notifyNextQuestion() {
        if (pageCallback != null) {
            pageCallback.onNextQuestion();
        }
    }

    /**
     * When interstitial is false, a lazily created BestInterFullRewardAdPresenter is reused and the
     * builder is given 5000. When interstitial is true, InterFullSinglePresenter is used instead.
     */
    private void showInterAd(boolean interstitial, int scene) {
        if (!interstitial) {
            if (adPresenter == null) {
                adPresenter = BestInterFullRewardAdPresenter.Companion.getInstance(activity);
            }
            AdRequestBuilder builder = new AdRequestBuilder(activity, 5000);
            builder.setAdParams(scene, "", "");
            builder.setExpressListener(null);
            adPresenter.showAd(activity, builder.build(), new AdRequestCallback(builder));
        } else {
            InterFullSinglePresenter.Companion.getInstance(activity).showAd(scene, activity);
        }
    }

    private void refreshLive() {
        if (questionBean == null || questionBean.getLive() == null) {
            return;
        }
        LiveBean live = questionBean.getLive();
        lifeSumTv.setText("" + live.getLives());
        int nextTime = live.getNext_live_time();
        // A positive next_live_time restarts the countdown only when it differs from the seconds
        // still remaining. An equal value leaves the running timer alone, because startCountDown
        // returns early while counting. For example, a running timer at 120 with a new value of
        // 300 is cancelled and restarted at 300. Zero or full (-1) stops a running timer.
        if (nextTime > 0) {
            if (remainingSeconds != nextTime) {
                cancelCountDown();
            }
            startCountDown(nextTime);
        } else if (nextTime == 0) {
            cancelCountDown();
            lifeTimeTv.setText("00:00");
        } else {
            cancelCountDown();
            lifeTimeTv.setText("已满");
        }
        // A negative count hides the top packet entry. Zero keeps the entry but makes the badge
        // INVISIBLE, so its space is kept. A count of 3 shows "3".
        if (questionBean.getRemove_red_num() < 0) {
            topRedPackageLay.setVisibility(View.GONE);
        } else {
            int num = questionBean.getRemove_red_num();
            topRedPackageLay.setVisibility(View.VISIBLE);
            topRedPackageTipsTv.setVisibility(num == 0 ? View.INVISIBLE : View.VISIBLE);
            topRedPackageTipsTv.setText("" + num);
        }
        // The withdrawal limit is formatted by MoneyUtils on every refresh.
        txMoneyTv.setText(MoneyUtils.formatLimit(questionBean.getWithdrawal_limit()));
    }

    /**
     * Can be called any number of times, and resets counting even when no timer exists, so the
     * next startCountDown goes ahead.
     */
    private void cancelCountDown() {
        counting = false;
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onClick(View view) {
        // ClickUtils gates every click handled here against rapid repeats.
        if (!ClickUtils.isClickAllowed()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.openRedLay) {
            if (openRedLay.getVisibility() == View.VISIBLE) {
                openRedLay.setVisibility(View.GONE);
            }
        } else if (id == R.id.topRedPackageIv) {
            // With no data or no packets left it shows a toast. If the overlay is open, the tap
            // closes it. Otherwise the page is asked to handle the packet click.
            if (questionBean == null || questionBean.getRemove_red_num() <= 0) {
                ToastUtils.showToast("今日红包已拆完，请明日再来");
                return;
            }
            if (openRedLay.getVisibility() == View.VISIBLE) {
                openRedLay.setVisibility(View.GONE);
                return;
            }
            if (pageCallback != null) {
                pageCallback.onRedPackageClick();
            }
        } else if (id == R.id.toTxIv) {
            BaseReplaceFragmentActivity.Companion.replaceFragment(new UserWalletFragment(), activity);
        } else if (id == R.id.lifeAddIv) {
            // Passes the question's life URL to the callback, which handles adding lives.
            if (questionBean != null && answerCallback != null) {
                answerCallback.onLifeAddClick(questionBean.getTi_li_url());
            }
        } else if (id == R.id.toHomeIv) {
            // The home button hides the analysis panel and finishes the activity.
            hideAnalyze();
            if (activity != null) {
                activity.finish();
            }
        } else if (id == R.id.toNextIv) {
            EventTracker.trackNextClick();
            hideAnalyze();
            // The next button needs a result, a user profile and a page callback before doing
            // anything.
            if (answerResult == null || questionBean.getUser_profile() == null || pageCallback == null) {
                return;
            }
            // No lives left blocks both the right and the wrong path; the callback gets the
            // current live data instead.
            if (questionBean.getLive() != null && questionBean.getLive().getLives() <= 0) {
                if (answerCallback != null) {
                    answerCallback.onNoLife(questionBean.getLive());
                }
                return;
            }
            if (answerResult.isRight()) {
                // A close_red_num below 2 continues directly, for example 1 calls onNextClick and
                // then onShowResult(false). A value of 2 or more goes through the reward ad
                // presenter with the next-scene code.
                if (questionBean.getUser_profile().getClose_red_num() < 2) {
                    pageCallback.onNextClick();
                    pageCallback.onShowResult(false);
                } else {
                    showInterAd(false, EventCodes.AD_NEXT);
                }
            } else {
                // A wrong answer always goes through the interstitial with the revive scene.
                showInterAd(true, EventCodes.AD_REVIVE);
            }
        } else if (id == R.id.dialogLay) {
            hideAnalyze();
        } else if (id == R.id.toExplainIv) {
            toggleAnalyze();
        }
    }

    /**
     * Switches between VISIBLE and GONE, and is ignored before onCreate.
     */
    public void setDoneVisible(boolean visible) {
        if (doneLay == null) {
            return;
        }
        if (visible) {
            doneLay.setVisibility(View.VISIBLE);
        } else {
            doneLay.setVisibility(View.GONE);
        }
    }

    /**
     * Needs setQuestion to have run first. The result is stored for the next button.
     */
    public void showResult(AnswerResultBean result) {
        if (isActivityGone() || questionBean == null) {
            return;
        }
        answerResult = result;
        // Lives are replaced only when the result carries them. Filling the result and requesting
        // the express ad happen on every call.
        if (result.getUser_live() != null) {
            questionBean.setLive(result.getUser_live());
            refreshLive();
        }
        fillResult(result, questionBean.getQuestions(), questionBean.getUser_profile());
        showExpressAd();
    }

    /**
     * A null or empty list leaves the overlay unchanged. The adapter is created once and later
     * calls replace its data.
     */
    public void showRedList(List<AnswerRedBean> list) {
        if (isActivityGone()) {
            return;
        }
        if (list != null && !list.isEmpty() && openRedLay != null) {
            redList = list;
            openRedLay.setVisibility(View.VISIBLE);
            if (redAdapter == null) {
                redAdapter = new CommonAdapter<AnswerRedBean>(activity, R.layout.item_answer_red, redList) {
                    @Override
                    public void onUpdate(BaseAdapterHelper helper, AnswerRedBean bean, int position) {
                        ImageView redIv = (ImageView) helper.getView(R.id.redIv);
                        // Only packets with status 1 are enabled for tapping.
                        redIv.setEnabled(bean.getStatus() == 1);
                    }
                };
                openRedGv.setAdapter(redAdapter);
            } else {
                redAdapter.replaceAll(redList);
            }
            // The listener is reinstalled on each call and reads the redList field, so it works on
            // the newest list.
            openRedGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    int count = redList.size();
                    for (int i = 0; i < count; i++) {
                        if (position == i) {
                            selectedRed = redList.get(i);
                            break;
                        }
                    }
                    if (selectedRed == null) {
                        return;
                    }
                    // Status 0 marks a packet as already opened, so it is ignored. Otherwise it is
                    // set to 0 and redrawn, which allows each packet to be chosen once, and its
                    // index is sent as a string.
                    if (selectedRed.getStatus() == 0) {
                        return;
                    }
                    selectedRed.setStatus(0);
                    redAdapter.notifyDataSetChanged();
                    if (answerCallback != null && selectedRed != null) {
                        answerCallback.onRedSelected("" + selectedRed.getIndex());
                    }
                }
            });
        }
    }

    /**
     * Formats the packet amount and plays the add-money animation, which then advances to the next
     * question.
     */
    public void showRedReward(RedPackageBean redPack) {
        if (isActivityGone()) {
            return;
        }
        showAddMoney(MoneyUtils.formatAmount(redPack.getRed()));
    }

    /**
     * Shows a toast and stores the new lives if given. Unless AdUtils reports its limit for 7
     * reached, it also asks for the life ad and saves the current ad count under KEY_CP_AD_LIFE.
     */
    public void onLifeAdded(LiveBean live) {
        if (isActivityGone()) {
            return;
        }
        ToastUtils.showToast("增加体力成功！");
        if (questionBean != null && live != null) {
            questionBean.setLive(live);
            refreshLive();
        }
        // The count is saved only when answerCallback exists and the ad was requested.
        if (!AdUtils.hasReachedLimit(7)) {
            if (answerCallback != null) {
                answerCallback.showLifeAd();
                AppSettings.put("KEY_CP_AD_LIFE", AdUtils.getCount());
            }
        }
    }

    /**
     * Beans without questions are rejected, so the previous bean and display stay in place.
     */
    public void setQuestion(QuestionIdiomBean bean) {
        if (isActivityGone() || bean == null || bean.getQuestions() == null) {
            return;
        }
        questionBean = bean;
        refreshLive();
    }

    /**
     * Returns null until onCreate has run.
     */
    public View getDoneView() {
        return doneLay;
    }

    public void updatePage(AnswerPageBean page) {
        if (isActivityGone() || page == null || questionBean == null) {
            return;
        }
        // Red count and limit are always copied, but lives only when the page includes them.
        // refreshLive then repaints everything.
        questionBean.setRemove_red_num(page.getRemove_red_num());
        questionBean.setWithdrawal_limit(page.getWithdrawalLimit());
        if (page.getLive() != null) {
            questionBean.setLive(page.getLive());
        }
        refreshLive();
    }
}
