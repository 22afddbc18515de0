/*
 * Inflates its own binding and exposes a few setters plus one listener that covers both the switch
 * and the bottom text.
 */
package com.garrilix.cdxns.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.garrilix.cdxns.databinding.SwitchButtonLayoutBinding

/**
 * One alert row: a switch labelled with the sentence it speaks (center text) and, below it, the
 * settings link (bottom text) that opens the row's editor.
 */
class SwitchButtonLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    /**
     * Passing true for attachToParent adds the inflated views as this layout's children.
     */
    private val binding = SwitchButtonLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    fun setCenterText(text: String?) {
        binding.switchView.text = text
    }

    fun setBottomText(text: String) {
        binding.tvBottom.text = text
    }

    fun setChecked(checked: Boolean) {
        // Fires the switch listener when the state actually changes, so set the state before
        // setOnButtonSwitchChangeListener() to avoid a callback.
        binding.switchView.isChecked = checked
    }

    fun setOnButtonSwitchChangeListener(listener: OnButtonSwitchChangeListener) {
        // Replaces any listener set earlier.
        binding.switchView.setOnCheckedChangeListener { _, isChecked -> listener.onSwitchChanged(isChecked) }
        binding.tvBottom.setOnClickListener { listener.onButtonClicked() }
    }

    interface OnButtonSwitchChangeListener {
        fun onSwitchChanged(isChecked: Boolean)
        fun onButtonClicked()
    }
}
