package com.torrebex.android.pear.announce;

/**
 * The outcome of a billing call: Google Play's response code (0 is success, 1 cancelled, 3
 * billing unavailable, 7 already owned, 8 not owned; the helper's own failures are negative) and
 * a message for the user.
 */
public final class BillingResult {
    private final int response;
    final String message;

    public BillingResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public final int getResponse() {
        return response;
    }

    public final String getMessage() {
        return message;
    }

    public final boolean isSuccess() {
        return response == 0;
    }

    public final boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public final String toString() {
        return message + " (response " + response + ")";
    }
}
