/*
 * Runs on the main looper and holds its callback weakly, so a pending message does not keep the
 * callback's owner reachable.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/** A main-thread handler that hands its messages to a callback it does not keep alive. */
public class WeakHandler extends Handler {
    public interface HandlerCallback {
        void handleMsg(Message msg);
    }

    private final WeakReference<HandlerCallback> callback;

    public WeakHandler(HandlerCallback callback) {
        super(Looper.getMainLooper());
        this.callback = new WeakReference<>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        // Once the callback has been collected, its messages are dropped without notice.
        HandlerCallback target = callback.get();
        if (target != null) {
            target.handleMsg(msg);
        }
    }
}
