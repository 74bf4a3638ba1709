// Stand-in for the KProgressHUD library (not served by the registry): a plain progress dialog.
package com.kaopiz.kprogresshud;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class KProgressHUD {

    public enum Style {
        SPIN_INDETERMINATE
    }

    private final ProgressDialog dialog;

    public KProgressHUD(Context context) {
        dialog = new ProgressDialog(context);
        dialog.setIndeterminate(true);
    }

    public static KProgressHUD create(Context context) {
        return new KProgressHUD(context);
    }

    /** The dialog always spins. */
    public KProgressHUD setStyle(Style style) {
        return this;
    }

    public KProgressHUD setLabel(String label) {
        dialog.setTitle(label);
        return this;
    }

    public KProgressHUD setDetailsLabel(String details) {
        dialog.setMessage(details);
        return this;
    }

    public KProgressHUD setCancellable(boolean cancellable) {
        dialog.setCancelable(cancellable);
        return this;
    }

    /** The dialog spins at the platform's speed. */
    public KProgressHUD setAnimationSpeed(int scale) {
        return this;
    }

    public KProgressHUD setDimAmount(float dimAmount) {
        dialog.getWindow().setDimAmount(dimAmount);
        return this;
    }

    public void show() {
        dialog.show();
    }

    /** Safe from any thread: the dialog is closed on the main thread. */
    public void dismiss() {
        new Handler(Looper.getMainLooper()).post(dialog::dismiss);
    }
}
