// Stand-in for Firebase Cloud Messaging: a token made once per install, and topic subscriptions that succeed.
package com.google.firebase.messaging;

import android.app.ActivityThread;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.UUID;

public class FirebaseMessaging {

    private static final String TAG = "FirebaseMessaging";
    private static FirebaseMessaging instance;

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) instance = new FirebaseMessaging();
        return instance;
    }

    public Task<String> getToken() {
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(() -> {
            SharedPreferences prefs = ActivityThread.currentApplication()
                    .getSharedPreferences("firebase.messaging.standin", 0);
            String token = prefs.getString("token", null);
            if (token == null) {
                // A random UUID without its hyphens, 32 hex digits kept in preferences, serves as
                // the token, while FCM issues tokens from its servers.
                token = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString("token", token).apply();
            }
            Log.i(TAG, "getToken: " + token);
            source.setResult(token);
        });
        return source.getTask();
    }

    /**
     * Always succeeds, and FCM is never contacted.
     */
    public Task<Void> subscribeToTopic(String topic) {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(() -> {
            Log.i(TAG, "subscribeToTopic: " + topic);
            source.setResult(null);
        });
        return source.getTask();
    }
}
