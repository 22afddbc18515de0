// Stand-in for XPopup (not served): a popup shown over the activity in a full-screen, see-through
// dialog. The first show() builds the content (getImplLayoutId() inflated into the container the
// subclass gives), then calls onCreate(); each show() calls beforeShow() before the popup appears and onShow()
// once it is up; dismiss() hides it and calls onDismiss(). It is a LifecycleOwner that is resumed
// while shown. dismissOnTouchOutside / dismissOnBackPressed come from the Builder's options.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

public abstract class BasePopupView extends FrameLayout implements LifecycleOwner {
    public PopupInfo popupInfo = new PopupInfo();
    public Dialog dialog;
    private final LifecycleRegistry lifecycle = new LifecycleRegistry(this);
    private FrameLayout container;
    private View implView;
    private boolean showing;

    public BasePopupView(@NonNull Context context) {
        super(context);
        setBackgroundColor(0x80000000);
        setOnClickListener(v -> {
            if (popupInfo.dismissOnTouchOutside) {
                dismiss();
            }
        });
    }

    protected int getImplLayoutId() {
        return 0;
    }

    protected int getMaxWidth() {
        return popupInfo.maxWidth;
    }

    protected int getPopupWidth() {
        return 0;
    }

    protected int getPopupHeight() {
        return 0;
    }

    /** Where the content sits in the full-screen popup. */
    protected abstract FrameLayout.LayoutParams containerParams();

    protected void onCreate() {
    }

    /** Runs each time before the popup appears, once its content is in place. */
    protected void beforeShow() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    public View getPopupImplView() {
        return implView;
    }

    public View getPopupContentView() {
        return container;
    }

    public boolean isShow() {
        return showing;
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    public BasePopupView show() {
        if (showing) {
            return this;
        }
        if (dialog == null) {
            dialog = new Dialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
            dialog.setContentView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.setOnCancelListener(d -> dismiss());
            buildContent();
            lifecycle.setCurrentState(Lifecycle.State.CREATED);
            onCreate();
        }
        dialog.setCancelable(popupInfo.dismissOnBackPressed);
        beforeShow();
        showing = true;
        dialog.show();
        lifecycle.setCurrentState(Lifecycle.State.RESUMED);
        // Only gives the first EditText focus, whereas XPopup also opens the soft keyboard for it.
        if (popupInfo.autoOpenSoftInput) {
            EditText field = firstField(this);
            if (field != null) {
                field.requestFocus();
            }
        }
        onShow();
        return this;
    }

    public void dismiss() {
        if (!showing) {
            return;
        }
        showing = false;
        lifecycle.setCurrentState(Lifecycle.State.CREATED);
        dialog.dismiss();
        onDismiss();
    }

    private void buildContent() {
        int maxWidth = getMaxWidth();
        container = new FrameLayout(getContext()) {
            @Override
            protected void onMeasure(int widthSpec, int heightSpec) {
                if (maxWidth > 0 && MeasureSpec.getSize(widthSpec) > maxWidth) {
                    widthSpec = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.getMode(widthSpec));
                }
                super.onMeasure(widthSpec, heightSpec);
            }
        };
        container.setClickable(true);
        FrameLayout.LayoutParams params = containerParams();
        if (getPopupWidth() > 0) {
            params.width = getPopupWidth();
        }
        if (getPopupHeight() > 0) {
            params.height = getPopupHeight();
        }
        addView(container, params);
        if (getImplLayoutId() != 0) {
            implView = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), container, false);
            container.addView(implView);
        }
    }

    private static EditText firstField(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText field = firstField(((ViewGroup) view).getChildAt(i));
                if (field != null) {
                    return field;
                }
            }
        }
        return null;
    }
}
