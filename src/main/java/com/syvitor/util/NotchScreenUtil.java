package com.syvitor.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

/**
 * Notch (display cutout) support: lets the game draw into the cutout area and tells Unity
 * whether the screen has one and how tall the status bar is.
 */
public class NotchScreenUtil {

    public static NotchScreenUtil Instance;

    private final Activity activity;

    public NotchScreenUtil(Activity activity) {
        this.activity = activity;
    }

    /**
     * Lets the window extend into the cutout on its short edges (Android 9 and later).
     */
    public void oppenNotchScreen() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            activity.getWindow().setAttributes(lp);
        }
    }

    /**
     * True when the window, once attached, reports a display cutout.
     */
    public boolean hasNotchScreen() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        View decorView = activity.getWindow().getDecorView();
        WindowInsets insets = decorView.getRootWindowInsets();
        return insets != null && insets.getDisplayCutout() != null;
    }

    /**
     * The status bar's height in pixels, from the system's own dimension; 0 when it has none.
     */
    public int getStatusBarHeight() {
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? activity.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
