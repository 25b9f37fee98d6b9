/*
 * Starts the dashboard and waits until Home has asked to start NotificationService. It then builds
 * and runs that service from the captured intent, as the system would, and reads the notifications
 * it posted. The "notification_types" string in the "notification" preferences records which
 * reminders were already sent, as one true or false per reminder, each followed by a comma. A test
 * that seeds this string sees only the unsent reminders posted.
 */
package com.app.EdugorillaTest1;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;

import com.app.EdugorillaTest1.Helpers.NotificationService;

import apiserver.ApiServer;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Home starts the reminder service with the counts of tests and quizzes left.
 */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest extends HostedApp {

    public Application app = RuntimeEnvironment.getApplication();
    /**
     * This is the same preference file the service reads and updates, so seeding it here changes
     * what the service posts.
     */
    public SharedPreferences notification = app.getSharedPreferences("notification", Context.MODE_PRIVATE);

    @Test
    public void firstLaunchPostsBothRemindersAndRecordsThem() throws Exception {
        List<Notification> posted = launchAndRunTheService();
        assertEquals(2, posted.size());
        // An empty record posts both reminders and leaves both entries true.
        assertEquals("true,true,", notification.getString("notification_types", ""));
    }

    @Test
    public void laterLaunchSkipsTheReminderAlreadySent() throws Exception {
        // The first reminder is marked sent, so only the quizzes reminder is posted, with a count
        // of 3 quizzes left.
        notification.edit().putString("notification_types", "true,false,").commit();
        List<Notification> posted = launchAndRunTheService();
        assertEquals(1, posted.size());
        assertEquals(app.getString(R.string.reminder_quizzes, 3),
                posted.get(0).extras.getString(Notification.EXTRA_TEXT));
        assertEquals("true,true,", notification.getString("notification_types", ""));
    }

    public List<Notification> launchAndRunTheService() throws Exception {
        serve(new ApiServer(TEST_DATA));
        startDashboard();
        idleUntil(() -> shadowOf(app).peekNextStartedService() != null);
        // The intent is the one Home started, so the service runs with Home's counts; startCommand
        // passes flags 0 and start id 1.
        Robolectric.buildService(NotificationService.class, shadowOf(app).getNextStartedService())
                .create().startCommand(0, 1);
        return shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
    }
}
