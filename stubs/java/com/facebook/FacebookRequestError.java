// Stand-in for a Facebook request error: its error code, sub-code and message.
package com.facebook;

public final class FacebookRequestError {

    private final int errorCode;
    private final int subErrorCode;
    private final String errorMessage;

    public FacebookRequestError(String errorMessage) {
        this(-1, -1, errorMessage);
    }

    public FacebookRequestError(int errorCode, int subErrorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.subErrorCode = subErrorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getSubErrorCode() {
        return subErrorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        return "{FacebookRequestError: code " + errorCode + ", sub-code " + subErrorCode + ", " + errorMessage + "}";
    }
}
