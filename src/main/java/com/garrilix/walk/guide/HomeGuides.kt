/*
 * Two guide flags. GuideMainUtils keeps a LiveData of whether the main guide shows, and
 * GuideHomeHelper keeps one process-wide flag shared by all its instances.
 */
package com.garrilix.walk.guide

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/** Whether the main guide shows; the header row follows it. */
object GuideMainUtils {
    private val showing = MutableLiveData(false)

    @JvmStatic
    fun isGuideShowing() = showing.value == true

    @JvmStatic
    fun shouldShowGuide() = !isGuideShowing()

    /**
     * Returns the object itself, for callers that ask for a view model.
     */
    @JvmStatic
    fun viewModel() = this

    fun liveData(): LiveData<Boolean> = showing
}

/** The home page's guide: shown once when asked for. */
class GuideHomeHelper private constructor(private val activity: Activity) {
    fun showGuide() {
        // Clears the flag when it is set and the activity is not finishing, so a later call does
        // nothing until the flag is set again.
        if (needShowHomeGuide && !activity.isFinishing) needShowHomeGuide = false
    }

    companion object {
        private var needShowHomeGuide = false

        @JvmStatic
        fun setNeedShowHomeGuide(need: Boolean) {
            needShowHomeGuide = need
        }

        @JvmStatic
        fun isNeedShowHomeGuide() = needShowHomeGuide

        @JvmStatic
        fun getInstance(activity: Activity) = GuideHomeHelper(activity)
    }
}
