/*
 * Turns a view's click into a call on a shared Listener, passing along the sourceId fixed at
 * construction.
 */
package com.garrilix.answer.generated.callback;

import android.view.View;

/**
 * The click listener of the generated data bindings: hands a click on to its binding with the
 * source id of the bound expression.
 */
public final class OnClickListener implements View.OnClickListener {
    final Listener mListener;
    final int mSourceId;

    public OnClickListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(View callbackArg_0) {
        // The clicked view is passed on unchanged, so the listener learns both which source fired
        // and which view was tapped.
        mListener._internalCallbackOnClick(mSourceId, callbackArg_0);
    }

    public interface Listener {
        void _internalCallbackOnClick(int sourceId, View callbackArg_0);
    }
}
