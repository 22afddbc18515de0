/*
 * Static binding helpers. setVisible uses GONE so a hidden view frees its space, and
 * setOnClickListener runs a no-argument Kotlin function without passing the clicked view.
 */
package unnamed;

import android.view.View;

/** The bindings' view adapters. */
public class ViewUtils {
    /** Shows the view, or takes it out of the layout. */
    public static void setVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static void setOnClickListener(View view, kotlin.jvm.functions.Function0<kotlin.Unit> action) {
        view.setOnClickListener(v -> action.invoke());
    }
}
