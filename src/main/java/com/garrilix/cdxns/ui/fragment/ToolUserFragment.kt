/*
 * Shows the fixed rows from ToolUserViewModel and routes each tap by the row's text.
 */
package com.garrilix.cdxns.ui.fragment

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.garrilix.cdxns.databinding.ToolFragmentUserBinding
import com.garrilix.cdxns.ui.adapter.ToolUserAdapter
import com.garrilix.cdxns.viewmodel.ToolUserViewModel
import com.garrilix.mvvm.base.BaseDbFragment
import com.garrilix.mvvm.ext.setup

/** The user page of the charging tools: each menu row opens the page it names. */
class ToolUserFragment : BaseDbFragment<ToolUserViewModel, ToolFragmentUserBinding>() {
    private val adapter by lazy { ToolUserAdapter() }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.vm = mViewModel
        mDatabind.rvUser.setup(LinearLayoutManager(context), adapter, false)
        adapter.setList(mViewModel.rows)
        adapter.setOnItemClickListener { _, _, position ->
            when (adapter.data[position].text) {
                ToolUserViewModel.ABOUT_US -> startFragment(ToolAboutUsFragment())
                ToolUserViewModel.LOG_OUT -> startFragment(LogOutFragment())
            }
        }
    }
}
