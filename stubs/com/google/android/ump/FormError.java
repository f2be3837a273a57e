// Stand-in for the User Messaging Platform (not served here): the error type; the stand-in never reports one (always null).
package com.google.android.ump;

public final class FormError {

    private final int errorCode;
    private final String message;

    private FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
