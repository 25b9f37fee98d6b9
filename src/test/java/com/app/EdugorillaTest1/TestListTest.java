/*
 * Opens bottom tab 1 of MainDashboard and checks TestListFragmentForNewDesign: the category grid
 * filled from the l0 exams request, and what the user sees when that request fails. The failures
 * covered are no server, a 500, data that does not parse, a false status, and a failure that
 * arrives after the fragment is gone. openTests launches the dashboard, selects tab 1 and waits
 * until the container holds the fragment. The failing cases override dispatch for the l0 path only
 * and count its requests, so each request can be answered differently.
 */
package com.app.EdugorillaTest1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.GridLayoutManager;

import com.app.EdugorillaTest1.CustomDialogs.CustomAlertDialog;
import com.app.EdugorillaTest1.Fragments.TestListFragmentForNewDesign;
import com.app.EdugorillaTest1.Views.MainDashboard;

import apiserver.ApiServer;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The exam categories of tab 1 and their error paths.
 */
@RunWith(RobolectricTestRunner.class)
public class TestListTest extends HostedApp {

    @Test
    public void categoriesFillAThreeColumnGridAndAddExamsToasts() throws Exception {
        serve(new ApiServer(TEST_DATA));
        TestListFragmentForNewDesign tests = openTests();
        idleUntil(() -> tests.common_recyclerview.getAdapter() != null);
        // The grid has three columns and holds the four categories the server returns.
        assertEquals(3, ((GridLayoutManager) tests.common_recyclerview.getLayoutManager()).getSpanCount());
        assertEquals(4, tests.common_recyclerview.getAdapter().getItemCount());

        tests.tv_add_exams.performClick();
        assertEquals(tests.getString(R.string.exam_select), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unparsableDataFallsBackAndAFalseStatusShowsTheServersMessage() throws Exception {
        serve(new ApiServer(TEST_DATA) {
            // The first l0 reply's data does not parse, so the fragment asks again; the second is
            // refused with a message, which must appear in a CustomAlertDialog.
            public int l0_requests = 0;

            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (!request.getPath().equals("/api/v1/exams/l0")) {
                    return super.dispatch(request);
                }
                try {
                    l0_requests++;
                    return l0_requests == 1 ? answer("") : refuse("Exams are being updated");
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
        openTests();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof CustomAlertDialog);
        CustomAlertDialog alert = (CustomAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Exams are being updated", alert.body.getText().toString());
        assertTrue(alert.isShowing());

        // button3 must close the dialog.
        alert.button3.performClick();
        assertFalse(alert.isShowing());
    }

    @Test
    public void noServerToastsAndLogs() throws Exception {
        // With no server started, every request fails to connect, which must give the
        // could_not_reach_to_server toast and a log line under the fragment's tag.
        TestListFragmentForNewDesign tests = openTests();
        String message = tests.getString(R.string.could_not_reach_to_server);
        idleUntil(() -> message.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowLog.getLogsForTag("TestListFragmentForNewDesign").isEmpty());
    }

    @Test
    public void aServerErrorToastsTheNetworkFailMessage() throws Exception {
        serve(new ApiServer(TEST_DATA) {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Every path answers 500, which must give the network_fail_message_one toast.
                return new MockResponse().setResponseCode(500);
            }
        });
        TestListFragmentForNewDesign tests = openTests();
        String message = tests.getString(R.string.network_fail_message_one);
        idleUntil(() -> message.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void leavingBeforeARequestFailsShowsNothing() throws Exception {
        // Round 1: the first request fails. Round 2: its data does not parse and the fallback fails.
        int[] failing = {0};
        // failing and left are arrays so the server and the lambdas can read values the loop
        // changes between rounds.
        AtomicInteger l0_requests = new AtomicInteger();
        CountDownLatch[] left = new CountDownLatch[1];
        serve(new ApiServer(TEST_DATA) {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (!request.getPath().equals("/api/v1/exams/l0")) {
                    return super.dispatch(request);
                }
                try {
                    // Every request before the failing[0]-th gets unparsable data; that one is
                    // held until the latch opens and then dropped.
                    if (l0_requests.incrementAndGet() < failing[0]) {
                        return answer("");
                    }
                    left[0].await();
                    return new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST);
                } catch (JSONException | InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
        for (failing[0] = 1; failing[0] <= 2; failing[0]++) {
            l0_requests.set(0);
            left[0] = new CountDownLatch(1);
            TestListFragmentForNewDesign tests = openTests();
            // Waiting until the held request has arrived, then selecting tab 0, removes the
            // fragment while its request is still open.
            idleUntil(() -> l0_requests.get() >= failing[0]);
            ((MainDashboard) tests.requireActivity()).tl_bottom_nav.getTabAt(0).select();
            idleUntil(() -> !tests.isAdded());
            // The latch opens only after the fragment is detached, so the dropped connection is
            // reported to a fragment that has left.
            left[0].countDown();
            // The sleep and idle let the failure reach the main thread before the next round or
            // the final check.
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // shownToastCount covers the whole test, so neither round may show a toast.
        assertEquals(0, ShadowToast.shownToastCount());
    }

    public static TestListFragmentForNewDesign openTests() throws Exception {
        MainDashboard dashboard = startDashboard();
        dashboard.tl_bottom_nav.getTabAt(1).select();
        // Selecting the tab only queues the fragment swap, so the container is read after the
        // looper has run it.
        idleUntil(() -> dashboard.getSupportFragmentManager().findFragmentById(R.id.container)
                instanceof TestListFragmentForNewDesign);
        return (TestListFragmentForNewDesign) dashboard.getSupportFragmentManager().findFragmentById(R.id.container);
    }
}
