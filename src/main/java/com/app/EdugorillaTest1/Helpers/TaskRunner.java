package com.app.EdugorillaTest1.Helpers;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Runs a Callback's doWork on a background thread, then hands its result to thenDoUiRelatedWork
 * on the main thread.
 */
public class TaskRunner {

    public static TaskRunner instance = new TaskRunner();
    public Executor executor = Executors.newSingleThreadExecutor();

    public static TaskRunner getInstance() {
        return instance;
    }

    public <R> void execute(Callback<R> callback) {
        executor.execute(() -> {
            R result = callback.doWork();
            new Handler(Looper.getMainLooper()).post(() -> callback.thenDoUiRelatedWork(result));
        });
    }

    public interface Callback<R> {
        R doWork();

        void thenDoUiRelatedWork(R result);
    }
}
