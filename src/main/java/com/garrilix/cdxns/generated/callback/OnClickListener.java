package unnamed;

import android.view.View;

/**
 * The click listener of a binding's bound views: hands each click, with the view's source id, to
 * the binding that made it.
 */
public class ClickDispatcher implements View.OnClickListener {
    private final ClickCallback callback;
    private final int sourceId;

    public ClickDispatcher(ClickCallback callback, int sourceId) {
        this.callback = callback;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        callback._internalCallbackOnClick(sourceId, view);
    }

    public interface ClickCallback {
        void _internalCallbackOnClick(int sourceId, View callbackArg_0);
    }
}
