/*
 * Gathers static one-line forwarders that each either call a single Android view method or
 * construct a single platform object, so callers reach these APIs through plain static calls; the
 * empty no-argument methods do nothing.
 */
package com.google.common.base;

import android.app.Notification;
import android.content.Context;
import android.content.res.loader.ResourcesLoader;
import android.media.RouteDiscoveryPreference;
import android.view.ViewStructure;
import android.view.autofill.AutofillId;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputLayout;

import dalvik.system.DelegateLastClassLoader;

import java.util.List;

public final class Internal$$ExternalSyntheticApiModelOutline0 {

    /**
     * Passes the flag straight to the app bar, so true makes it a keyboard navigation cluster.
     */
    public static void m(AppBarLayout obj, boolean isCluster) {
        obj.setKeyboardNavigationCluster(isCluster);
    }

    /**
     * Empty body, so calling it has no effect.
     */
    public static void m_3() {
    }

    public static AutofillId m(TextInputLayout obj) {
        return obj.getAutofillId();
    }

    /**
     * Flags pass through unchanged to the layout's own structure, while the m$1 overload fills its
     * virtual structure instead.
     */
    public static void m(TextInputLayout obj, ViewStructure structure, int flags) {
        obj.onProvideAutofillStructure(structure, flags);
    }

    public static void m$1() {
    }

    public static void m$1(TextInputLayout obj, ViewStructure structure, int flags) {
        obj.onProvideAutofillVirtualStructure(structure, flags);
    }

    public static void m$2() {
    }

    public static void m$3() {
    }

    /**
     * The list is raw, so its element types go unchecked here.
     */
    public static RouteDiscoveryPreference.Builder m(List list, boolean activeScan) {
        return new RouteDiscoveryPreference.Builder(list, activeScan);
    }

    /**
     * The string is passed as the notification channel id.
     */
    public static Notification.Builder m(Context context, String str) {
        return new Notification.Builder(context, str);
    }

    /**
     * The loader looks in the str path before asking the parent classLoader.
     */
    public static DelegateLastClassLoader m(String str, ClassLoader classLoader) {
        return new DelegateLastClassLoader(str, classLoader);
    }

    /**
     * Returns a new, empty loader on each call.
     */
    public static ResourcesLoader m() {
        return new ResourcesLoader();
    }
}
