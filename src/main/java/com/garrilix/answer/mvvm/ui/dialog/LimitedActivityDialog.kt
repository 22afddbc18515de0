/*
 * One popup serves two callers: two public constructors map their interfaces onto the same three
 * actions (rules, sign-up and later) held as function references. Only the later button dismisses;
 * rules and sign-up leave the popup open for the caller to close.
 */
package com.garrilix.answer.mvvm.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.widget.TextView
import com.garrilix.answer.R
import com.lxj.xpopup.core.CenterPopupView

/**
 * The limited-time challenge popup: its rules, signing up, and closing it for now. The home page
 * listens through [ActivityListener], the wallet through [Listener].
 */
@SuppressLint("ViewConstructor")
class LimitedActivityDialog private constructor(
    activity: Activity,
    private val onRules: () -> Unit,
    private val onLater: () -> Unit,
    private val onSignUp: () -> Unit,
) : CenterPopupView(activity) {

    /**
     * onRulesClick goes to the rule button, onStartClick to the later button and onQyClick to
     * sign-up.
     */
    constructor(activity: Activity, listener: ActivityListener) :
        this(activity, listener::onRulesClick, listener::onStartClick, listener::onQyClick)

    /**
     * onRuleClick goes to rules, onClose to the later button and onActionClick to sign-up.
     */
    constructor(activity: Activity, listener: Listener) :
        this(activity, listener::onRuleClick, listener::onClose, listener::onActionClick)

    interface ActivityListener {
        fun onRulesClick()
        fun onStartClick()
        fun onQyClick()
    }

    interface Listener {
        fun onRuleClick()
        fun onClose()
        fun onActionClick()
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_limited_activity

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tv_rule).setOnClickListener { onRules() }
        findViewById<TextView>(R.id.tv_sign_up).setOnClickListener { onSignUp() }
        findViewById<TextView>(R.id.tv_later).setOnClickListener {
            dismiss()
            onLater()
        }
    }
}
