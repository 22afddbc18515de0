// Stand-in for XPopup (not served): the animations a popup may be given. The stand-in shows the popup
// at once, so the value is only kept.
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    ScaleAlphaFromCenter, TranslateFromBottom, TranslateFromTop, NoAnimation
}
