/*
 * A reusable click listener that closes the dialog given at construction, such as a dialog passed
 * to CustomAlertDialog.setButton3.
 */
package com.app.EdugorillaTest1.CustomDialogs;

import android.app.Dialog;
import android.view.View;

/**
 * A button listener that dismisses its dialog.
 */
public class DismissClickListener implements View.OnClickListener {

    public Dialog alert;

    public DismissClickListener(Dialog alert) {
        this.alert = alert;
    }

    @Override
    public void onClick(View view) {
        alert.dismiss();
    }
}
