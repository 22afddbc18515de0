/*
 * Builds a data-binding page without a layout id: onCreateView reads the binding class from the
 * page's type arguments and calls its static inflate, then the base onViewCreated makes the view
 * model and runs initView, createObserver and initData.
 */
package com.garrilix.mvvm.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity

/**
 * A page whose binding [DB] is inflated through its generated inflate(LayoutInflater, ViewGroup,
 * boolean) instead of a layout id; otherwise as [BaseVmDbFragment].
 */
abstract class BaseDbFragment<VM : ViewModel, DB : ViewDataBinding> : BaseVmDbFragment<VM, DB>() {

    /**
     * Never read here, because the onCreateView below replaces the inflation by layout id.
     */
    final override fun layoutId(): Int = 0

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val bindingClass = typeArgument<DB>(this, 1)
        // Boolean::class.java is the primitive boolean class, so this matches
        // inflate(LayoutInflater, ViewGroup, boolean). A binding without that static method throws
        // NoSuchMethodException.
        val inflate = bindingClass.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java)
        mDatabind = inflate.invoke(null, inflater, container, false) as DB
        mDatabind.lifecycleOwner = viewLifecycleOwner
        return mDatabind.root
    }

    /** True once the page's view is gone. */
    fun viewDestroyed(): Boolean = isInvalid()

    /** Opens [fragment] as a page of its own. */
    fun startFragment(fragment: Fragment) {
        BaseReplaceFragmentActivity.start(fragment, activity)
    }

    fun startFragmentWith(fragment: Fragment) = startFragment(fragment)
}
