/*
 * Each call sends one request and routes its (data, error) reply through post, which either toasts
 * the error or sets the matching LiveData. A failure therefore keeps the last value and notifies
 * no observer, while a success with null data does notify. addLife and freeEnergy share
 * lifeLiveData, so one observer sees lives from both paths.
 */
package com.garrilix.answer.mvvm.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garrilix.common.bean.ccy.AnswerPageBean
import com.garrilix.common.bean.ccy.AnswerRedBean
import com.garrilix.common.bean.ccy.AnswerResultBean
import com.garrilix.common.bean.ccy.LiveBean
import com.garrilix.common.bean.ccy.QuestionIdiomBean
import com.garrilix.common.bean.ccy.RedPackageBean
import com.garrilix.common.helper.ToastHelper
import unnamed.NetworkRequester

/** The answer page's question, answers, red packets and lives; refusals are shown as toasts. */
class AnswerIdiomViewModel : ViewModel() {
    val questionLiveData = MutableLiveData<QuestionIdiomBean?>()
    val resultLiveData = MutableLiveData<AnswerResultBean?>()
    val redListLiveData = MutableLiveData<RedList?>()
    val redOpenedLiveData = MutableLiveData<RedOpened?>()
    val lifeLiveData = MutableLiveData<LiveBean?>()

    /**
     * RedList and RedOpened are handed to request as the reply's class; every field defaults to
     * null, so Kotlin also gives them a parameterless constructor, and readers must check each
     * field.
     */
    class RedList(val list: List<AnswerRedBean>? = null)

    class RedOpened(val red: RedPackageBean? = null, val page: AnswerPageBean? = null)

    private val requester = NetworkRequester()

    fun loadQuestion() = request(QuestionIdiomBean::class.java, requester::loadTopics) { data, error -> post(questionLiveData, data, error) }

    /** Answers question [id] with the choice [answer]. */
    fun answer(id: Int, answer: String) =
        request(AnswerResultBean::class.java, { requester.uploadFeedback(id.toString(), answer, "", it) }) { data, error ->
            post(resultLiveData, data, error)
        }

    fun loadRedList() = request(RedList::class.java, { requester.loadTopic("", it) }) { data, error -> post(redListLiveData, data, error) }

    fun openRed(index: String) =
        request(RedOpened::class.java, { requester.loadComments(index, "", it) }) { data, error -> post(redOpenedLiveData, data, error) }

    /** A life for a watched reward ad. */
    fun addLife() = request(LiveBean::class.java, { requester.postSearch("life", "", it) }) { data, error -> post(lifeLiveData, data, error) }

    /** The day's energy claim that fills the lives. */
    fun freeEnergy() = request(LiveBean::class.java, requester::loadFollowers) { data, error -> post(lifeLiveData, data, error) }

    /**
     * Setting value, not postValue, throws off the main thread, so request must deliver its
     * callback there.
     */
    private fun <T> post(target: MutableLiveData<T?>, data: T?, error: String?) {
        if (error != null) ToastHelper.show(error) else target.value = data
    }
}
