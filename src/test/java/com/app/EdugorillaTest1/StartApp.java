/*
 * A single Robolectric test that runs the app the way its start does. NATIVE graphics make drawing
 * the decor view produce real pixels, and the w411dp-h891dp qualifiers fix the screen size, so the
 * picture is the same size on every run. One combined idleUntil waits for every Home section and
 * for the service start at once, so the printout and the picture are taken only after all replies
 * are handled. printTexts walks the view tree depth first, so texts print in layout order.
 */
package com.app.EdugorillaTest1;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.EdugorillaTest1.Fragments.HomeFragment;
import com.app.EdugorillaTest1.Helpers.NotificationService;
import com.app.EdugorillaTest1.Views.MainDashboard;

import apiserver.ApiServer;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (see the README): launches MainDashboard under Robolectric with the stand-in server
 * serving stubs/server-data.json, waits until Home has loaded, prints the texts on the screen,
 * writes target/home-screen.png, then runs the reminder service that Home started, as the system
 * would, and prints its reminders. A sample user's email is stored, so that the offer slider shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class StartApp extends HostedApp {

    @Test
    public void start() throws Exception {
        // This test reads the stubs data rather than TEST_DATA.
        serve(new ApiServer("stubs/server-data.json"));
        storeEmail("learner@mail.example");
        MainDashboard dashboard = startDashboard();
        Application app = RuntimeEnvironment.getApplication();
        HomeFragment home = home(dashboard);
        idleUntil(() -> home.recyclerView.getAdapter() != null && home.quiz_list.getAdapter() != null
                && home.test_progress_layout.isShown() && home.bottom_about_exam_layout.isShown()
                && home.layout_dot.getChildCount() > 0 && shadowOf(app).peekNextStartedService() != null);
        View screen = dashboard.getWindow().getDecorView();
        System.out.println("The screen shows:");
        printTexts(screen);
        // The decor view has a nonzero size only because setup() already laid out the window at
        // the configured size.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // FileOutputStream fails if the target directory does not exist, since it creates only the
        // file.
        try (FileOutputStream out = new FileOutputStream("target/home-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture of the screen: target/home-screen.png");
        // The queued intent is the one the wait peeked at, so the service runs with the counts
        // Home computed.
        Robolectric.buildService(NotificationService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        System.out.println("Reminders posted:");
        for (Notification notification : shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications()) {
            System.out.println("  " + notification.extras.getString(Notification.EXTRA_TEXT));
        }
    }

    public static void printTexts(View view) {
        // A TextView that is hidden or empty prints nothing and, not being a ViewGroup, is not
        // descended into.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
