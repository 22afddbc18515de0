// Stand-in for hjq TitleBar (not served): what the title bar reports when its parts are tapped.
package com.hjq.bar;

public interface OnTitleBarListener {
    default void onLeftClick(TitleBar titleBar) {
    }

    default void onTitleClick(TitleBar titleBar) {
    }
}
