/*
 * Callback that WebClient invokes with each finished ApiResponse.
 */
package com.sysabex.sdk.net;

import com.sysabex.sdk.net.api.ApiResponse;

public interface ResponseListener {
    void onResponse(ApiResponse response);
}
