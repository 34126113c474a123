/*
 * The callback run from ObserverBase.onChange, with no detail on which Uri changed.
 */
package com.syvitor.sdk.observer;

public interface ObserverListener {
    public void OnChange();
}
