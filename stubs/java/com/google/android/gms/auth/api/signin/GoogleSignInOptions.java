// Stand-in for Google sign-in's options: what a sign-in asks for (id token, scopes, email).
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GoogleSignInOptions {

    public static final GoogleSignInOptions DEFAULT_GAMES_SIGN_IN =
            new GoogleSignInOptions(null, new ArrayList<>(), false);

    final String serverClientId;
    final List<Scope> scopes;
    final boolean email;

    private GoogleSignInOptions(String serverClientId, List<Scope> scopes, boolean email) {
        this.serverClientId = serverClientId;
        this.scopes = scopes;
        this.email = email;
    }

    public static final class Builder {
        private String serverClientId;
        private final List<Scope> scopes;
        private boolean email;

        public Builder(GoogleSignInOptions options) {
            serverClientId = options.serverClientId;
            scopes = new ArrayList<>(options.scopes);
            email = options.email;
        }

        public Builder requestIdToken(String serverClientId) {
            this.serverClientId = serverClientId;
            return this;
        }

        public Builder requestScopes(Scope scope, Scope... scopes) {
            this.scopes.add(scope);
            this.scopes.addAll(Arrays.asList(scopes));
            return this;
        }

        public Builder requestEmail() {
            email = true;
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(serverClientId, scopes, email);
        }
    }
}
