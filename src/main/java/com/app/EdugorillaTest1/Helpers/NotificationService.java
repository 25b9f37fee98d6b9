/*
 * Runs once per start command: it reads the test and quiz counts from the intent, posts at most
 * one reminder per kind, and records which kinds have now been reminded. Index 0 is tests and
 * index 1 is quizzes, and that same index is the notification id, so a later post of the same kind
 * replaces the earlier one.
 */
package com.app.EdugorillaTest1.Helpers;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.app.EdugorillaTest1.Modals.TestModals.TestPercentageModel;
import com.app.EdugorillaTest1.R;

/**
 * Posts the reminders for tests left (flag 0) and quizzes left (flag 1). A flag already true, or a
 * count with nothing left, posts nothing. The flags it ends with are stored in the "notification"
 * preferences' notification_types, as "a,b,".
 */
public class NotificationService extends Service {

    public static final String CHANNEL_ID = "reminders";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        boolean[] array = intent.getBooleanArrayExtra("notification_types");
        int[] left = {left(intent, "tests"), left(intent, "quizzes")};
        int[] texts = {R.string.reminder_tests, R.string.reminder_quizzes};
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Notification channels exist only from Android O; on older versions the builder's channel
        // id has no effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        StringBuilder notification_types = new StringBuilder();
        // For example, flags {false, true} with 3 tests and 5 quizzes left post only the tests
        // reminder, and the stored string becomes "true,true,".
        for (int i = 0; i < 2; i++) {
            if (!array[i] && left[i] > 0) {
                manager.notify(i, new NotificationCompat.Builder(this, CHANNEL_ID)
                        .setSmallIcon(android.R.drawable.ic_popup_reminder)
                        .setContentTitle(getString(R.string.app_name))
                        .setContentText(getString(texts[i], left[i]))
                        .build());
                // The flag is set only when a reminder was actually posted, so a kind with nothing
                // left stays false and can still be reminded later.
                array[i] = true;
            }
            notification_types.append(array[i]).append(",");
        }
        // apply writes asynchronously, so the saved string may be written after the service has
        // stopped.
        getSharedPreferences("notification", MODE_PRIVATE).edit()
                .putString("notification_types", notification_types.toString()).apply();
        // stopSelf with the start id stops the service only if no newer start has arrived.
        // START_NOT_STICKY keeps the system from restarting the service with a null intent if it
        // is killed.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    public static int left(Intent intent, String key) {
        TestPercentageModel model = (TestPercentageModel) intent.getSerializableExtra(key);
        // A missing extra counts as nothing left; otherwise the result is total minus attempted,
        // so 10 total and 4 attempted gives 6.
        return model == null ? 0 : model.total - model.attempted;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
