/*
 * Runs the Google User Messaging Platform consent flow. RequestUMP refreshes the consent
 * information and, when a form is available, hands off to LoadForm, which shows the form only if
 * consent is still required. Revocation opens the privacy options form so the user can change
 * consent. Errors in each step are logged and not rethrown.
 */
package com.syvitor.sdk.ad;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.provider.Settings;

import com.zenratra.utils.LogUtils;
import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;


public class UMPManager {
    /**
     * Set by RequestUMP and read by its callback and by LoadForm, so calling LoadForm before
     * RequestUMP would throw on the null field.
     */
    private static ConsentInformation consentInformation;

    public static void RequestUMP(final Activity activity) {
        LogUtils.d("=== UMPManager=== RequestUMP ===>");

        @SuppressLint("HardwareIds")
        String androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        ConsentDebugSettings debugSettings = new ConsentDebugSettings.Builder(activity)
                .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_DISABLED)
                .addTestDeviceHashedId(androidId)
                .build();

        ConsentRequestParameters params = new ConsentRequestParameters
                .Builder()
                .build();

        consentInformation = UserMessagingPlatform.getConsentInformation(activity);
        consentInformation.requestConsentInfoUpdate(
                activity,
                params,
                () -> {
                    // Runs after the update succeeds, and when no form is available nothing is
                    // shown.
                    if (consentInformation.isConsentFormAvailable()) {
                        LoadForm(activity);
                    }
                },
                requestConsentError ->
                        LogUtils.d("=== UMPManager=== RequestUMP ===> formError:{" +
                                "errorCode:" + requestConsentError.getErrorCode() + "," +
                                "message:" + requestConsentError.getMessage() +  "}"));
    }

    public static void LoadForm(final Activity activity) {
        int consentStatus = consentInformation.getConsentStatus();
        LogUtils.d("=== UMPManager=== LoadForm ===> mConsentStatus:" + consentStatus);
        // Any other status, such as obtained or not required, skips the form.
        if (consentStatus == ConsentInformation.ConsentStatus.REQUIRED) {
            // The callback gets null when there is no error, so only a non-null error is logged.
            UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, loadAndShowError -> {
                if (loadAndShowError != null) {
                    LogUtils.d("=== UMPManager=== LoadForm ===> formError:{" +
                            "errorCode:" + loadAndShowError.getErrorCode() + "," +
                            "errorMsg:" + loadAndShowError.getMessage() +  "}");
                }
            });
        }
    }

    public static void Revocation(Activity activity) {
        UserMessagingPlatform.showPrivacyOptionsForm(
                activity,
                formError -> {
                    // Here too only a non-null error is logged.
                    if (formError != null) {
                        LogUtils.d("=== UMPManager=== Revocation ===> formError:{" +
                                "errorCode:" + formError.getErrorCode() + "," +
                                "errorMsg:" + formError.getMessage() +  "}");

                    }
                });
    }
}
