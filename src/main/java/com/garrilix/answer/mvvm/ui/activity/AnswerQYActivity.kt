/*
 * Builds the page in code: a FrameLayout with a generated id holds the answer fragment, and an
 * AnswerHomeViewModel scoped to this activity supplies the sign-in days. The observer is attached
 * before the request is sent, and each reply it gets may open the sign-in popup.
 */
package com.garrilix.answer.mvvm.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.garrilix.answer.fragment.AnswerIdiomNewFragment
import com.garrilix.answer.mvvm.ui.dialog.AnswerQYSignInDialog
import com.garrilix.answer.mvvm.viewmodel.AnswerHomeViewModel
import com.lxj.xpopup.XPopup

/**
 * The limited-time (QY) challenge page, opened from the challenge home at challenge status 2: the
 * answer page, whose right answers count as the round's passes, with the day's sign-in popup when
 * the day is not signed yet. Leaving it returns to the home, which shows the round's progress.
 */
class AnswerQYActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The generated id is what the fragment transaction uses to find this container, which has
        // no layout file.
        val container = FrameLayout(this).apply { id = View.generateViewId() }
        setContentView(container)
        supportFragmentManager.beginTransaction().add(container.id, AnswerIdiomNewFragment()).commitNow()
        val vm = ViewModelProvider(this)[AnswerHomeViewModel::class.java]
        vm.signInDailyLiveData.observe(this) { daily ->
            if (daily == null || daily.signed_finish == true) return@observe
            // A null reply or one with signed_finish true returns early; a false or null
            // signed_finish opens a new popup for every such reply received.
            XPopup.Builder(this).asCustom(AnswerQYSignInDialog(this, vm, daily.daily_gold)).show()
        }
        vm.requestSignInDays()
    }
}
