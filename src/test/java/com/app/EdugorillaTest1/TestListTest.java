package com.app.EdugorillaTest1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.GridLayoutManager;

import com.app.EdugorillaTest1.CustomDialogs.CustomAlertDialog;
import com.app.EdugorillaTest1.Fragments.TestListFragmentForNewDesign;
import com.app.EdugorillaTest1.Views.MainDashboard;

import apiserver.ApiServer;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 11: the exam categories of tab 1 and their error paths.
 */
@RunWith(RobolectricTestRunner.class)
public class TestListTest extends HostedApp {

    @Test
    public void categoriesFillAThreeColumnGridAndAddExamsToasts() throws Exception {
        serve(new ApiServer(TEST_DATA));
        TestListFragmentForNewDesign tests = openTests();
        idleUntil(() -> tests.common_recyclerview.getAdapter() != null);
        assertEquals(3, ((GridLayoutManager) tests.common_recyclerview.getLayoutManager()).getSpanCount());
        assertEquals(4, tests.common_recyclerview.getAdapter().getItemCount());

        tests.tv_add_exams.performClick();
        assertEquals(tests.getString(R.string.exam_select), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unparsableDataFallsBackAndAFalseStatusShowsTheServersMessage() throws Exception {
        serve(new ApiServer(TEST_DATA) {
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

        alert.button3.performClick();
        assertFalse(alert.isShowing());
    }

    @Test
    public void noServerToastsAndLogs() throws Exception {
        TestListFragmentForNewDesign tests = openTests();
        String message = tests.getString(R.string.could_not_reach_to_server);
        idleUntil(() -> message.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowLog.getLogsForTag("TestListFragmentForNewDesign").isEmpty());
    }

    public static TestListFragmentForNewDesign openTests() throws Exception {
        MainDashboard dashboard = startDashboard();
        dashboard.tl_bottom_nav.getTabAt(1).select();
        idleUntil(() -> dashboard.getSupportFragmentManager().findFragmentById(R.id.container)
                instanceof TestListFragmentForNewDesign);
        return (TestListFragmentForNewDesign) dashboard.getSupportFragmentManager().findFragmentById(R.id.container);
    }
}
