// Stand-in for XPopup (not served): the confirm popup's cancel action.
package com.lxj.xpopup.interfaces;

public interface OnCancelListener {
    void onCancel();
}
