// Stand-in for Google sign-in's client: the sign-in screen's Intent, silent sign-in from the remembered account, sign-out and revoke.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class GoogleSignInClient {

    private final Activity activity;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Activity activity, GoogleSignInOptions options) {
        this.activity = activity;
        this.options = options;
    }

    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.api.signin.SIGN_IN")
                .putExtra("serverClientId", options.serverClientId);
    }

    /**
     * The answer comes only from the remembered account, never from a server, and the call fails
     * with SIGN_IN_REQUIRED when no account is kept.
     */
    public Task<GoogleSignInAccount> silentSignIn() {
        TaskCompletionSource<GoogleSignInAccount> source = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(() -> {
            GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(activity);
            Log.i(GoogleSignIn.TAG, "silentSignIn: " + (account == null ? "no account" : account.getId()));
            if (account != null) source.setResult(account);
            else source.setException(new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED)));
        });
        return source.getTask();
    }

    public Task<Void> signOut() {
        return forget("signOut");
    }

    /**
     * Revoking does the same as signing out here: it only clears the remembered account.
     */
    public Task<Void> revokeAccess() {
        return forget("revokeAccess");
    }

    private Task<Void> forget(String what) {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(() -> {
            GoogleSignIn.forget(activity);
            Log.i(GoogleSignIn.TAG, what + ": account forgotten");
            source.setResult(null);
        });
        return source.getTask();
    }
}
