/*
 * Scales design values to pixels of the current screen width and writes them into the view's
 * layout params. It then reassigns the params so the view lays out again. Views without layout
 * params, or without margin params for margins, are skipped. The percent methods are aliases.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * Binding adapters that size views in design units: the design is 360 units wide and a unit is
 * screen width / 360. A value of 0 leaves that side as the layout gave it. Sizes take
 * (width, height, width, height) where the second pair serves when the first is 0; margins take
 * (left, top, right, bottom).
 */
public class ViewLayoutHelper {
    private static final float DESIGN_WIDTH = 360f;

    private static int units(View view, int value) {
        // The result is value times widthPixels over 360, rounded. On a 1080 px wide screen, 100
        // gives 300 px and 15 gives 45.
        return Math.round(value * view.getResources().getDisplayMetrics().widthPixels / DESIGN_WIDTH);
    }

    public static void setLayoutSize(View view, int width, int height, int altWidth, int altHeight) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            return;
        }
        // Each side falls back on its own: width 0 with altWidth 120 gives 120 units, and both 0
        // leaves the width as the layout gave it.
        int w = width != 0 ? width : altWidth;
        int h = height != 0 ? height : altHeight;
        if (w != 0) {
            params.width = units(view, w);
        }
        if (h != 0) {
            params.height = units(view, h);
        }
        view.setLayoutParams(params);
    }

    public static void setLayoutMargin(View view, int left, int top, int right, int bottom) {
        if (!(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Zero means unchanged, so these adapters cannot set a margin to 0.
        if (left != 0) {
            params.leftMargin = units(view, left);
        }
        if (top != 0) {
            params.topMargin = units(view, top);
        }
        if (right != 0) {
            params.rightMargin = units(view, right);
        }
        if (bottom != 0) {
            params.bottomMargin = units(view, bottom);
        }
        view.setLayoutParams(params);
    }

    public static void setPercentSize(View view, int width, int height, int altWidth, int altHeight) {
        setLayoutSize(view, width, height, altWidth, altHeight);
    }

    public static void setPercentMargin(View view, int left, int top, int right, int bottom) {
        setLayoutMargin(view, left, top, right, bottom);
    }
}
