// Stand-in for Adjust's purchase verification result: the state it reached.
package com.adjust.sdk.purchase;

public final class ADJPVerificationInfo {

    private final ADJPVerificationState verificationState;

    ADJPVerificationInfo(ADJPVerificationState verificationState) {
        this.verificationState = verificationState;
    }

    public ADJPVerificationState getVerificationState() {
        return verificationState;
    }
}
