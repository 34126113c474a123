/*
 * Every method has an empty body and GetUserId returns an empty string, so calls change nothing.
 */
package com.syvitor.sdk.oneSignal;

import android.app.Activity;

public class OneSignalController {

	public void Init(Activity activity) {
	}

	public String GetUserId() {
		return "";
	}

	public void PostNotification(String message, String body, String data,
			long delay) {
	}

	public void CancelNotification() {
	}
}
