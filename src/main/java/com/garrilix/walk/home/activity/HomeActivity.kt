/*
 * Hosts the top-level pages under a bottom bar built from the home_tabs string array, one
 * equal-width TextView per title. selectTab is the single path for tab clicks, restored state and
 * the HomeViewPageEvent and TabSwitchEvent subscribers. It hides the current page, shows the
 * chosen one or creates it under its tag, and recolours the bar. A page stays in the fragment
 * manager once created, so switching back does not rebuild it. current holds the shared state and
 * starts at -1, so the first selection always runs.
 */
package com.garrilix.walk.home.activity

import android.os.Bundle
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.garrilix.cdxns.ui.fragment.ToolHomeFragment
import com.garrilix.answer.mvvm.ui.fragment.AnswerHomeFragment
import com.garrilix.common.bean.walk.HomeViewPageEvent
import com.garrilix.common.event.TabSwitchEvent
import com.garrilix.walk.R
import com.garrilix.walk.home.fragment.HomeMeFragment
import com.garrilix.walk.home.fragment.HomeStepFragment
import com.garrilix.walk.home.fragment.NewHomeStepFragment
import com.garrilix.walk.plays.fragment.RedHomeFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AppSettings
import unnamed.WalkConfig

/** The launcher: hosts the app's top-level pages as bottom tabs. */
class HomeActivity : AppCompatActivity() {
    private lateinit var tabViews: List<TextView>
    private var current = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        val bar = findViewById<LinearLayout>(R.id.home_tab_bar)
        // Tab positions follow the order of the array, and a click passes its position straight to
        // selectTab.
        tabViews = resources.getStringArray(R.array.home_tabs).mapIndexed { index, title ->
            TextView(this).apply {
                text = title
                gravity = Gravity.CENTER
                setOnClickListener { selectTab(index) }
                // A width of 0 with weight 1 gives each tab an equal share of the bar.
                bar.addView(this, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f))
            }
        }
        // Registered before the first selectTab, so tab events posted from then on are heard;
        // unregistered in onDestroy.
        EventBus.getDefault().register(this)
        // The app's configuration is loaded at every start.
        WalkConfig.load()
        // After recreation the fragment manager restores the tagged pages, so the saved tab is
        // found by its tag and shown rather than created again.
        selectTab(savedInstanceState?.getInt(KEY_TAB) ?: 0)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_TAB, current)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /** Shows the page of [index], creating it the first time, and hides the one shown before. */
    fun selectTab(index: Int) {
        // Rejects positions outside the bar and a repeat of the current tab. For example,
        // TabSwitchEvent(7) on a five-tab bar changes nothing.
        if (index !in tabViews.indices || index == current) return
        val fm = supportFragmentManager
        val transaction = fm.beginTransaction()
        // The pages hear when they leave and come back into view, as in a pager.
        fm.findFragmentByTag(tag(current))?.let {
            transaction.hide(it)
            it.userVisibleHint = false
        }
        val page = fm.findFragmentByTag(tag(index))
        if (page != null) {
            transaction.show(page)
            page.userVisibleHint = true
        } else {
            // When there is no page for the position, nothing is added, yet the tab still becomes
            // current.
            createPage(index)?.let { transaction.add(R.id.home_container, it, tag(index)) }
        }
        // Committing now lets a following selectTab find the added page by its tag. Allowing state
        // loss keeps an event that arrives after onSaveInstanceState from throwing.
        transaction.commitNowAllowingStateLoss()
        current = index
        tabViews.forEachIndexed { i, view ->
            view.setTextColor(ContextCompat.getColor(this, if (i == index) R.color.tab_selected else R.color.tab_normal))
        }
    }

    /** The page each tab holds; a tab whose page is not in the app yet stays empty. */
    private fun createPage(index: Int): Fragment? = when (index) {
        3 -> ToolHomeFragment()
        2 -> AnswerHomeFragment()
        // Read only when this page is first created, so a changed setting takes effect with a new
        // HomeActivity; a missing setting counts as "new".
        0 -> if (AppSettings.getString(KEY_HOME_STYLE, "new") == "new") NewHomeStepFragment() else HomeStepFragment()
        4 -> HomeMeFragment()
        1 -> RedHomeFragment()
        else -> null
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHomeViewPage(event: HomeViewPageEvent) {
        selectTab(event.page)
    }

    /** A tab asked for by its position; one this bar does not have is ignored. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTabSwitch(event: TabSwitchEvent) {
        selectTab(event.tab)
    }

    /**
     * The fragment tag for each position, which is the key selectTab uses to find pages again.
     */
    private fun tag(index: Int) = "home_tab_$index"

    companion object {
        private const val KEY_TAB = "home_tab"

        /** The setting (from the server's configuration) that chooses the home page: "new", or the older one. */
        const val KEY_HOME_STYLE = "home_style"

        /** Non-zero while a home page loads; the home pages put it back to 0 when a load ends. */
        @JvmField
        var loadingStatus = 0
    }
}
