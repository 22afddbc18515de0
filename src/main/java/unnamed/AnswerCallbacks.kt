/*
 * Two listener interfaces split the answer-done panel's requests to its page: one covers lives and
 * red-packet picks, the other covers moving between questions and showing results.
 */
package unnamed

import com.garrilix.common.bean.ccy.LiveBean

/** What the answer-done panel asks of its page about lives and red packets. */
interface AnswerCallback {
    fun onLifeAddClick(url: String?)

    fun onNoLife(live: LiveBean)

    fun onRedSelected(index: String)

    fun showLifeAd()
}

/** What the answer-done panel asks of its page about paging. */
interface AnswerPageCallback {
    fun onNextQuestion()

    fun onRedPackageClick()

    fun onNextClick()

    fun onShowResult(show: Boolean)
}
