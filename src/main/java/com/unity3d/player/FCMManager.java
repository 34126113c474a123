/*
 * Wraps Firebase Cloud Messaging to fetch the device registration token and subscribe to a fixed
 * topic, reporting outcomes only through debug logs. InitFCM must run before GetToken or
 * SubscribeToTopic, because both dereference the FirebaseMessaging instance it caches. Results
 * arrive asynchronously in completion listeners, and nothing is returned to callers.
 */
package com.unity3d.player;

import com.syvitor.util.LogUtil;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

public class FCMManager {
    private final String TAG = "FCMManager";

    static public FCMManager Instance;
    private FirebaseMessaging myFirebaseMessaging;

    public void InitFCM() {
        // Fetched once; repeated calls keep the cached instance.
        if (myFirebaseMessaging == null){
            myFirebaseMessaging = FirebaseMessaging.getInstance();
        }
    }

    public void GetToken(){
        myFirebaseMessaging.getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                // On failure the exception is logged and the callback ends without a token.
                if (!task.isSuccessful()) {
                    LogUtil.d("MyApplication", "Fetching FCM registration token failed : " + task.getException());
                    return;
                }
                // Get new FCM registration token
                String firebaseToken = task.getResult();

                // The token is only logged; it is not stored or sent anywhere.
                LogUtil.d("MyApplication", "firebaseToken = " + firebaseToken);

            }
        });
    }

    public void SubscribeToTopic(){
        myFirebaseMessaging.subscribeToTopic("weather")
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        String msg = "Subscribed";
                        // The listener runs on both outcomes, so the message defaults to success
                        // and is overwritten on failure.
                        if (!task.isSuccessful()) {
                            msg = "Subscribe failed";
                        }
                        LogUtil.d(TAG, msg);
                    }
                });
    }
}
