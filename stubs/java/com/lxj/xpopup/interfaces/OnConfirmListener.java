// Stand-in for XPopup (not served): the confirm popup's confirm action.
package com.lxj.xpopup.interfaces;

public interface OnConfirmListener {
    void onConfirm();
}
