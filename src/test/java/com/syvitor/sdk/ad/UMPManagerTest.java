/*
 * Drives the consent flow on a freshly started MainActivity: a consent info request, the form
 * load, then a revocation through CommonUtil. It checks the exact sequence of lines logged under
 * the UMP tag.
 */
package com.syvitor.sdk.ad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.syvitor.util.CommonUtil;

import ninja.creed.sniper.real3d.action.free.android.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class UMPManagerTest {

    @Test
    public void consentFormShowsOnlyWhileRequiredAndPrivacyOptionsReopen() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        UMPManager.RequestUMP(activity);
        // Drains work posted to the main looper so the request's callbacks have run before the
        // form is loaded.
        shadowOf(Looper.getMainLooper()).idle();
        UMPManager.LoadForm(activity);
        // The revocation's effect only shows after the next idle, which is why the looper is
        // drained again.
        CommonUtil.Instance.RevocationUMP();
        shadowOf(Looper.getMainLooper()).idle();

        List<String> ump = ShadowLog.getLogsForTag("UMP").stream().map(item -> item.msg).collect(Collectors.toList());
        // Order and count both matter: any extra or reordered UMP line fails the equality.
        assertEquals(List.of("requestConsentInfoUpdate", "consent form shown", "privacy options form shown"), ump);
    }
}
