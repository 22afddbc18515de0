// Stand-in for XPopup (not served): the Builder that gives a popup its options.
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.ConfirmPopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class XPopup {
    private XPopup() {
    }

    public static class Builder {
        private final Context context;
        private final PopupInfo info = new PopupInfo();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder maxWidth(int maxWidth) {
            info.maxWidth = maxWidth;
            return this;
        }

        public Builder popupAnimation(PopupAnimation animation) {
            info.popupAnimation = animation;
            return this;
        }

        public Builder dismissOnTouchOutside(Boolean dismissOnTouchOutside) {
            info.dismissOnTouchOutside = dismissOnTouchOutside;
            return this;
        }

        public Builder dismissOnBackPressed(Boolean dismissOnBackPressed) {
            info.dismissOnBackPressed = dismissOnBackPressed;
            return this;
        }

        /**
         * enableDrag and moveUpToKeyboard are only stored and never read, while XPopup lets a
         * popup be dragged away and lifts it above the keyboard.
         */
        public Builder enableDrag(Boolean enableDrag) {
            info.enableDrag = enableDrag;
            return this;
        }

        public Builder autoOpenSoftInput(Boolean autoOpenSoftInput) {
            info.autoOpenSoftInput = autoOpenSoftInput;
            return this;
        }

        public Builder moveUpToKeyboard(Boolean moveUpToKeyboard) {
            info.moveUpToKeyboard = moveUpToKeyboard;
            return this;
        }

        /** Gives the popup this builder's options and returns it. */
        public BasePopupView asCustom(BasePopupView popup) {
            popup.popupInfo = info;
            return popup;
        }

        /**
         * A centred popup on [bindLayoutId], whose views tv_title, tv_content, tv_cancel and
         * tv_confirm get the texts (an empty text keeps the layout's own) and the actions.
         */
        public ConfirmPopupView asConfirm(CharSequence title, CharSequence content, CharSequence cancelText,
                                          CharSequence confirmText, OnConfirmListener confirmListener,
                                          OnCancelListener cancelListener, boolean isHideCancel, int bindLayoutId) {
            ConfirmPopupView popup = new ConfirmPopupView(context, bindLayoutId, title, content, cancelText,
                    confirmText, confirmListener, cancelListener, isHideCancel);
            asCustom(popup);
            return popup;
        }
    }
}
