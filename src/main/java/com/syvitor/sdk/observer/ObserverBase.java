/*
 * Adapts ContentObserver to ObserverListener: Register attaches it to the Activity's
 * ContentResolver for a Uri, each change notification calls the listener, and Unregister detaches
 * it.
 */
package com.syvitor.sdk.observer;

import android.app.Activity;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

public class ObserverBase extends ContentObserver {

    private Activity mActivity;
    private ObserverListener observerListener;

    public ObserverBase(Handler handler, Activity activity, ObserverListener observerListener) {
        super(handler);
        this.mActivity = activity;
        this.observerListener = observerListener;
    }

    public void Register(Uri uri) {
        // Passing true also reports changes to descendant Uris under the given one.
        mActivity.getContentResolver().registerContentObserver(uri, true, this);
    }

    public void Unregister() {
        mActivity.getContentResolver().unregisterContentObserver(this);
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        observerListener.OnChange();
    }
}
