/*
 * Checks the offer slider and the single banner of Home, which depend on the stored email, the
 * stored exam and the server's offer replies. Each test stores an email first, because with none
 * or with the excluded one Home asks for no offers. It then starts the dashboard and waits for the
 * dots or cards to appear. Clicks are checked through the dashboard's started-activity queue and
 * through the log lines the click writes under its tags, which logged() searches.
 */
package com.app.EdugorillaTest1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.app.EdugorillaTest1.Fragments.HomeFragment;
import com.app.EdugorillaTest1.Fragments.OffersFragment;
import com.app.EdugorillaTest1.Helpers.CommonMethods;
import com.app.EdugorillaTest1.Views.AppWebView;
import com.app.EdugorillaTest1.Views.CartActivity;
import com.app.EdugorillaTest1.Views.MainDashboard;

import apiserver.ApiServer;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The offer slider of Home and the taps on its banners.
 */
@RunWith(RobolectricTestRunner.class)
public class OffersTest extends HostedApp {

    @Test
    public void threeBannersFillTheSliderWithDots() throws Exception {
        serve(new ApiServer(TEST_DATA));
        storeEmail("learner@mail.example");
        HomeFragment home = home(startDashboard());
        idleUntil(() -> home.layout_dot.getChildCount() > 0);
        // The three offers of TEST_DATA give three slider pages and one dot per page.
        assertEquals(View.VISIBLE, home.viewPager2_slider_offer.getVisibility());
        assertEquals(3, home.viewPager2_slider_offer.getAdapter().getItemCount());
        assertEquals(3, home.layout_dot.getChildCount());
    }

    @Test
    public void theSliderRunsOneTimerUntilHomeCloses() throws Exception {
        serve(new ApiServer(TEST_DATA));
        storeEmail("learner@mail.example");
        // java.util.Timer names its threads "Timer-" followed by a number, so counting them before
        // launch lets the test see exactly one added by Home.
        long before = sliderTimers();
        ActivityController<MainDashboard> controller = Robolectric.buildActivity(MainDashboard.class).setup();
        HomeFragment home = home(controller.get());
        idleUntil(() -> home.layout_dot.getChildCount() > 0);
        // One launch requests single_app_offers twice.
        assertEquals(2, Collections.frequency(requestPathsAfterIdle(), "/api/v2/android/single_app_offers"));
        assertEquals(before + 1, sliderTimers());

        // Destroying the activity must end the slider's timer thread, bringing the count back to
        // its value before launch.
        controller.pause().stop().destroy();
        idleUntil(() -> sliderTimers() == before);
    }

    @Test
    public void oneCartBannerOpensTheCartWithItsIdsAndLogsTheClick() throws Exception {
        serve(new ApiServer(TEST_DATA));
        storeEmail("learner@mail.example");
        // For exam 556 the server's reply makes Home show the single custome_card and hide the
        // rv_recycler list.
        CommonMethods.setNewExam(RuntimeEnvironment.getApplication(), 556, "Exam 556");
        MainDashboard dashboard = startDashboard();
        HomeFragment home = home(dashboard);
        idleUntil(() -> home.custome_card.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, home.rv_recycler.getVisibility());

        home.custome_image.performClick();
        Intent intent = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(CartActivity.class.getName(), intent.getComponent().getClassName());
        // The extras carry the coupon and both pack ids as strings and no book_id, and the click
        // is logged under both analytics tags.
        assertEquals("SAVE20", intent.getStringExtra("coupon"));
        assertEquals("41", intent.getStringExtra("ts_pack_id"));
        assertEquals("7", intent.getStringExtra("pi_pack_id"));
        assertFalse(intent.hasExtra("book_id"));
        assertTrue(logged("AppEventsLogger", "banner_click"));
        assertTrue(logged("MoEHelper", "banner_click"));
    }

    @Test
    public void noEmailOrTheExcludedOneAsksForNoOffers() throws Exception {
        serve(new ApiServer(TEST_DATA));
        // null removes the stored email, and the second address is the one Home excludes;
        // requestPaths drains each launch's requests, so every round is checked alone.
        for (String email : new String[]{null, "reviewer@mail.example"}) {
            storeEmail(email);
            HomeFragment home = home(startDashboard());
            idleUntil(() -> home.quiz_list.getAdapter() != null);
            assertFalse(requestPaths().contains("/api/v2/android/single_app_offers"));
        }
    }

    @Test
    public void falseStatusHidesTheBannerArea() throws Exception {
        serve(new ApiServer(TEST_DATA));
        storeEmail("learner@mail.example");
        // For exam 557 the offer reply has a false status, so both banner views must end up gone.
        CommonMethods.setNewExam(RuntimeEnvironment.getApplication(), 557, "Exam without offers");
        HomeFragment home = home(startDashboard());
        idleUntil(() -> home.rv_recycler.getVisibility() == View.GONE);
        assertEquals(View.GONE, home.custome_card.getVisibility());
    }

    @Test
    public void offerPagesOpenTheirUrlOrTheCart() throws Exception {
        serve(new ApiServer(TEST_DATA));
        storeEmail("learner@mail.example");
        MainDashboard dashboard = startDashboard();
        // page returns null until ViewPager2 has created that position's fragment, and ivOffers is
        // null until its view exists, so both are checked.
        idleUntil(() -> page(dashboard, 2) != null && page(dashboard, 2).ivOffers != null);

        page(dashboard, 0).ivOffers.performClick();
        Intent intent = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(AppWebView.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://example.org/offer", intent.getStringExtra("url"));

        page(dashboard, 1).ivOffers.performClick();
        // The offer on page 1 opens nothing.
        assertNull(shadowOf(dashboard).getNextStartedActivity());

        page(dashboard, 2).ivOffers.performClick();
        intent = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(CartActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("PAGE", intent.getStringExtra("coupon"));
        assertEquals("5", intent.getStringExtra("ts_pack_id"));
        // Page 2 opens the cart and logs its click under only one of the two tags, unlike the
        // single banner.
        assertTrue(logged("MoEHelper", "banner_click"));
        assertFalse(logged("AppEventsLogger", "banner_click"));
    }

    public static long sliderTimers() {
        return Thread.getAllStackTraces().keySet().stream().filter(thread -> thread.getName().startsWith("Timer-")).count();
    }

    public static OffersFragment page(MainDashboard dashboard, int position) {
        // FragmentStateAdapter tags each page fragment "f" followed by its item id, which by
        // default equals its position.
        return (OffersFragment) dashboard.getSupportFragmentManager().findFragmentByTag("f" + position);
    }

    public static boolean logged(String tag, String event) {
        // A log line matches only when its message starts with the event name under that exact
        // tag.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.startsWith(event));
    }
}
