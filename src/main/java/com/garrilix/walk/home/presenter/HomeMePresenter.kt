/*
 * Builds the "me" page's list from two independent requests: the profile, kept in user, and a page
 * of rows, kept in rows. Whichever answer arrives, the view gets the user first, followed by the
 * latest rows. The two may therefore come back in either order, and each redraw still shows both.
 * Each server row is a map whose "kind" picks its bean class from KINDS, and rows of an unknown
 * kind are left out.
 */
package com.garrilix.walk.home.presenter

import android.content.Context
import com.garrilix.common.bean.walk.HomeBannerInfo
import com.garrilix.common.bean.walk.HomeImageAdTask
import com.garrilix.common.bean.walk.HomeImageTask
import com.garrilix.common.bean.walk.HomeMeCompany
import com.garrilix.common.bean.walk.HomeMeDivider
import com.garrilix.common.bean.walk.HomeMeFeatures
import com.garrilix.common.bean.walk.HomeMeUserInfo
import com.garrilix.common.bean.walk.HomeTask
import com.garrilix.walk.home.model.answer
import com.garrilix.walk.home.model.toBean
import com.garrilix.walk.home.view.HomeMeView
import unnamed.HomeMeCallback
import unnamed.NetworkRequester

/** The "me" page: the user's row (the profile) above the page's rows from the server, each as the bean of its "kind". */
class HomeMePresenter(context: Context, callback: HomeMeCallback) {
    val meView = HomeMeView(context, this, callback)
    /**
     * Null until the profile has loaded; listOfNotNull then leaves it out of the list.
     */
    private var user: HomeMeUserInfo? = null
    /**
     * Replaced, not appended, on each loadPage, so the list shows only the latest page.
     */
    private var rows: List<Any> = emptyList()

    fun loadUserData() = NetworkRequester().loadProfile(answer(meView::onLoadError) {
        // The profile is converted into the inner DataBean and wrapped, because the user row's
        // binder reads item.data.
        user = HomeMeUserInfo().apply { data = it.toBean(HomeMeUserInfo.DataBean::class.java) }
        meView.onDataLoaded(listOfNotNull(user) + rows)
    })

    /**
     * A non-list answer gives no rows. Each row is converted by the class its "kind" maps to; for
     * example, a map with kind "divider" becomes a HomeMeDivider.
     */
    fun loadPage(page: Int) = NetworkRequester().loadPageOf("me", page, answer(meView::onLoadError) { list ->
        rows = (list as? List<*>).orEmpty().mapNotNull { row -> KINDS[(row as Map<*, *>)["kind"]]?.let { row.toBean(it) } }
        meView.onDataLoaded(listOfNotNull(user) + rows)
    })

    private companion object {
        // Rows are converted only into these classes, so only the kinds listed here appear on the
        // page.
        val KINDS = mapOf("banner" to HomeBannerInfo::class.java, "task" to HomeTask.DataBean.ListBean::class.java,
            "feature" to HomeMeFeatures.DataBean.ListBean::class.java, "divider" to HomeMeDivider::class.java,
            "company" to HomeMeCompany::class.java, "image" to HomeImageTask::class.java, "image_ad" to HomeImageAdTask::class.java)
    }
}
