/*
 * Hands clicks from bound views to one Listener, tagging each with the sourceId fixed at
 * construction, so a single Listener can tell which view was clicked.
 */
package com.garrilix.cdxns.generated.callback;

import android.view.View;

/**
 * The click listener of a binding's bound views: hands each click, with the view's source id, to
 * the binding that made it.
 */
public class OnClickListener implements View.OnClickListener {
    private final Listener listener;
    private final int sourceId;

    public OnClickListener(Listener listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        listener._internalCallbackOnClick(sourceId, view);
    }

    public interface Listener {
        void _internalCallbackOnClick(int sourceId, View callbackArg_0);
    }
}
