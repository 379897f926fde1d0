/*
 * Pairs a value holder for three URLs (logout, install, open) with a static blocking HTTP helper.
 * request builds a GET, POST or PUT from a numeric method code, sends JSON headers, rejects any
 * status other than 200 and returns the body decoded as UTF-8 text. Each call makes its own client
 * and shuts its connection manager down afterwards, so no connection state is shared between
 * calls.
 */
package com.sysabex.sdk.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;

public class SchemaUrls {
    private String logoutUrl;
    private String installUrl;
    private String openUrl;

    public SchemaUrls(String logout, String install, String open) {
        this.logoutUrl = logout;
        this.installUrl = install;
        this.openUrl = open;
    }

    /**
     * Blocks until the whole body is read, so it must run off the main thread, as RequestTask
     * does. Method codes: 1 is GET, 2 is POST with data as a UTF-8 body, 4 is PUT likewise.
     */
    public static String request(String url, String data, int method, ByteArrayOutputStream gzipStream) throws IOException {
        String response = null;

        HttpClient httpClient = null;
        try {
            httpClient = new DefaultHttpClient();
            HttpUriRequest httpRequest = null;
            switch (method) {
            case 1:
                httpRequest = new HttpGet(url);
                break;
            case 2:
                httpRequest = new HttpPost(url);
                // A null data leaves the POST without a body.
                if (data != null) {
                    ((HttpPost)httpRequest).setEntity(new StringEntity(data, "UTF-8"));
                }
                break;
            case 4:
                httpRequest = new HttpPut(url);
                if (data != null) {
                    ((HttpPut)httpRequest).setEntity(new StringEntity(data, "UTF-8"));
                }
                break;
            default:
                break;
            }

            httpRequest.setHeader("Connection", "Keep-Alive");
            httpRequest.setHeader("Content-Type", "application/json");
            httpRequest.setHeader("Accept", "application/json");

            HttpResponse execute = httpClient.execute(httpRequest);
            int statusCode = execute.getStatusLine().getStatusCode();
            // Any non-200 status, including other 2xx codes such as 204, becomes an IOException,
            // so callers never receive a body from such a response.
            if (statusCode != 200) {
                throw new IOException("Http response code is: " + statusCode);
            }

            HttpEntity ent = execute.getEntity();
            InputStream httpInputStream = ent.getContent();
            StringBuilder out = new StringBuilder();
            InputStreamReader reader = new InputStreamReader(httpInputStream, "UTF-8");
            try {
                // Reads in 4096-char chunks until read signals the end, and the reader is closed
                // even if reading fails.
                char[] buffer = new char[4096];
                int length;
                while ((length = reader.read(buffer, 0, buffer.length)) > 0) {
                    out.append(buffer, 0, length);
                }
            } finally {
                reader.close();
            }
            response = out.toString();
        } catch (Exception exception) {
            throw exception;
        } finally {
            // Shutting the manager down releases the connection on both the success and the
            // exception path.
            if (httpClient != null) {
                httpClient.getConnectionManager().shutdown();
            }
        }
        
        return response; 
    }

    public final String getLogoutUrl() {
        return this.logoutUrl;
    }

    public final String getInstallUrl() {
        return this.installUrl;
    }

    public final String getOpenUrl() {
        return this.openUrl;
    }
}
