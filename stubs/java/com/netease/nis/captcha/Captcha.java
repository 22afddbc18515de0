// Stand-in for the NetEase YiDun captcha SDK (a sign-in service, not served): validate() shows a plain
// check. "通过验证" reports a validate token ("validate-" + the captcha id) and closes as verified;
// "验证失败" reports an empty validate token and closes; "关闭" closes as the user's own close.
package com.netease.nis.captcha;

import android.app.AlertDialog;

public class Captcha {
    public enum CloseType {
        USER_CLOSE, VERIFY_SUCCESS_CLOSE, TIP_CLOSE
    }

    private static final Captcha INSTANCE = new Captcha();
    private CaptchaConfiguration configuration;
    private AlertDialog dialog;

    public static Captcha getInstance() {
        return INSTANCE;
    }

    public Captcha init(CaptchaConfiguration configuration) {
        this.configuration = configuration;
        return this;
    }

    /**
     * Shows a plain dialog in place of the SDK's captcha challenge, ignores the configured mode
     * and never calls onError.
     */
    public void validate() {
        CaptchaConfiguration config = configuration;
        CaptchaListener listener = config.listener;
        dialog = new AlertDialog.Builder(config.context)
                .setTitle("安全验证")
                .setMessage("请完成安全验证")
                .setCancelable(false)
                .setPositiveButton("通过验证", (d, w) -> {
                    if (listener != null) {
                        listener.onValidate("true", "validate-" + config.captchaId, "");
                        listener.onClose(CloseType.VERIFY_SUCCESS_CLOSE);
                    }
                })
                .setNeutralButton("验证失败", (d, w) -> {
                    if (listener != null) {
                        listener.onValidate("false", "", "验证失败");
                        listener.onClose(CloseType.TIP_CLOSE);
                    }
                })
                .setNegativeButton("关闭", (d, w) -> {
                    if (listener != null) {
                        listener.onClose(CloseType.USER_CLOSE);
                    }
                })
                .show();
        if (listener != null) {
            listener.onReady();
        }
    }

    public void destroy() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
