package com.syvitor.sdk.analytics;

import android.app.Activity;
import android.app.Application;

import com.unity3d.player.FCMManager;
import com.zenratra.sdk.dataacqu.YFDataAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: starts the data SDK and push messaging, and keeps the open activities, so
 * that a screen can be closed through it.
 */
public class MyApplication extends Application {

    private final List<Activity> activityList = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();

        YFDataAgent.init(this);

        FCMManager.Instance = new FCMManager();
        FCMManager.Instance.InitFCM();
        FCMManager.Instance.GetToken();
        FCMManager.Instance.SubscribeToTopic();
    }

    public void AddActivity(Activity activity) {
        if (!activityList.contains(activity)) {
            activityList.add(activity);
        }
    }

    /**
     * Takes the activity off the list and finishes it.
     */
    public void RemoveActivity(Activity activity) {
        activityList.remove(activity);
        activity.finish();
    }
}
