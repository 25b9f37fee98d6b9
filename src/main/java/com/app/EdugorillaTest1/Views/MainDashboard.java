/*
 * Hosts a two-tab bottom bar and swaps the fragment in R.id.container to match the chosen tab, and
 * it starts the reminder service when given test and quiz counts. Selecting a tab always builds a
 * new fragment instance, so fragment state is not kept across tab switches.
 */
package com.app.EdugorillaTest1.Views;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.app.EdugorillaTest1.Fragments.HomeFragment;
import com.app.EdugorillaTest1.Fragments.TestListFragmentForNewDesign;
import com.app.EdugorillaTest1.Helpers.NotificationService;
import com.app.EdugorillaTest1.Modals.Data;
import com.app.EdugorillaTest1.Modals.TestModals.TestPercentageModel;
import com.app.EdugorillaTest1.R;
import com.google.android.material.tabs.TabLayout;

/**
 * The main screen: the Home tab (tab 0) or the exam categories (tab 1) above the bottom bar.
 */
public class MainDashboard extends AppCompatActivity {

    public boolean daily_news_and_current_affairs_availability = true;
    public boolean quiz_availability = true;
    public boolean about_exam_availability = true;
    public TabLayout tl_bottom_nav;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_dashboard);
        tl_bottom_nav = findViewById(R.id.tl_bottom_nav);
        // Tabs are added before the listener is registered, so the automatic selection of the
        // first tab fires no onTabSelected.
        tl_bottom_nav.addTab(tl_bottom_nav.newTab().setText(R.string.home));
        tl_bottom_nav.addTab(tl_bottom_nav.newTab().setText(R.string.tests));
        tl_bottom_nav.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            // Reselecting the current tab does nothing, so the shown fragment is not rebuilt.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // This call is needed because the first tab was selected before the listener existed.
        showTab(0);
    }

    public void showTab(int position) {
        // Position 0 gets a Home fragment built from an empty Data; any other position gets the
        // category list.
        Fragment fragment = position == 0 ? HomeFragment.newInstance(new Data()) : new TestListFragmentForNewDesign();
        // replace removes whatever fragment was in the container, and commit schedules the swap
        // rather than doing it at once.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    /**
     * Home calls this once it is attached. Nothing here needs to know.
     */
    public void callBackFromFragmentOnAttach() {
    }

    public void startNotificationService(TestPercentageModel model, TestPercentageModel quizModel) {
        // A fresh boolean[2] has both flags false, meaning no reminder counts as sent yet, so each
        // kind with something left gets posted.
        startNotificationService(model, quizModel, new boolean[2]);
    }

    /**
     * Starts the reminder service with the test and quiz counts and the flags of the reminders
     * already sent.
     */
    public void startNotificationService(TestPercentageModel model, TestPercentageModel quizModel, boolean[] array) {
        Intent intent = new Intent(this, NotificationService.class);
        intent.putExtra("tests", model);
        intent.putExtra("quizzes", quizModel);
        // The flags are ordered tests first and quizzes second, matching the service's indexes.
        intent.putExtra("notification_types", array);
        startService(intent);
    }
}
