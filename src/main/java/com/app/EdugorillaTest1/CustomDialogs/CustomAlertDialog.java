/*
 * Builds a title-less dialog in code: a vertical layout holding a body TextView and an optional
 * button. The button stays hidden until setButton3 gives it text and a listener, so a caller that
 * never calls it gets a dialog with text only.
 */
package com.app.EdugorillaTest1.CustomDialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog with a body text and a button, shown once its text is set.
 */
public class CustomAlertDialog extends Dialog {

    public TextView body;
    public Button button3;

    public CustomAlertDialog(Context context) {
        super(context);
        // The no-title feature must be requested before setContentView, which is why it comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(48, 48, 48, 24);
        body = new TextView(context);
        button3 = new Button(context);
        // The button is set to GONE rather than INVISIBLE, so while hidden it takes no space under
        // the body.
        button3.setVisibility(View.GONE);
        layout.addView(body);
        layout.addView(button3);
        setContentView(layout);
    }

    public void setBody(String text) {
        body.setText(text);
    }

    public void setButton3(String text, View.OnClickListener listener) {
        button3.setText(text);
        button3.setOnClickListener(listener);
        button3.setVisibility(View.VISIBLE);
    }
}
