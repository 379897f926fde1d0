package com.sysabex.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sysabex.sdk.session.SessionHolder;

/**
 * Takes the access token that the identity app sends with com.sysabex.sdk.AUTHORIZED after a
 * sign-in.
 */
final class TokenReceiver extends BroadcastReceiver
{
    @Override
    public final void onReceive(Context context, Intent intent)
    {
        SessionHolder.getInstance().setAccessToken(intent.getStringExtra("access_token"));
    }
}
