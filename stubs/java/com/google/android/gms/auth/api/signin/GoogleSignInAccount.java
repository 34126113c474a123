// Stand-in for Google sign-in's account: the id, id token, names and email of a signed-in person.
package com.google.android.gms.auth.api.signin;

/**
 * Only six strings are held here; Google's account also carries granted scopes, a photo URL and a
 * server auth code.
 */
public class GoogleSignInAccount {

    private final String id;
    private final String idToken;
    private final String displayName;
    private final String givenName;
    private final String familyName;
    private final String email;

    GoogleSignInAccount(String id, String idToken, String displayName, String givenName,
                        String familyName, String email) {
        this.id = id;
        this.idToken = idToken;
        this.displayName = displayName;
        this.givenName = givenName;
        this.familyName = familyName;
        this.email = email;
    }

    public String getId() {
        return id;
    }

    public String getIdToken() {
        return idToken;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getGivenName() {
        return givenName;
    }

    public String getFamilyName() {
        return familyName;
    }

    public String getEmail() {
        return email;
    }
}
