/*
 * Drives the Home tab of MainDashboard against the TEST_DATA server and checks each section it
 * fills and where a tap on it leads. Each test starts the server, launches the dashboard and takes
 * the HomeFragment from R.id.container. It then waits with idleUntil until the section's views are
 * filled, because the replies arrive off the main thread and are only applied when the looper
 * runs. Taps are checked through assertOpened, which consumes the dashboard's next started
 * activity, so each check must follow its own tap. Some tests override dispatch so that one path
 * fails, to see how Home copes.
 */
package com.app.EdugorillaTest1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.app.EdugorillaTest1.Fragments.HomeFragment;
import com.app.EdugorillaTest1.Fragments.TestListFragmentForNewDesign;
import com.app.EdugorillaTest1.Helpers.CommonMethods;
import com.app.EdugorillaTest1.Views.AboutExamActivity;
import com.app.EdugorillaTest1.Views.CurrentaffairActivity;
import com.app.EdugorillaTest1.Views.DailyNewsActivity;
import com.app.EdugorillaTest1.Views.MainDashboard;
import com.app.EdugorillaTest1.Views.MainQuizEngine;

import apiserver.ApiServer;

import java.util.Collections;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The sections of Home, filled from the server, and their taps.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeSectionsTest extends HostedApp {

    @Test
    public void currentAffairsShowTheFirstThreeAndOpenTheirScreen() throws Exception {
        serve(new ApiServer(TEST_DATA));
        MainDashboard dashboard = startDashboard();
        HomeFragment home = home(dashboard);
        // The current-affairs adapter is set only once the reply is handled, and Home keeps three
        // items, whose third is titled Affair 3.
        idleUntil(() -> home.recyclerView.getAdapter() != null);
        assertEquals(3, home.recyclerView.getAdapter().getItemCount());
        assertEquals("Affair 3", home.currentaffairAdapter.list.get(2).getTitle());

        home.view_all_current_affair.performClick();
        // Both the view-all link and the section card must open CurrentaffairActivity, each
        // checked right after its own click.
        assertOpened(dashboard, CurrentaffairActivity.class);
        home.click_current_affair.performClick();
        assertOpened(dashboard, CurrentaffairActivity.class);
    }

    @Test
    public void testProgressCardTapSelectsTabOneAndStoresItsPosition() throws Exception {
        serve(new ApiServer(TEST_DATA));
        MainDashboard dashboard = startDashboard();
        HomeFragment home = home(dashboard);
        // findViewHolderForAdapterPosition returns null until the RecyclerView has laid out that
        // row, so the wait covers both visibility and binding of the second card.
        idleUntil(() -> home.test_progress_layout.getVisibility() == View.VISIBLE
                && home.test_progress_list.findViewHolderForAdapterPosition(1) != null);
        assertEquals(4, home.test_progress_list.getAdapter().getItemCount());
        View card = home.test_progress_list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Unit 2", ((TextView) card).getText().toString());

        // Tapping the card at position 1 must select bottom tab 1, store 1 under "position" in the
        // progress_postion preferences, and swap the container to TestListFragmentForNewDesign.
        card.performClick();
        idleUntil(() -> dashboard.tl_bottom_nav.getSelectedTabPosition() == 1);
        assertEquals(1, dashboard.getSharedPreferences("progress_postion", Context.MODE_PRIVATE).getInt("position", -1));
        idleUntil(() -> dashboard.getSupportFragmentManager().findFragmentById(R.id.container)
                instanceof TestListFragmentForNewDesign);
        // sendBroadcast returns false when no receiver is registered for the action, so nothing
        // may be listening for data_for_swipe once the test list is shown.
        assertFalse(LocalBroadcastManager.getInstance(dashboard).sendBroadcast(new Intent("data_for_swipe")));
    }

    @Test
    public void pullToRefreshStopsWhenTheL3RequestFails() throws Exception {
        serve(new ApiServer(TEST_DATA) {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Only l3 requests fail with 500; all other paths get the normal data, so Home
                // itself loads.
                return request.getPath().startsWith("/api/v1/exams/l3")
                        ? new MockResponse().setResponseCode(500) : super.dispatch(request);
            }
        });
        HomeFragment home = home(startDashboard());
        idleUntil(() -> home.recyclerView.getAdapter() != null);
        // Setting refreshing by hand stands for a pull; the wait passes only if the failed l3
        // reply turns the indicator off.
        home.home_swipe_refresh.setRefreshing(true);
        home.refreshHomeFragmentComponents();
        idleUntil(() -> !home.home_swipe_refresh.isRefreshing());
    }

    @Test
    public void latestQuizzesShowTheFirstThreeAndViewAllOpensTheQuizzes() throws Exception {
        serve(new ApiServer(TEST_DATA));
        MainDashboard dashboard = startDashboard();
        HomeFragment home = home(dashboard);
        idleUntil(() -> home.quiz_list.getAdapter() != null);
        assertEquals(View.VISIBLE, home.latest_quiz_layout.getVisibility());
        assertEquals(3, home.quiz_list.getAdapter().getItemCount());

        home.viewall_quiz.performClick();
        assertOpened(dashboard, MainQuizEngine.class);
    }

    @Test
    public void aboutExamOpensTheServersUrlAndCutsLongNames() throws Exception {
        serve(new ApiServer(TEST_DATA));
        // "Exam" seven times gives 28 characters, which Home shows whole; the 29-character name
        // set below shows as those 28 followed by "...".
        String name28 = String.join("", Collections.nCopies(7, "Exam"));
        CommonMethods.setNewExam(RuntimeEnvironment.getApplication(), 555, name28);
        MainDashboard dashboard = startDashboard();
        HomeFragment home = home(dashboard);
        idleUntil(() -> home.bottom_about_exam_layout.getVisibility() == View.VISIBLE);
        assertEquals(name28, home.exam_name_tv_about.getText().toString());
        home.button_get_details.performClick();
        // The details button passes exam_detail_url built from the server address and the stored
        // exam id 555.
        assertEquals("http://localhost:8089/pages/555.html",
                assertOpened(dashboard, AboutExamActivity.class).getStringExtra("exam_detail_url"));

        CommonMethods.setNewExam(RuntimeEnvironment.getApplication(), 555, name28 + "X");
        // A new dashboard is needed because Home reads the exam name when it is created.
        HomeFragment next = home(startDashboard());
        assertEquals(name28 + "...", next.exam_name_tv_about.getText().toString());
    }

    @Test
    public void dailyNewsQuickActionOpensDailyNews() throws Exception {
        serve(new ApiServer(TEST_DATA));
        MainDashboard dashboard = startDashboard();
        HomeFragment home = home(dashboard);
        assertEquals(View.VISIBLE, home.quick_actions_layout.getVisibility());
        home.daily_news_quick_action.performClick();
        assertOpened(dashboard, DailyNewsActivity.class);
    }

    @Test
    public void resumeReloadsAndConsumesTheCheckTestStatusFlag() throws Exception {
        serve(new ApiServer(TEST_DATA));
        // The controller is kept so the test can drive pause and resume itself.
        ActivityController<MainDashboard> controller = Robolectric.buildActivity(MainDashboard.class).setup();
        HomeFragment home = home(controller.get());
        idleUntil(() -> home.quiz_list.getAdapter() != null);
        // Drains the requests of the launch, so the counts below cover only what each resume
        // sends.
        requestPaths();

        SharedPreferences status = controller.get().getSharedPreferences("checkteststatus", Context.MODE_PRIVATE);
        // commit writes synchronously, so the flag is in place before the resume reads it.
        status.edit().putBoolean("status", true).commit();
        controller.pause().resume();
        idleUntil(() -> !status.getBoolean("status", true));
        // With the flag set, one resume asks for currentAffairs twice and clears the flag.
        assertEquals(2, Collections.frequency(requestPathsAfterIdle(), "/api/v1/currentAffairs"));

        controller.pause().resume();
        // With the flag cleared, a resume asks only once, so the flag adds exactly one reload and
        // is consumed by it.
        assertEquals(1, Collections.frequency(requestPathsAfterIdle(), "/api/v1/currentAffairs"));
        assertFalse(status.getBoolean("status", true));
    }

    /**
     * Fails unless the next started activity targets the given class, and returns its intent so
     * extras can be checked; each call removes one entry from the queue.
     */
    public static Intent assertOpened(MainDashboard dashboard, Class<?> activity) {
        Intent intent = shadowOf(dashboard).getNextStartedActivity();
        assertTrue(intent != null && intent.getComponent().getClassName().equals(activity.getName()));
        return intent;
    }
}
