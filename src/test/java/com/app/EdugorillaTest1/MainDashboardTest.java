/*
 * Launches MainDashboard against the TEST_DATA server and checks that Home comes up in the
 * container with three current affairs. It then checks that selecting bottom tab 1 swaps the
 * container to TestListFragmentForNewDesign. Both checks wait, because the adapter and the
 * fragment swap only happen once the main looper runs.
 */
package com.app.EdugorillaTest1;

import static org.junit.Assert.assertEquals;

import com.app.EdugorillaTest1.Fragments.HomeFragment;
import com.app.EdugorillaTest1.Fragments.TestListFragmentForNewDesign;
import com.app.EdugorillaTest1.Views.MainDashboard;

import apiserver.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainDashboardTest extends HostedApp {

    @Test
    public void startShowsHomeFromTheServerAndTabOneShowsTheCategories() throws Exception {
        serve(new ApiServer(TEST_DATA));
        MainDashboard dashboard = startDashboard();
        HomeFragment home = home(dashboard);
        idleUntil(() -> home.recyclerView.getAdapter() != null);
        assertEquals(3, home.recyclerView.getAdapter().getItemCount());

        dashboard.tl_bottom_nav.getTabAt(1).select();
        idleUntil(() -> dashboard.getSupportFragmentManager().findFragmentById(R.id.container)
                instanceof TestListFragmentForNewDesign);
    }
}
