/*
 * Tests CommonUtil, DevicesInfo and ClipBoardUtil on a started MainActivity. Robolectric shadows
 * supply the device state the helpers read: memory from ActivityManager, storage from StatFs, the
 * vibrator, the clipboard and telephony. Storage and memory values are registered before the call
 * that reads them. Screens the helpers open are read back one by one as started intents, dialogs
 * and toasts.
 */
package com.syvitor.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.Vibrator;
import android.telephony.TelephonyManager;

import com.unity3d.player.R;

import ninja.creed.sniper.real3d.action.free.android.MainActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilTest {

    private MainActivity main;
    private CommonUtil util;

    @Before
    public void startGame() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        util = CommonUtil.Instance;
    }

    @Test
    public void deviceInfo() throws Exception {
        // Expects the version name the app's package info reports under Robolectric.
        assertEquals("4.0.2", util.GetVersionName());
        JSONObject platform = new JSONObject(util.getPlatformInfo());
        assertEquals(Build.MODEL, platform.getString("model"));
        assertEquals(Build.MANUFACTURER, platform.getString("manufacturer"));
        assertFalse(util.GetUDID().trim().isEmpty());
        // Registers 100 blocks with 30 free and 30 available, so free disk space must equal 30
        // times the block size.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100, 30, 30);
        assertEquals(30L * ShadowStatFs.BLOCK_SIZE, util.GetFreeDiskSpace());
        assertTrue(util.IsNetwork());

        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // Sets 4 GiB total and 1 GiB available, written as shifts by 30.
        memory.totalMem = 4L << 30;
        memory.availMem = 1L << 30;
        shadowOf((ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        assertEquals(4L << 30, DevicesInfo.GetRamTotalMemorySize(main));
        assertEquals(1L << 30, DevicesInfo.GetRamAvailableMemorySize(main));
        // Total and available ROM are read from the external storage root: 1000 and 400 blocks
        // times the block size.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 400, 400);
        assertEquals(1000L * ShadowStatFs.BLOCK_SIZE, DevicesInfo.GetRomTotalSize());
        assertEquals(400L * ShadowStatFs.BLOCK_SIZE, DevicesInfo.GetRomAvailableSize());
        // The id must be non-empty, and a second call must return the same value.
        String gaid = DevicesInfo.GetGAID(main);
        assertFalse(gaid.isEmpty());
        assertEquals(gaid, DevicesInfo.GetGAID(main));
    }

    @Test
    public void lowStorageDialogAtStartOnlyWhenSpaceIsLow() {
        // Nothing has been registered yet in this test, so the dialog found here was raised during
        // start-up.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(main.getString(R.string.Dialog_Title), shadowOf(dialog).getTitle().toString());
        assertEquals(main.getString(R.string.Dialog_Message), shadowOf(dialog).getMessage().toString());
        // The low-space case at start-up is also logged as a GameAnalytics event.
        assertTrue(logged("GameAnalytics", "MemoryNotEnough"));

        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.availMem = 1L << 30;
        shadowOf((ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        // 1 GiB of free memory and 50000 available blocks give enough space, so IsStorageSize must
        // not raise a new dialog.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
        util.IsStorageSize();
        // The same instance is still the latest, so no second dialog was created.
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void storeReviewLinksAndShareOpenTheirScreens() {
        // Both arguments are passed as ignored, yet the link must carry this app's own package id
        // and target the Play Store package.
        util.OpenAPPStore("ignored", "ignored");
        Intent store = next();
        assertEquals("market://details?id=ninja.creed.sniper.real3d.action.free.android", store.getDataString());
        assertEquals("com.android.vending", store.getPackage());

        // The package is absent, so the web address opens instead of the app link.
        util.CheckAppInstalled("com.example.absent", "example://app", "https://example.test/web");
        assertEquals("https://example.test/web", next().getDataString());

        util.Share("link", "Hi!");
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Share wraps a send intent in a chooser, and its text is the message followed by the
        // link: Hi! then link.
        assertEquals("Hi!link", chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));

        util.SkipQQChat("12345");
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=12345", next().getDataString());
        CommonUtil.CallPhone("555", main);
        Intent dial = next();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:555", dial.getDataString());
        util.ContactUs();
        assertEquals("https://www.facebook.com/ExampleGamePage", next().getDataString());

        util.SkipWeChat("official-acct");
        // SkipWeChat starts no screen; it only copies the account name to the clipboard.
        assertNull(next());
        assertEquals("official-acct", ClipBoardUtil.getInstance().GetClipContent(main));
        util.OpenEmail();
        // No email app exists in the test environment, so a toast appears instead of a screen.
        assertTrue(ShadowToast.showedToast("没有找到可用的邮件客户端"));

        // The review flow completes on the main looper, so the looper is drained before its log
        // line is checked.
        util.OpenAPPMarket();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logged("PlayReview", "launchReviewFlow"));
    }

    @Test
    public void vibration() {
        ShadowVibrator vibrator = shadowOf((Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE));
        vibrator.setHasVibrator(true);
        assertTrue(util.HasVibrate());
        util.StartVibrate(80);
        assertEquals(80, vibrator.getMilliseconds());
        // A 10 ms and 200 ms pattern with repeat -1, which on Android plays the pattern once
        // without repeating.
        util.StartVibrate(10, 200, -1);
        assertArrayEquals(new long[]{10, 200}, vibrator.getPattern());
        assertEquals(-1, vibrator.getRepeat());
        util.CancelVibrate();
        assertTrue(vibrator.isCancelled());
    }

    @Test
    public void clipboard() {
        ClipBoardUtil clip = ClipBoardUtil.getInstance();
        clip.Copy("code-9", main);
        assertEquals("code-9", clip.GetClipContent(main));
        // Clearing leaves an empty string rather than null.
        util.ClearClipboard();
        assertEquals("", clip.GetClipContent(main));
    }

    @Test
    public void clipboardItemWithoutTextReadsAsEmpty() {
        ((ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newRawUri("", Uri.parse("content://example.test/1")));
        // A clip holding only a URI has no text, and reading it must give an empty string rather
        // than null or the URI.
        assertEquals("", ClipBoardUtil.getInstance().GetClipContent(main));
    }

    @Test
    public void udidFallsBackWhenTheDeviceIdMayNotBeRead() {
        // Without the phone-state permission, the id falls back to Build.SERIAL.
        shadowOf((TelephonyManager) main.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
        assertEquals(Build.SERIAL, util.GetUDID());
    }

    /**
     * Returns and removes the next started intent, or null when there is none, which the
     * SkipWeChat check relies on.
     */
    private Intent next() {
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * True if any line under the tag contains the text.
     */
    private static boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.contains(text));
    }
}
