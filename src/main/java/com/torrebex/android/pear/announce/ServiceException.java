/*
 * Checked exception that carries a BillingResult built from a response code and a message. The
 * exception's message is taken from that result's message field.
 */
package com.torrebex.android.pear.announce;

public final class ServiceException extends Exception {
    private ServiceException(BillingResult error) {
        this(error, (Exception)null);
    }

    public ServiceException(int response, String message) {
        this(new BillingResult(response, message));
    }

    /**
     * Every other constructor ends here, with a null cause when none is given.
     */
    private ServiceException(BillingResult error, Exception cause) {
        super(error.message, cause);
        this.error = error;
    }

    public ServiceException(int response, String message, Exception cause) {
        this(new BillingResult(response, message), cause);
    }

    public final BillingResult getError() {
        return this.error;
    }

    private BillingResult error;
}
