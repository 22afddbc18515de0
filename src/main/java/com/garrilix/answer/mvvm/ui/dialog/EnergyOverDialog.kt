/*
 * A close button and one get button whose text depends on needVideo. Every tap on get ends in
 * onGetFreeLives; with needVideo it first asks BestInterFullRewardAdPresenter to show an ad built
 * from AdRequestBuilder. The tap never dismisses, so the dialog stays open either way.
 */
package com.garrilix.answer.mvvm.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.widget.TextView
import com.garrilix.answer.R
import com.garrilix.ad.msdk.presenter.BestInterFullRewardAdPresenter
import com.lxj.xpopup.core.CenterPopupView
import unnamed.AdRequestBuilder
import unnamed.AdRequestCallback

/**
 * Offers free energy when the lives are out. With [needVideo] the energy comes after a reward
 * video; either way [onGetFreeLives] asks for it.
 */
@SuppressLint("ViewConstructor")
class EnergyOverDialog(
    private val activity: Activity,
    private val needVideo: Boolean = false,
    private val onGetFreeLives: () -> Unit,
) : CenterPopupView(activity) {

    override fun getImplLayoutId(): Int = R.layout.dialog_energy_over

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tv_close).setOnClickListener { dismiss() }
        val get = findViewById<TextView>(R.id.tv_get_energy)
        get.text = if (needVideo) "看视频领能量" else "免费领能量"
        get.setOnClickListener {
            if (needVideo) {
                // The same builder goes into build() and into the AdRequestCallback, so the
                // callback is handed that very request.
                val request = AdRequestBuilder(activity, 5000)
                BestInterFullRewardAdPresenter.getInstance(activity).showAd(activity, request.build(), AdRequestCallback(request))
            }
            onGetFreeLives()
        }
    }
}
