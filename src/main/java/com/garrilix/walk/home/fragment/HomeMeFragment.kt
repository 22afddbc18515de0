/*
 * Hosts the "me" page built by HomeMePresenter, whose view supplies the root and manages its own
 * event subscriptions.
 */
package com.garrilix.walk.home.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.garrilix.walk.home.presenter.HomeMePresenter
import unnamed.HomeMeCallback

/** The 我的 tab: the "me" page of [HomeMePresenter]; the user row's 设置 opens the settings page. */
class HomeMeFragment : Fragment(), HomeMeCallback {
    private var presenter: HomeMePresenter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val page = HomeMePresenter(requireActivity(), this)
        presenter = page
        // A new presenter and view are built each time the view is created, and the saved state is
        // passed on to them.
        page.meView.initView(savedInstanceState)
        return page.meView.rootView
    }

    override fun onDestroyView() {
        // Unregistering the view's events and dropping the presenter here means a settings click
        // arriving later does nothing.
        presenter?.meView?.unregisterEventBus()
        presenter = null
        super.onDestroyView()
    }

    override fun onSettingsClick() {
        presenter?.meView?.openUserSettings()
    }
}
