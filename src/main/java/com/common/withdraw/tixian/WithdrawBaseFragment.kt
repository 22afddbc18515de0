/*
 * Gives BaseVmDbFragment an empty initView, so a withdrawal page overrides it only when it has
 * setup to do. Also defines a mutable bean for a withdrawal request whose strings start null and
 * whose txType starts at 0.
 */
package com.common.withdraw.tixian

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import com.garrilix.mvvm.base.BaseVmDbFragment

/** A page that withdraws a prize: a [BaseVmDbFragment] whose initView and createObserver the page extends. */
abstract class WithdrawBaseFragment<VM : ViewModel, DB : ViewDataBinding> : BaseVmDbFragment<VM, DB>() {
    override fun initView(savedInstanceState: Bundle?) {}
}

/** A withdrawal asked for: the prize's order [id], its [money], the amount asked ([user_money]) and the way ([txType]). */
class WithdrawInfoBean {
    var id: String? = null
    var money: String? = null
    var user_money: String? = null
    var txType = 0
}
