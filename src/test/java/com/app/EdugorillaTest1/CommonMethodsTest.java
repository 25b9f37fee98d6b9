/*
 * Checks the static helpers of CommonMethods against the app's own context. For the helpers that
 * reach the network, it also checks them against the ApiServer that serve() starts. Each network
 * test starts the server, calls the helper, then runs the main looper with idleUntil until the
 * server's recorded list or request count shows that the call landed. A fixed sleep and a final
 * idle then give any extra request time to arrive, so an unchanged count afterwards shows that
 * none was sent.
 */
package com.app.EdugorillaTest1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.app.EdugorillaTest1.Helpers.CommonMethods;
import com.app.EdugorillaTest1.Modals.PostAnswer.UpdateCoi;

import apiserver.ApiServer;

import java.util.ArrayList;
import java.util.Arrays;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The static helpers, through the app's own context.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonMethodsTest extends HostedApp {

    /**
     * Robolectric builds a fresh application for each test, so every test starts with no exam
     * stored.
     */
    public Context context = RuntimeEnvironment.getApplication();

    @Test
    public void storedExamComesBackAndDefaultsWhenNoneIsStored() {
        // With nothing stored yet, the exam read back is id 555 and the exam_name string resource.
        assertEquals(555, CommonMethods.getExamId(context));
        assertEquals(context.getString(R.string.exam_name), CommonMethods.getExamName(context));

        CommonMethods.setNewExam(context, 777, "Banking PO");
        assertEquals(777, CommonMethods.getExamId(context));
        assertEquals("Banking PO", CommonMethods.getExamName(context));
    }

    @Test
    public void addExamToCoiAppendsOnlyAnAbsentExam() throws Exception {
        ApiServer api = serve(new ApiServer(TEST_DATA));
        CommonMethods.addExamToCoi(556, context);
        // The server's list already holds 555, as the final value shows, so a length of 2 means
        // the new exam was appended after it.
        idleUntil(() -> api.coi.length() == 2);
        assertEquals("[[555],[556]]", api.coi.toString());

        // 555 is already in the list, so the count must settle at 3 and still be 3 after the sleep
        // and idle, which means no update request follows.
        CommonMethods.addExamToCoi(555, context);
        idleUntil(() -> server.getRequestCount() == 3);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, server.getRequestCount());
    }

    @Test
    public void addExamToCoiSendsNothingWhenTheSessionHasExpired() throws Exception {
        // Every request is answered 401, so the single request the server receives means the
        // helper stops after the rejection.
        serve(new ApiServer(TEST_DATA) {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setResponseCode(401);
            }
        });
        CommonMethods.addExamToCoi(556, context);
        idleUntil(() -> server.getRequestCount() == 1);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void updateCoiSendsTheList() throws Exception {
        ApiServer api = serve(new ApiServer(TEST_DATA));
        UpdateCoi body = new UpdateCoi();
        body.setCoi(new ArrayList<>(Arrays.asList(12, 34)));
        // The server stores each id of the body as its own one-element array, so 12 and 34 read
        // back as [[12],[34]].
        CommonMethods.updateCoi(body);
        idleUntil(() -> api.coi.toString().equals("[[12],[34]]"));
    }

    @Test
    public void packageChecksAndTrimming() {
        // These hold for the package this test build runs under.
        assertTrue(CommonMethods.isSingleApp(context));
        assertFalse(CommonMethods.isWhiteLabelApp(context));
        // Only text longer than the limit is cut: "abcdef" with 3 keeps "abc" and gains "...",
        // while "abc", exactly 3 long, comes back unchanged.
        assertEquals("abc...", CommonMethods.trimStringForTextView("abcdef", 3));
        assertEquals("abc", CommonMethods.trimStringForTextView("abc", 3));
    }
}
