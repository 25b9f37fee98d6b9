package com.app.EdugorillaTest1.Views;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The quizzes screen of the larger app, which Home opens. Its title is in the manifest.
 */
public class MainQuizEngine extends AppCompatActivity {
}
