// Stand-in for the ad module (ads are not rebuilt): what a banner or feed ad leaves in its container,
// a plain grey slot with the word 广告.
package com.garrilix.ad.msdk.presenter

import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView

internal fun showAdSlot(container: ViewGroup?) {
    container ?: return
    container.removeAllViews()
    container.addView(TextView(container.context).apply {
        text = "广告"
        gravity = Gravity.CENTER
        setTextColor(Color.DKGRAY)
        setBackgroundColor(Color.LTGRAY)
    }, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
}
