/*
 * Base class for every test class here. serve() starts an ApiServer on the port of the BASE_URL
 * string resource and keeps its MockWebServer for request checks and for stopServer after each
 * test. The static helpers launch MainDashboard, find the fragment in its container, and run the
 * main looper until a condition holds. Tests call serve before launching the dashboard, so the
 * first requests find the server listening.
 */
package com.app.EdugorillaTest1;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;


import com.app.EdugorillaTest1.Fragments.HomeFragment;
import com.app.EdugorillaTest1.Views.MainDashboard;

import apiserver.ApiServer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * What the tests and the start share: the stand-in server on BASE_URL's port, MainDashboard
 * started as the launcher starts it, and a wait on the main looper.
 */
public abstract class HostedApp {

    /**
     * The path is relative to the working directory of the test run.
     */
    public static final String TEST_DATA = "src/test/resources/server-data.json";
    /**
     * Stays null in tests that never call serve, which stopServer allows for.
     */
    public MockWebServer server;

    public ApiServer serve(ApiServer api) throws Exception {
        server = api.start(RuntimeEnvironment.getApplication().getString(R.string.BASE_URL));
        return api;
    }

    @After
    public void stopServer() throws Exception {
        if (server != null) {
            server.shutdown();
        }
    }

    public static void storeEmail(String email) {
        // commit writes at once, so a dashboard started next reads the value; a null value removes
        // the key instead.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("email", email).commit();
    }

    public static MainDashboard startDashboard() {
        // setup() runs the activity through create, start, resume and visible, so Home is attached
        // when this returns.
        return Robolectric.buildActivity(MainDashboard.class).setup().get();
    }

    public static HomeFragment home(MainDashboard dashboard) {
        return (HomeFragment) dashboard.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // Runs up to 1000 rounds of idle plus a 5 ms sleep, at least five seconds in all. The
        // sleep lets network threads deliver replies, which the next idle then runs.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue("the app did not get there in time", condition.getAsBoolean());
    }

    /**
     * The paths of the requests the server has had so far.
     */
    public List<String> requestPaths() throws InterruptedException {
        List<String> paths = new ArrayList<>();
        // A zero timeout makes takeRequest return null as soon as nothing is queued, so the loop
        // drains the queue and a later call sees only newer requests.
        for (RecordedRequest request; (request = server.takeRequest(0, TimeUnit.SECONDS)) != null; ) {
            paths.add(request.getRequestUrl().encodedPath());
        }
        return paths;
    }

    /**
     * The paths of the requests so far, once the replies that are on their way have been handled.
     */
    public List<String> requestPathsAfterIdle() throws Exception {
        // The 500 ms let replies already in flight arrive, and the idle runs their callbacks,
        // which may send more requests before the queue is drained.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        return requestPaths();
    }
}
