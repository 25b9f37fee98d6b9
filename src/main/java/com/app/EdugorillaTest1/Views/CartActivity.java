/*
 * Lists every extra of the launching intent as "key: value" lines, reading each value with
 * getString. An extra that is not a String therefore shows as null, so callers must pass the
 * coupon and ids as text, the way Offer_Pack_Details holds them.
 */
package com.app.EdugorillaTest1.Views;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the coupon and the pack ids that an offer hands to the cart. It buys nothing.
 */
public class CartActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StringBuilder text = new StringBuilder();
        Bundle extras = getIntent().getExtras();
        for (String key : extras.keySet()) {
            text.append(key).append(": ").append(extras.getString(key)).append("\n");
        }
        TextView textView = new TextView(this);
        textView.setPadding(32, 32, 32, 32);
        textView.setText(text);
        setContentView(textView);
    }
}
