/*
 * Stand-in for the identity app (package com.sysabex.identity), the testers' sign-in service,
 * which can't be had here. The SDK opens it with the server's sign-in or sign-out address (a VIEW
 * intent); it posts to that address on a worker thread and, after a sign-in, hands the access
 * token to the SDK in the com.sysabex.sdk.AUTHORIZED broadcast. It has no screen and asks for no
 * password: it signs in the server's first tester.
 */
package com.sysabex.identity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class SignInActivity extends Activity {

    /** The token of the tester signed in on this device. */
    static String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Uri address = getIntent().getData();
        if (address != null && address.getScheme().startsWith("http")) {
            new Thread(new Runnable() {
                public void run() {
                    signInOrOut(address.toString());
                }
            }).start();
        }
        finish();
    }

    private void signInOrOut(String address) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            OutputStream out = connection.getOutputStream();
            out.write(new JSONObject().put("access_token", token).toString().getBytes("UTF-8"));
            out.close();
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            token = new JSONObject(body.toString("UTF-8")).optString("access_token", null);
            if (token != null) {
                sendBroadcast(new Intent("com.sysabex.sdk.AUTHORIZED").putExtra("access_token", token));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
