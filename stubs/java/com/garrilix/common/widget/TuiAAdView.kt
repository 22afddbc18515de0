// Stand-in for the ad module's in-list ad view (ads are not rebuilt): loading an ad leaves the plain ad slot.
package com.garrilix.common.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.garrilix.ad.msdk.presenter.showAdSlot

class TuiAAdView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    fun loadAd(adId: String, type: Int) = showAdSlot(this)
}
