/*
 * Pairs a data-binding view with a ViewModel. onAttach keeps the host activity, onCreateView
 * inflates the binding, and onViewCreated makes the view model before running the three hooks.
 * Each lateinit field can be read only after its own step.
 */
package com.garrilix.mvvm.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.lxj.xpopup.XPopup
import java.lang.reflect.ParameterizedType

/**
 * A page on the data-binding layout [layoutId] with its view model [VM]. After the view is made it
 * calls initView, createObserver, then initData.
 */
abstract class BaseVmDbFragment<VM : ViewModel, DB : ViewDataBinding> : Fragment() {
    lateinit var mViewModel: VM
    lateinit var mDatabind: DB
    lateinit var mActivity: AppCompatActivity

    abstract fun layoutId(): Int

    abstract fun initView(savedInstanceState: Bundle?)

    open fun createObserver() {}

    open fun initData() {}

    override fun onAttach(context: android.content.Context) {
        super.onAttach(context)
        // The host must be an AppCompatActivity; any other host throws ClassCastException here.
        mActivity = context as AppCompatActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mDatabind = DataBindingUtil.inflate(inflater, layoutId(), container, false)
        // Tied to the view's lifecycle, so LiveData bindings stop when the view is destroyed, even
        // if the fragment lives on.
        mDatabind.lifecycleOwner = viewLifecycleOwner
        return mDatabind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment, so the same instance comes back after a configuration change.
        // It is made before initView so that every hook can use it.
        mViewModel = ViewModelProvider(this)[typeArgument(this, 0)]
        initView(savedInstanceState)
        createObserver()
        initData()
    }

    /** True once the page has no live view to update (detached, or its view destroyed). */
    fun isInvalid(): Boolean = !isAdded || isDetached || view == null

    fun isDetachedOrDestroyed(): Boolean = isInvalid()

    /** A popup builder on this page's activity. */
    fun createPopupBuilder(): XPopup.Builder = XPopup.Builder(mActivity)

    fun popupBuilder(): XPopup.Builder = createPopupBuilder()

    /** True while the page is resumed and not hidden. */
    fun isPageVisible(): Boolean = isResumed && !isHidden
}

/** The class of the [index]th type argument given to the base page class. */
@Suppress("UNCHECKED_CAST")
internal fun <T> typeArgument(page: Any, index: Int): Class<T> {
    // Walks up from the page's class to the nearest parameterized superclass. For class A :
    // BaseDbFragment<AVm, ABinding>(), index 0 gives AVm and index 1 gives ABinding, so that
    // ancestor must list VM first and DB second.
    var type = page.javaClass.genericSuperclass
    var cls: Class<*> = page.javaClass
    while (type !is ParameterizedType) {
        cls = cls.superclass
        type = cls.genericSuperclass
    }
    return type.actualTypeArguments[index] as Class<T>
}
