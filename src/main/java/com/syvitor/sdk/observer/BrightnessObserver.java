/*
 * Adds no behaviour to ObserverBase; what it watches is set only by the Uri given to Register.
 */
package com.syvitor.sdk.observer;

import android.app.Activity;
import android.os.Handler;

public class BrightnessObserver extends ObserverBase {
    public BrightnessObserver(Handler handler, Activity activity, ObserverListener observerListener) {
        super(handler, activity, observerListener);
    }
}
