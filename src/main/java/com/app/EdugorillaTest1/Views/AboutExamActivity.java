/*
 * Chooses its content from the launching intent. A URL wins and is loaded in a WebView; otherwise
 * the update list is joined into one scrolling text.
 */
package com.app.EdugorillaTest1.Views;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.EdugorillaTest1.Modals.ExamupdatesModel;

import java.util.ArrayList;

/**
 * Shows the exam's page: the "exam_detail_url" extra in a WebView, or else the titles and
 * descriptions of the "exam_updates_list" extra.
 */
public class AboutExamActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String exam_detail_url = getIntent().getStringExtra("exam_detail_url");
        // Only a non-null URL selects the web view, so an empty string would still be loaded.
        if (exam_detail_url != null) {
            WebView webView = new WebView(this);
            setContentView(webView);
            webView.loadUrl(exam_detail_url);
        } else {
            // The cast is unchecked because the extra is read back as a plain Serializable, so it
            // must have been put as an ArrayList of ExamupdatesModel. Callers must pass one of the
            // two extras.
            @SuppressWarnings("unchecked")
            ArrayList<ExamupdatesModel> exam_updates_list =
                    (ArrayList<ExamupdatesModel>) getIntent().getSerializableExtra("exam_updates_list");
            StringBuilder text = new StringBuilder();
            for (ExamupdatesModel model : exam_updates_list) {
                // Each update becomes its title, a line break, its description and a blank line,
                // so two updates give four text lines separated by one blank line.
                text.append(model.getTitle()).append("\n").append(model.getDescription()).append("\n\n");
            }
            TextView textView = new TextView(this);
            textView.setPadding(32, 32, 32, 32);
            textView.setText(text);
            // The ScrollView lets a long update list be scrolled.
            ScrollView scrollView = new ScrollView(this);
            scrollView.addView(textView);
            setContentView(scrollView);
        }
    }
}
