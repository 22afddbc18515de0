/*
 * An AlertDialog inside a DialogFragment. setParams keeps the gold text, onCreateDialog formats it
 * into lottery_gold, and closing the dialog in any way calls the listener.
 */
package com.garrilix.walk.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.garrilix.walk.R

/** Tells the gold a reward gave ([setParams]' content); [setOnDismissListener] hears it close. */
class ShowGoldDialogFragment : DialogFragment() {
    private var content: String? = null
    private var onDismiss: (() -> Unit)? = null

    /** [content] the gold; [position] where it was given (RefreshHomeEvent), [title] the dialog's name in the analytics. */
    fun setParams(content: String?, position: Int, showAd: Boolean, title: String, did: String) {
        this.content = content
    }

    fun setOnDismissListener(listener: () -> Unit) {
        onDismiss = listener
    }

    /**
     * The positive button has no listener, but AlertDialog still closes on it, which leads to
     * onDismiss. A null content is formatted as the word null.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = AlertDialog.Builder(requireContext())
        .setTitle(R.string.lottery_gold_title)
        .setMessage(getString(R.string.lottery_gold, content))
        .setPositiveButton(R.string.lottery_gold_ok, null)
        .create()

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the DialogFragment's own dismiss handling.
        onDismiss?.invoke()
    }

    companion object {
        @JvmStatic
        fun newInstance() = ShowGoldDialogFragment()
    }
}
