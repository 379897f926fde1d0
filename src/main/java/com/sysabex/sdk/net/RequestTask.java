/*
 * Runs one HTTP exchange on a background thread: it sends the prepared body to the URI, lets the
 * request object parse the text into an ApiResponse, and hands the result to
 * WebClient.notifyListener from the finally block on this same thread.
 */
package com.sysabex.sdk.net;

import android.net.Uri;

import com.sysabex.sdk.net.api.ApiRequest;
import com.sysabex.sdk.net.api.ApiResponse;
import com.sysabex.sdk.storage.BitmapEntry;

final class RequestTask implements Runnable {
    private final ResponseListener listener;
    private final Uri uri;
    private final String body;
    private final int method;
    private final ApiRequest request;

    RequestTask(ResponseListener listener, Uri uri, String body, int method, ApiRequest request) {
        this.listener = listener;
        this.uri = uri;
        this.body = body;
        this.method = method;
        this.request = request;
    }

    @Override
    public final void run() {
        ApiResponse response = null;

        try {
            String result = SchemaUrls.request(this.uri.toString(), this.body, this.method, null);
            response = this.request.parse(result);
            BitmapEntry.logInfo("WebClient", "response: " + result);
        } catch (Exception exception) {
            BitmapEntry.logError("WebClient", "sendRequestSync(); Exception: " + exception);
            // Any failure, whether network, a non-200 status or parsing, becomes code -2 with the
            // exception message; the return still runs finally, so the listener receives this
            // response.
            response = new ApiResponse(-2, exception.getMessage(), 0, null, null);
            return;
        } finally {
            WebClient.notifyListener(response, this.listener);
        }
    }
}
