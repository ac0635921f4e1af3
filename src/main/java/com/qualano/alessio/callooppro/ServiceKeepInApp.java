/*
 * Keeps one task in front. Once started with a "task_id" extra, it runs a handler loop every 10 ms
 * that looks up that task and moves it to the front. From Android M on it searches the app's own
 * tasks. Before that it checks up to five running tasks and moves the match only when
 * InCallActivity is on top. The loop stops after 5000 counted ticks, roughly 50 seconds plus
 * processing time, or when the service is destroyed.
 */
package com.qualano.alessio.callooppro;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.List;

public class ServiceKeepInApp extends Service {
    /**
     * -1 means no task id is known yet; while it stays -1, the handler keeps polling without
     * counting ticks.
     */
    private int taskId = -1;
    TaskFocusHandler handler;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (handler != null) {
            // Removing the queued messages ends the loop, since each tick is only scheduled by the
            // one before it.
            handler.removeCallbacksAndMessages(null);
        }
        handler = null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            taskId = intent.getIntExtra("task_id", -1);
            handler = new TaskFocusHandler(this);
            handler.sendEmptyMessage(0); // Start loop
        }

        // START_STICKY asks the system to recreate the service after it is killed; such a restart
        // may deliver a null intent, which the null check skips.
        return START_STICKY;
    }

    private class TaskFocusHandler extends Handler {
        private final WeakReference<ServiceKeepInApp> serviceRef;
        private Context appContext;
        private int tickCount = 0;

        public TaskFocusHandler(ServiceKeepInApp service) {
            serviceRef = new WeakReference<>(service);
            appContext = service;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Wait until the task id is known
            if (taskId == -1 && handler != null) {
                sendEmptyMessageDelayed(0, 10); // Reschedule
                return;
            }

            // Bring the app to front
            ActivityManager activityManager = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                List<ActivityManager.AppTask> tasks = activityManager.getAppTasks();
                for (ActivityManager.AppTask task : tasks) {
                    // A task that no longer exists throws IllegalArgumentException here and is
                    // skipped.
                    try {
                        // This local shadows the field, which is read explicitly through
                        // ServiceKeepInApp.this.
                        int taskId = task.getTaskInfo().id;

                        if (taskId == ServiceKeepInApp.this.taskId) {
                            task.moveToFront();
                        }
                    } catch (IllegalArgumentException e) {

                    }
                }
            } else {
                List<ActivityManager.RunningTaskInfo> taskInfos = activityManager.getRunningTasks(5);
                for (ActivityManager.RunningTaskInfo taskInfo : taskInfos) {
                    if (taskInfo.id == taskId) {
                        // Only when the in-call screen is on top of the task
                        if (taskInfo.topActivity.getClassName().equals(InCallActivity.class.getName())) {
                            activityManager.moveTaskToFront(taskInfo.id, 0);
                        }
                    }
                }
            }

            // Rescheduling stops after 5000 ticks: run 5000 sees 4999 and schedules once more,
            // then run 5001 sees 5000 and ends the loop.
            if (handler != null && tickCount < 5000) {
                sendEmptyMessageDelayed(0, 10);
                tickCount++;
            }
        }
    }
}
