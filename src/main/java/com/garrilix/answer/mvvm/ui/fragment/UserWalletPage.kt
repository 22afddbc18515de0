package com.garrilix.answer.mvvm.ui.fragment

import androidx.fragment.app.Fragment

/**
 * Stands for the wallet page until the issue "Answer: the wallet" takes UserWalletFragment.kt off
 * the build's exclusion list; that issue deletes this file.
 */
class UserWalletFragment : Fragment()
