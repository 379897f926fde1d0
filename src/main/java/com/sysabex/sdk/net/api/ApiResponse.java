/*
 * Read-only result of one request: status code, error text, server timestamp, an optional payload
 * built by the request's parser, and an optional URL scheme.
 */
package com.sysabex.sdk.net.api;

import com.c.a.o;
import com.sysabex.sdk.net.WebClient;

public final class ApiResponse {

    private long timestamp;
    private o payload;
    /**
     * Parsers treat 0 as success and only then build a payload; the networking code uses -2 for
     * local failures such as a missing serial number or a thrown exception.
     */
    private int code = 0;
    private String error;
    private WebClient urlScheme;

    public ApiResponse(int code, String error, long timestamp, o payload, WebClient urlScheme) {
        this.code = code;
        this.error = error;
        this.payload = payload;
        this.timestamp = timestamp;
        this.urlScheme = urlScheme;
    }

    public final WebClient getUrlScheme() {
        return this.urlScheme;
    }

    public final int getCode() {
        return this.code;
    }

    public final String getError() {
        return this.error;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final o getPayload() {
        return this.payload;
    }
}
