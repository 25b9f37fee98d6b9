package com.app.EdugorillaTest1.Views;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The current affairs screen of the larger app, which Home opens. Its title is in the manifest.
 */
public class CurrentaffairActivity extends AppCompatActivity {
}
