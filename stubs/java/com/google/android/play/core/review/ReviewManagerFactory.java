// Stand-in for Play in-app review: request and launch succeed without showing a screen.
package com.google.android.play.core.review;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class ReviewManagerFactory {

    private static final String TAG = "PlayReview";

    public static ReviewManager create(Context context) {
        return new ReviewManager() {
            @Override
            public Task<ReviewInfo> requestReviewFlow() {
                return later("requestReviewFlow", new ReviewInfo() {
                });
            }

            @Override
            public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
                return later("launchReviewFlow", null);
            }
        };
    }

    /**
     * Each task succeeds on the main Looper and shows nothing, while Play's review flow can fail a
     * request or show a dialog.
     */
    private static <T> Task<T> later(String what, T result) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(() -> {
            Log.i(TAG, what + ": done");
            source.setResult(result);
        });
        return source.getTask();
    }
}
